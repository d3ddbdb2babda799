// Stand-in for the game server: the super game and the card double-up of the app.lorrotia.slot games (family B).
package standin.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * The rules of the app.lorrotia.slot games as their clients read them.
 * <ul>
 * <li>Lines pay both ways: for each line the better of the run from the first reel and the run from the last reel.</li>
 * <li>Super game: {@code turnsuper} with {@code schars={"x":s}} (x the row 0..2 of the super symbol, s the chosen
 * symbol's id - 1, a symbol that stands in that row) makes symbol s + 1 super for the next SUPER_TURNS turns: they pay
 * it from winTabSuper. The replies' advertText holds a counter per symbol from cell 11 on (cell 11 + s): the turns
 * the super symbol still pays, the turn's own included.</li>
 * <li>Card double-up: {@code risk rs=1..4} picks one of four cards dealt against the dealer's card (drawCount of the
 * reply before): a higher rank doubles the win (reserved 1), the same rank keeps it (reserved -1), a lower one loses
 * it (reserved 0). The four cards are choice1, choice2, riskRange and choice4; drawCount is the next dealer card.</li>
 * </ul>
 */
class SuperGames {

    /** The ids of the family's games. */
    static final int[] IDS = {25, 35, 36, 37, 38, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 86, 93, 182,
            400, 401, 402, 403, 404, 405, 406, 407, 408, 409, 410, 411, 412, 701, 702, 703, 704, 705};
    /** Turns a chosen super symbol pays from winTabSuper. */
    static final int SUPER_TURNS = 3;
    /** First result cell of the super counters. */
    static final int COUNTERS = 11;
    static final int CARDS_PER_SUIT = 13;

    private static final Gson gson = new Gson();

    /** The super symbol of a login and the turns it still pays. */
    static class Super {
        final int game;
        final int symbol;
        int left = SUPER_TURNS;

        Super(int game, int symbol) {
            this.game = game;
            this.symbol = symbol;
        }
    }

    private final Map<Account, Super> supers = new HashMap<>();

    static boolean has(int gameId) {
        for (int id : IDS) {
            if (id == gameId) {
                return true;
            }
        }
        return false;
    }

    /** The super pays: twice the plain pays. */
    static int[][] superPays() {
        int[][] pays = new int[SlotTable.PAYS.length][];
        for (int s = 0; s < pays.length; s++) {
            pays[s] = new int[SlotTable.PAYS[s].length];
            for (int n = 0; n < pays[s].length; n++) {
                pays[s][n] = SlotTable.PAYS[s][n] * 2;
            }
        }
        return pays;
    }

    static void config(int gameId, Map<String, Object> config) {
        if (has(gameId)) {
            config.put("winTabSuper", superPays());
        }
    }

    private Super current(Account a) {
        Super s = supers.get(a);
        return s != null && s.game == a.gameId && s.left > 0 ? s : null;
    }

    /** The result cells as advertText: 0 and the super counters. */
    String cells(Account a) {
        int[] cells = new int[COUNTERS + SlotTable.SYMBOLS.length()];
        Super s = current(a);
        if (s != null) {
            cells[COUNTERS + s.symbol - 1] = s.left;
        }
        StringBuilder sb = new StringBuilder();
        for (int c : cells) {
            sb.append(sb.length() > 0 ? "," : "").append(c);
        }
        return sb.toString();
    }

    /** {@code turnsuper}: makes the chosen symbol super; null if the choice is wrong for the board. */
    String choose(Account a, String schars) {
        Map<String, Integer> choice;
        try {
            choice = gson.fromJson(schars, new TypeToken<Map<String, Integer>>() { }.getType());
        } catch (RuntimeException e) {
            return null;
        }
        if (choice == null || choice.size() != 1) {
            return null;
        }
        Map.Entry<String, Integer> e = choice.entrySet().iterator().next();
        int row;
        try {
            row = Integer.parseInt(e.getKey());
        } catch (NumberFormatException ex) {
            return null;
        }
        int symbol = e.getValue() == null ? 0 : e.getValue() + 1;
        if (row < 0 || row >= SlotTable.ROWS || symbol < 1 || symbol > 9 || !inRow(a.board, row, symbol)) {
            return null;
        }
        supers.put(a, new Super(a.gameId, symbol));
        return cells(a);
    }

    private static boolean inRow(String board, int row, int symbol) {
        for (int reel = 0; reel < SlotTable.REELS; reel++) {
            if (board.charAt(reel * SlotTable.ROWS + row) == SlotTable.SYMBOLS.charAt(symbol - 1)) {
                return true;
            }
        }
        return false;
    }

    /** A turn's line wins in credits (both ways, the super symbol from the super pays) and its advertText. */
    int lineWins(Account a, int lines, int bet) {
        Super s = current(a);
        int[][] superPays = superPays();
        int win = 0;
        for (int l = 0; l < lines; l++) {
            win += Math.max(linePay(a.board, l, false, s, superPays), linePay(a.board, l, true, s, superPays)) * bet;
        }
        return win;
    }

    /** The advertText of the turn just drawn; the super symbol has one turn less to pay after it. */
    String turn(Account a) {
        String text = cells(a);
        Super s = current(a);
        if (s != null) {
            s.left--;
        }
        return text;
    }

    private static int linePay(String board, int line, boolean fromRight, Super s, int[][] superPays) {
        int[] path = SlotTable.LINE_PATH[line];
        int first = fromRight ? path.length - 1 : 0;
        char symbol = board.charAt(path[first]);
        int run = 1;
        while (run < path.length && board.charAt(path[fromRight ? first - run : run]) == symbol) {
            run++;
        }
        int id = SlotTable.SYMBOLS.indexOf(symbol);
        int[][] pays = s != null && s.symbol == id + 1 ? superPays : SlotTable.PAYS;
        return pays[id][run];
    }

    /**
     * One card double-up: deals the four cards, the picked one ({@code pick} 1..4) against the dealer's card.
     * Returns the four cards, the outcome (1 win, 0 lose, -1 draw) and the next dealer card.
     */
    static int[] deal(int dealer, int pick, Random random) {
        int[] r = new int[6];
        for (int i = 0; i < 4; i++) {
            int card;
            boolean taken;
            do {
                card = random.nextInt(4 * CARDS_PER_SUIT);
                taken = card == dealer;
                for (int j = 0; j < i; j++) {
                    taken |= r[j] == card;
                }
            } while (taken);
            r[i] = card;
        }
        int mine = r[pick - 1] % CARDS_PER_SUIT;
        int theirs = dealer % CARDS_PER_SUIT;
        r[4] = mine > theirs ? 1 : mine == theirs ? -1 : 0;
        r[5] = random.nextInt(4 * CARDS_PER_SUIT);
        return r;
    }
}
