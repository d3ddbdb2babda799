// Stand-in for the game server: a plain HTTP server on 127.0.0.1 that answers what app.net.Network sends.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

/**
 * The game server stand-in. Requests are form parameters (POST body or query) with {@code action=...};
 * replies are JSON objects; a refused request gets {@code {"error": text, "credit": balance}}. The session is
 * the cookie PHPSESSID that {@code login} sets. Amounts are in cents; bets are in credits times the credit price.
 * Leaving a game with less than one credit after losses offers the lose bonus: a tenth of the losses on three
 * wheels.
 *
 * <pre>
 * java -cp CLASSPATH standin.server.GameServer [PORT] [--port N] [--account LOGIN:PASS[:BALANCE]]...
 *      [--accounts FILE] [--balance CENTS] [--jackpot-every N] [--notes 5,10,20] [--credit-prices 1,2,5,...]
 *      [--bonus-every N] [--packs DIR] [--seed N]
 * </pre>
 * {@code --seed} makes its draws (boards, features, gambles) the same from one start to the next.
 * It is also the update server: GET games/NAME.jar serves DIR/NAME.jar (default ./games), with ranges (PackFiles).
 */
public class GameServer {

    static final int ROULETTE_ID = 10001;
    static final int BOARD_ID = 9999;
    static final int[] JACKPOT_MIN = {10000, 50000, 100000, 500000};
    static final int[] WHEEL_SHARE = {20, 30, 50};
    static final int[] WHEEL_STOPS = {50, 75, 100, 125, 150, 100, 75, 125};
    static final Set<String> ACTIONS = new TreeSet<>(Arrays.asList("login", "gameenter", "config", "turn",
            "turnsuper", "turnend", "collect", "riskenter", "risk", "riskend", "credit_price", "fw", "log",
            "jackpot", "nvscan", "nvstack", "nvlog"));

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final int[] jackpots = JACKPOT_MIN.clone();
    private final List<String> deviceLog = new ArrayList<>();
    private int jackpotEvery = 0;
    private int bonusEvery = 0;
    private PackFiles packs = new PackFiles(new java.io.File("games"));
    private final SlotFeatures features = new SlotFeatures();
    private final SuperGames superGames = new SuperGames(features);
    private final PickGames pickGames = new PickGames(features);
    private final BonusCells bonusCells = new BonusCells(features);
    private final GambleBonuses gambleBonuses = new GambleBonuses(features);
    private final GambleFeatures gambleFeatures = new GambleFeatures(features);
    private Set<Integer> notes = new TreeSet<>(Arrays.asList(5, 10, 20, 50, 100));
    private Set<Integer> creditPrices = new TreeSet<>(Arrays.asList(1, 2, 5, 10, 20, 30, 50, 100, 200, 300, 500,
            1000));
    private int noteCounter = 0;
    private HttpServer http;

    public static void main(String[] args) throws IOException {
        GameServer server = start(args);
        System.out.println("game server stand-in on http://127.0.0.1:" + server.getPort() + "/ accounts "
                + server.accounts.keySet());
    }

    /** Parses the options, then listens on 127.0.0.1 (port 0 = any free port). */
    public static GameServer start(String... args) throws IOException {
        GameServer s = new GameServer();
        int port = 8080;
        int balance = 100000;
        List<String> accountSpecs = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            String a = args[i];
            switch (a) {
                case "--port" -> port = Integer.parseInt(args[++i]);
                case "--account" -> accountSpecs.add(args[++i]);
                case "--accounts" -> {
                    for (String line : Files.readAllLines(Paths.get(args[++i]))) {
                        if (!line.isBlank() && !line.trim().startsWith("#")) {
                            accountSpecs.add(line.trim());
                        }
                    }
                }
                case "--balance" -> balance = Integer.parseInt(args[++i]);
                case "--jackpot-every" -> s.jackpotEvery = Integer.parseInt(args[++i]);
                case "--bonus-every" -> s.bonusEvery = Integer.parseInt(args[++i]);
                case "--seed" -> s.random.setSeed(Long.parseLong(args[++i]));
                case "--packs" -> s.packs = new PackFiles(new java.io.File(args[++i]));
                case "--notes" -> s.notes = intSet(args[++i]);
                case "--credit-prices" -> s.creditPrices = intSet(args[++i]);
                default -> {
                    if (a.startsWith("--")) {
                        throw new IllegalArgumentException("unknown option " + a);
                    }
                    port = Integer.parseInt(a);
                }
            }
        }
        if (accountSpecs.isEmpty()) {
            accountSpecs.add("12345678901234:111");
        }
        for (String spec : accountSpecs) {
            String[] f = spec.split(":");
            s.accounts.put(f[0], new Account(f[0], f[1], f.length > 2 ? Integer.parseInt(f[2]) : balance));
        }
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private static Set<Integer> intSet(String list) {
        Set<Integer> r = new TreeSet<>();
        for (String v : list.split(",")) {
            r.add(Integer.parseInt(v.trim()));
        }
        return r;
    }

    private void handle(HttpExchange ex) throws IOException {
        if (ex.getRequestURI().getPath().startsWith("/games/")) {
            packs.serve(ex);
            return;
        }
        byte[] out;
        int status = 200;
        try {
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            parseForm(readAll(ex.getRequestBody()), p);
            Map<String, Object> reply;
            synchronized (this) {
                reply = dispatch(p, sessionId(ex), ex);
            }
            out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = ("server failure: " + e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", status == 200 ? "application/json; charset=utf-8" : "text/plain");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String text, Map<String, String> p) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static String readAll(InputStream is) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        is.transferTo(bos);
        return bos.toString(StandardCharsets.UTF_8);
    }

    private static String sessionId(HttpExchange ex) {
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String line : cookies) {
                for (String c : line.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equalsIgnoreCase("PHPSESSID")) {
                        return kv[1];
                    }
                }
            }
        }
        return null;
    }

    private Map<String, Object> dispatch(Map<String, String> p, String sid, HttpExchange ex) {
        String action = p.getOrDefault("action", "");
        System.out.println("request " + p);
        if (!ACTIONS.contains(action)) {
            return error(null, "unknown action: " + action);
        }
        if (action.equals("login")) {
            return login(p, ex);
        }
        Account a = sid == null ? null : sessions.get(sid);
        if (a == null) {
            return error(null, "not logged in");
        }
        return switch (action) {
            case "gameenter" -> gameEnter(a, intParam(p, "gameid", -1));
            case "config" -> config(a, intParam(p, "gameid", a.gameId));
            case "turn" -> p.containsKey("params") ? rouletteTurn(a, p.get("params")) : turn(a, p);
            case "turnsuper" -> turnSuper(a, p.getOrDefault("free_spin_type", p.get("schars")));
            case "turnend" -> turnEnd(a);
            case "collect" -> collect(a);
            case "riskenter" -> riskEnter(a);
            case "risk" -> risk(a, intParam(p, "rs", 0), p.get("type"));
            case "riskend" -> riskEnd(a);
            case "credit_price" -> creditPrice(a, intParam(p, "cp", 0));
            case "fw" -> wheel(a, intParam(p, "btnid", 0));
            case "log" -> log(a, intParam(p, "page", 0), intParam(p, "count", 25));
            case "jackpot" -> jackpot(a);
            case "nvscan" -> noteScan(a, intParam(p, "value", 0), p.get("currency"));
            case "nvstack" -> noteStack(a, intParam(p, "stack", 0), p.get("did"));
            default -> noteLog(a, p.get("log"));
        };
    }

    private static int intParam(Map<String, String> p, String name, int def) {
        String v = p.get(name);
        if (v == null || v.isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private Map<String, Object> error(Account a, String text) {
        System.out.println("refused: " + text);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("error", text);
        if (a != null) {
            r.put("credit", a.balance);
        }
        return r;
    }

    private static Map<String, Object> reply(Account a) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("credit", a.balance);
        return r;
    }

    private Map<String, Object> login(Map<String, String> p, HttpExchange ex) {
        Account a = accounts.get(p.getOrDefault("login", ""));
        if (a == null || !a.password.equals(p.get("password"))) {
            return error(null, "wrong login or password");
        }
        String sid = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
        sessions.put(sid, a);
        ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + sid + "; path=/");
        a.record(0, "login", 0);
        Map<String, Object> r = reply(a);
        r.put("creditPrice", a.creditPrice);
        r.put("gameId", a.state != 0 ? a.gameId : 0);
        if (a.state != 0) {
            gameFields(a, r);
        }
        return r;
    }

    /** Pays the win or risk amount still open and ends the turn. */
    private void settle(Account a, String gameState) {
        if (a.state == 2 || a.state == 3) {
            int paid = a.prize;
            a.balance += paid;
            a.lost -= paid;
            a.prize = 0;
            a.state = 0;
            a.record(a.gameId, gameState, paid);
        }
    }

    private Map<String, Object> gameEnter(Account a, int id) {
        if (id < 0) {
            return error(a, "no game id");
        }
        if (id == 0) {
            return leave(a);
        }
        if (a.gameId != id) {
            settle(a, "turnEnd");
        }
        a.gameId = id;
        if (a.board.isEmpty()) {
            a.board = SlotTable.draw(random);
        }
        a.record(id, "gameEnter", 0);
        Map<String, Object> r = reply(a);
        gameFields(a, r);
        if (SuperGames.has(id)) {
            r.put("advertText", superGames.cells(a));
        }
        return r;
    }

    /** The state of the game entered, as {@code gameenter} replies it. */
    private void gameFields(Account a, Map<String, Object> r) {
        r.put("gameStep", a.state);
        r.put("prize", a.prize);
        if (a.gameId == ROULETTE_ID) {
            r.put("rowLabel", a.numbers.isEmpty() ? "0" : "" + a.numbers.getFirst());
            r.put("advertText", a.numbers.isEmpty() ? "0" : join(a.numbers));
            r.put("allBets", a.state != 0 ? a.lastBets : new HashMap<String, Integer>());
        } else {
            r.put("rowLabel", SlotTable.shown(a.board, a.gameId));
            r.put("advertText", "0");
            r.put("rowHeader", "");
            r.put("freeCount", 0);
            r.put("freePrize", 0);
            r.put("freeMultiplier", 1);
            r.put("drawCount", a.lastCard);
            r.put("range", 0);
            r.put("preview", a.riskSteps);
            features.enter(a, r);
        }
    }

    private Map<String, Object> leave(Account a) {
        settle(a, "turnEnd");
        Arrays.fill(a.jackpotWins, 0);
        Arrays.fill(a.jackpotReported, false);
        a.gameId = 0;
        a.record(0, "gameEnter", 0);
        if (a.wheelsLeft.isEmpty() && a.balance < a.creditPrice && a.lost > 0) {
            a.bonusPool = (int) (a.lost / 10);
            a.lost = 0;
            a.wheelsLeft.addAll(Arrays.asList(1, 2, 3));
        }
        Map<String, Object> r = reply(a);
        r.put("freeCount", 0);
        r.put("lowBalance", a.wheelsLeft.isEmpty() ? 0 : a.bonusPool * 10);
        r.put("insurance", 0);
        return r;
    }

    private Map<String, Object> config(Account a, int id) {
        if (id <= 0 || id == ROULETTE_ID || id == BOARD_ID) {
            return error(a, "no slot config for game " + id);
        }
        Map<String, Object> r = SlotTable.config(id);
        SlotFeatures.config(id, r);
        SuperGames.config(id, r);
        r.put("credit", a.balance);
        return r;
    }

    /** Takes a bet: grows the jackpots, clears the jackpot wins already shown. */
    private void takeBet(Account a, int cost) {
        for (int k = 0; k < 4; k++) {
            if (a.jackpotReported[k]) {
                a.jackpotWins[k] = 0;
                a.jackpotReported[k] = false;
            }
            jackpots[k] += cost / 100;
        }
        a.balance -= cost;
        a.lost += cost;
        a.turns++;
    }

    /**
     * Every {@code --bonus-every} turns the turn wins the bonus round of the games that have one: the reply's
     * advertText is "1,L,M" (level L 1..4; M times the total bet is the bonus win, paid with the turn: M is L in
     * the first bonus round, 0 in the second, and so on by turns). Other turns reply "0".
     */
    private String bonusRound(Account a, int totalBet) {
        if (bonusEvery <= 0 || a.turns % bonusEvery != 0) {
            return "0";
        }
        int level = 1 + random.nextInt(4);
        int multiple = a.turns / bonusEvery % 2 == 1 ? level : 0;
        a.prize += multiple * totalBet * a.creditPrice;
        return "1," + level + "," + multiple;
    }

    /** Every {@code --jackpot-every} turns the levels are won in turn, 1 to 4. */
    private void awardJackpot(Account a) {
        if (jackpotEvery <= 0 || a.turns % jackpotEvery != 0) {
            return;
        }
        int k = (a.turns / jackpotEvery - 1) % 4;
        int win = jackpots[k];
        jackpots[k] = JACKPOT_MIN[k];
        a.jackpotWins[k] = win;
        a.balance += win;
        a.record(a.gameId, "jackpot", win);
    }

    private Map<String, Object> turn(Account a, Map<String, String> p) {
        if (a.gameId == 0) {
            return error(a, "no game entered");
        }
        // the wins of a feature's turns, from the one that starts it to its last free game, are paid together
        boolean free = features.isFree(a);
        int carried = free ? a.prize : 0;
        if (!free) {
            settle(a, "turnEnd");
        }
        int bet = intParam(p, "bt", 0);
        int lines = intParam(p, "ln", 0);
        if (bet < 1 || lines < 1 || lines > SlotTable.maxLines(a.gameId)) {
            return error(a, "wrong bet " + bet + " x " + lines);
        }
        int cost = bet * lines * a.creditPrice;
        int multiplier = free ? features.multiplier(a) : 1;
        if (!free && cost > a.balance) {
            return error(a, "not enough credit for a bet of " + cost);
        }
        if (!free) {
            takeBet(a, cost);
        }
        a.board = SlotTable.draw(random);
        // game 195's doll bonus (symbol 1 on reels 1 and 5) comes only on its feature turns
        while (a.gameId == 195 && BonusCells.dolls(a.board)) {
            a.board = SlotTable.draw(random);
        }
        a.prize = SlotTable.lineWins(a.board, lines, bet, a.gameId) * a.creditPrice;
        boolean featureTurn = bonusEvery > 0 && a.turns % bonusEvery == 0;
        // the games whose feature turns are dealt in forms of their own (their free games, if any, by SlotFeatures)
        boolean own = featureTurn && !free;
        String bonus = own && PickGames.has(a.gameId) ? pickGames.turn(a, lines, bet, random)
                : own && BonusCells.has(a.gameId) ? bonusCells.turn(a, lines, bet, random)
                : own && GambleBonuses.has(a.gameId) ? gambleBonuses.turn(a, lines, bet, random)
                : own && GambleFeatures.has(a.gameId) ? gambleFeatures.turn(a, lines, bet, random)
                : SlotFeatures.has(a.gameId)
                ? features.turn(a, lines, bet, featureTurn, random)
                // the family B games pay both ways, the super symbol from the super pays, and play their bonus games
                : SuperGames.has(a.gameId)
                ? superGames.turn(a, lines, bet, featureTurn, random)
                // family C's games with rules of their own get no feature turns
                : SlotFeatures.isGambleGame(a.gameId) ? "0" : bonusRound(a, bet * lines);
        // the free spins of GambleBonuses' games that carry the bonus chosen
        bonus = free && GambleBonuses.has(a.gameId) ? gambleBonuses.freeCells(a, bonus) : bonus;
        // game 195's free games read their multiplier from cell 6 (RussianGameConfig.getMultiplier)
        bonus = free && a.gameId == 195 ? BonusCells.RUSSIAN_FREE : bonus;
        a.prize += carried;
        a.state = 2;
        a.riskSteps = 0;
        a.record(a.gameId, "game", a.prize);
        awardJackpot(a);
        Map<String, Object> r = reply(a);
        r.put("rowLabel", SlotTable.shown(a.board, a.gameId));
        r.put("advertText", bonus);
        // the turn that wins free games sends their multiplier (FreeSpinFeature shows it from the intro on)
        r.put("freeMultiplier", free || !features.isFree(a) ? multiplier : features.multiplier(a));
        r.put("prize", a.prize);
        r.put("gameStep", a.state);
        return r;
    }

    private Map<String, Object> rouletteTurn(Account a, String params) {
        Map<String, Integer> bets;
        try {
            bets = gson.fromJson(params, new TypeToken<LinkedHashMap<String, Integer>>() { }.getType());
        } catch (RuntimeException e) {
            return error(a, "wrong bets: " + params);
        }
        settle(a, "turnEnd");
        int total = 0;
        for (Map.Entry<String, Integer> b : bets.entrySet()) {
            int spot;
            try {
                spot = Integer.parseInt(b.getKey());
            } catch (NumberFormatException e) {
                return error(a, "wrong bet spot " + b.getKey());
            }
            if (!RouletteBets.isSpot(spot) || b.getValue() == null || b.getValue() < 1) {
                return error(a, "wrong bet on spot " + b.getKey());
            }
            total += b.getValue();
        }
        if (total == 0) {
            return error(a, "no bets");
        }
        int cost = total * a.creditPrice;
        if (cost > a.balance) {
            return error(a, "not enough credit for a bet of " + cost);
        }
        takeBet(a, cost);
        int number = random.nextInt(37);
        a.numbers.addFirst(number);
        while (a.numbers.size() > 25) {
            a.numbers.removeLast();
        }
        int prize = 0;
        for (Map.Entry<String, Integer> b : bets.entrySet()) {
            prize += b.getValue() * RouletteBets.payout(Integer.parseInt(b.getKey()), number) * a.creditPrice;
        }
        a.prize = prize;
        a.state = 2;
        a.lastBets = bets;
        a.record(a.gameId, "roulette", prize);
        awardJackpot(a);
        Map<String, Object> r = reply(a);
        r.put("rowLabel", "" + number);
        r.put("advertText", join(a.numbers));
        r.put("prize", prize);
        r.put("gameStep", a.state);
        return r;
    }

    private static String join(List<Integer> values) {
        StringBuilder sb = new StringBuilder();
        for (int v : values) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(v);
        }
        return sb.toString();
    }

    private Map<String, Object> turnSuper(Account a, String schars) {
        if (a.state != 2) {
            return error(a, "wrong game state " + a.state);
        }
        String cells = "0";
        if (GambleBonuses.has(a.gameId)) {
            cells = gambleBonuses.choose(a, schars);
        }
        if (SuperGames.has(a.gameId)) {
            cells = superGames.choose(a, schars);
            if (cells == null) {
                return error(a, "wrong super symbol " + schars);
            }
        }
        a.record(a.gameId, "executeSuper", 0);
        Map<String, Object> r = reply(a);
        r.put("advertText", cells);
        return r;
    }

    private Map<String, Object> turnEnd(Account a) {
        if (a.state == 2 && !features.isFree(a)) {
            settle(a, "turnEnd");
        }
        Map<String, Object> r = reply(a);
        r.put("gameStep", a.state);
        return r;
    }

    private Map<String, Object> collect(Account a) {
        settle(a, "turnEnd");
        return reply(a);
    }

    private Map<String, Object> riskEnter(Account a) {
        if (a.state != 2 || a.prize <= 0) {
            return error(a, "nothing to risk");
        }
        a.state = 3;
        a.riskSteps = 0;
        a.lastCard = random.nextInt(52);
        a.record(a.gameId, "riskEnter", a.prize);
        Map<String, Object> r = reply(a);
        r.put("drawCount", a.lastCard);
        r.put("prize", a.prize);
        r.put("gameStep", a.state);
        return r;
    }

    /** Double or nothing; {@code type=half} banks half of the amount first. Choices 17/16 are red/black. */
    private Map<String, Object> risk(Account a, int choice, String type) {
        if (a.state != 3) {
            return error(a, "wrong game state " + a.state);
        }
        if (SuperGames.has(a.gameId) && type == null && choice >= 1 && choice <= 4) {
            return pickCard(a, choice);
        }
        // family C's double or half: a card higher than the dealer's among four; "half" banks half the win first
        if (SlotFeatures.isGambleGame(a.gameId) && choice >= 1 && choice <= 4) {
            if ("half".equals(type)) {
                // as the client splits it: half the credits (rounded down) stay at risk, the rest is banked
                int kept = a.prize - a.prize / a.creditPrice / 2 * a.creditPrice;
                a.balance += kept;
                a.lost -= kept;
                a.prize -= kept;
            }
            return pickCard(a, choice);
        }
        int stake = a.prize;
        if ("half".equals(type)) {
            int kept = a.prize / 2;
            a.balance += kept;
            a.lost -= kept;
            stake -= kept;
        }
        boolean win = random.nextBoolean();
        int card = random.nextInt(52);
        if (choice == 16 || choice == 17) {
            boolean red = (choice == 17) == win;
            card = (red ? random.nextInt(2) : 2 + random.nextInt(2)) * 13 + random.nextInt(13);
        }
        a.lastCard = card;
        a.riskSteps++;
        if (win) {
            a.prize = stake * 2;
        } else {
            a.prize = 0;
            a.state = 0;
        }
        a.record(a.gameId, "riskGame", a.prize);
        Map<String, Object> r = reply(a);
        r.put("prize", a.prize);
        r.put("drawCount", card);
        r.put("preview", a.riskSteps);
        r.put("reserved", 0);
        r.put("choice1", 0);
        r.put("choice2", 0);
        r.put("choice4", 0);
        r.put("riskRange", 0);
        r.put("gameStep", a.state);
        // family C's red or black shows a card of the suit the reply names (1..3 the suits 0..2, 0 the fourth)
        if (SlotFeatures.isGambleGame(a.gameId) && (choice == 16 || choice == 17)) {
            r.put("reserved", (card / SuperGames.CARDS_PER_SUIT + 1) % 4);
        }
        return r;
    }

    /** The card double-up of the family B games (SuperGames.deal). */
    private Map<String, Object> pickCard(Account a, int pick) {
        int[] deal = SuperGames.deal(a.lastCard, pick, random);
        a.riskSteps++;
        if (deal[4] == 1) {
            a.prize *= 2;
        } else if (deal[4] == 0) {
            a.prize = 0;
            a.state = 0;
        }
        a.lastCard = deal[5];
        a.record(a.gameId, "riskGame", a.prize);
        Map<String, Object> r = reply(a);
        r.put("prize", a.prize);
        r.put("drawCount", a.lastCard);
        r.put("preview", a.riskSteps);
        r.put("reserved", deal[4]);
        r.put("choice1", deal[0]);
        r.put("choice2", deal[1]);
        r.put("riskRange", deal[2]);
        r.put("choice4", deal[3]);
        r.put("gameStep", a.state);
        return r;
    }

    private Map<String, Object> riskEnd(Account a) {
        if (a.state == 3) {
            settle(a, "riskCancel");
        }
        return reply(a);
    }

    /** Sets the credit price if it is one the server allows and no turn is open; replies the price in force. */
    private Map<String, Object> creditPrice(Account a, int cp) {
        if (creditPrices.contains(cp) && a.state == 0) {
            a.creditPrice = cp;
        }
        Map<String, Object> r = reply(a);
        r.put("creditPrice", a.creditPrice);
        return r;
    }

    /** One of the three lose-bonus wheels (1 small, 2 medium, 3 big): a share of the pool times the stop. */
    private Map<String, Object> wheel(Account a, int id) {
        if (!a.wheelsLeft.contains(id)) {
            return error(a, "no lose bonus on wheel " + id);
        }
        int stop = random.nextInt(WHEEL_STOPS.length);
        int prize = a.bonusPool * WHEEL_SHARE[id - 1] / 100 * WHEEL_STOPS[stop] / 100;
        a.balance += prize;
        a.wheelsLeft.remove(id);
        if (a.wheelsLeft.isEmpty()) {
            a.bonusPool = 0;
        }
        a.record(0, "fw", prize);
        Map<String, Object> r = reply(a);
        r.put("freeCount", stop);
        r.put("prize", prize);
        return r;
    }

    /** One page of the history, newest first. */
    private Map<String, Object> log(Account a, int page, int count) {
        if (count < 1) {
            count = 25;
        }
        List<Map<String, Object>> all = new ArrayList<>(a.history);
        java.util.Collections.reverse(all);
        int from = Math.min(Math.max(page, 0) * count, all.size());
        Map<String, Object> r = reply(a);
        r.put("logData", all.subList(from, Math.min(from + count, all.size())));
        r.put("pageCount", Math.max(1, (all.size() + count - 1) / count));
        return r;
    }

    /**
     * The four jackpot levels: their amounts outside the games (the lobby, the jackpot board 9999); in a game the
     * amount of a level is what this login has won of it (0 if nothing), shown until its next bet.
     */
    private Map<String, Object> jackpot(Account a) {
        List<Map<String, Object>> levels = new ArrayList<>();
        for (int k = 0; k < 4; k++) {
            Map<String, Object> level = new LinkedHashMap<>();
            if (a.gameId == 0 || a.gameId == BOARD_ID) {
                level.put("amount", jackpots[k]);
            } else {
                level.put("amount", a.jackpotWins[k]);
                a.jackpotReported[k] |= a.jackpotWins[k] > 0;
            }
            level.put("minAmount", JACKPOT_MIN[k]);
            levels.add(level);
        }
        Map<String, Object> r = reply(a);
        r.put("jackpots", levels);
        return r;
    }

    private Map<String, Object> noteScan(Account a, int value, String currency) {
        Map<String, Object> r = reply(a);
        if (notes.contains(value)) {
            String did = "N" + (++noteCounter);
            a.scans.put(did, value * 100);
            r.put("deviceId", did);
            r.put("stackResult", 1);
        } else {
            r.put("deviceId", "");
            r.put("stackResult", 0);
        }
        System.out.println("note " + value + " " + currency + " -> " + r);
        return r;
    }

    /** {@code stack=1}: the validator reported the note stacked, it is credited; {@code stack=0}: rejected or disabled, logged. */
    private Map<String, Object> noteStack(Account a, int stack, String did) {
        Integer value = did == null ? null : a.scans.remove(did);
        if (stack == 1) {
            if (value != null) {
                a.balance += value;
                a.record(a.gameId, "note", value);
            }
        } else {
            a.record(a.gameId, "noteRejected", value == null ? 0 : value);
        }
        Map<String, Object> r = reply(a);
        r.put("deviceId", did);
        r.put("stackResult", stack);
        return r;
    }

    private Map<String, Object> noteLog(Account a, String log) {
        if (log != null) {
            JsonElement json = JsonParser.parseString(log);
            if (json.isJsonArray()) {
                for (JsonElement e : json.getAsJsonArray()) {
                    String line = a.login + " " + e;
                    deviceLog.add(line);
                    System.out.println("nvlog " + line);
                }
            }
        }
        return reply(a);
    }
}
