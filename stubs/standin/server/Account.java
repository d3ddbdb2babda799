// Stand-in for the game server: what it keeps for one login (balance, game state, history).
package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/** One login of the stand-in server. Amounts are in cents. */
class Account {

    final String login;
    final String password;
    int balance;
    int creditPrice = 100;

    /** Game entered (0 = lobby). */
    int gameId = 0;
    /** 0 idle, 2 turn in progress, 3 risk. */
    int state = 0;
    /** Last board of the slot game. */
    String board = "";
    /** Win of the current turn or risk amount, not yet paid. */
    int prize = 0;
    int riskSteps = 0;
    int lastCard = 0;

    /** Roulette: the last numbers (newest first) and the last bets. */
    final LinkedList<Integer> numbers = new LinkedList<>();
    Map<String, Integer> lastBets = new LinkedHashMap<>();

    /** Bets minus wins since the last lose bonus. */
    long lost = 0;
    /** Lose bonus on offer: its pool and the wheels not yet spun. */
    int bonusPool = 0;
    final Set<Integer> wheelsLeft = new TreeSet<>();

    int turns = 0;
    final int[] jackpotWins = new int[4];
    final boolean[] jackpotReported = new boolean[4];

    /** Notes scanned and not yet stacked: id -> value in cents. */
    final Map<String, Integer> scans = new HashMap<>();

    final List<Map<String, Object>> history = new ArrayList<>();

    Account(String login, String password, int balance) {
        this.login = login;
        this.password = password;
        this.balance = balance;
    }

    /** Adds a record to the history, as the {@code log} reply shows it. */
    void record(int game, String gameState, int result) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        e.put("gameId", game);
        e.put("gameState", gameState);
        e.put("result", result / 100.0);
        e.put("amount", balance / 100.0);
        history.add(e);
        System.out.println("record " + login + " " + e);
    }
}
