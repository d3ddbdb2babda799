// Stand-in for the game server: the super game, bonus games, free games and card double-up of the app.lorrotia.slot
// games (family B).
package standin.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The rules of the app.lorrotia.slot games as their clients read them.
 * <ul>
 * <li>Lines pay both ways: for each line the better of the run from the first reel and the run from the last reel.</li>
 * <li>Super game: {@code turnsuper} with {@code schars={"x":s}} (x the row 0..2 of the super symbol, s the chosen
 * symbol's id - 1, a symbol that stands in that row) makes symbol s + 1 super for the next SUPER_TURNS turns. The
 * replies' advertText holds a counter per symbol from cell 11 on (cell 11 + s): the turns the super symbol still
 * runs, the turn's own included. In the SUPER games (their getSuperTurns a symbol) it pays from winTabSuper. In the
 * FREE_SYMBOL games (their getFreeGamesLeft a symbol, shown alone) it wins free games: in each of its turns the
 * longest run of it in a row, over neighbouring reels, wins RUN_FREE[length]; cell 28 holds the free games won so
 * far, and the last of its turns grants them. The other games' choice (their getBonusTurns, the convert feature read
 * from cells 48 on) makes nothing super.</li>
 * <li>Free games: every second feature turn of a login's game (every third in the games with two bonus games) wins
 * free games as the game counts them: three B (reels 1, 3, 5) win FREE_GAMES; the BONUS_FREE games count three C
 * instead; in 405, 408 and 411 (their free-games symbol the wild A or C, which no plain board shows) the turn shows
 * it once for the super choice, on a board with no line win (the client counts that board as the first of the chosen
 * symbol's turns, whose win it takes only under autostart, and the choice turns the autostart button off). The free
 * games are played without a bet, their boards drawn as paid ones, with no lone super symbol; their wins are paid with
 * the turn that won them. No feature turn while free games or a chosen symbol run.</li>
 * <li>Card double-up: {@code risk rs=1..4} picks one of four cards dealt against the dealer's card (drawCount of the
 * reply before): a higher rank doubles the win (reserved 1), the same rank keeps it (reserved -1), a lower one loses
 * it (reserved 0). The four cards are choice1, choice2, riskRange and choice4; drawCount is the next dealer card.</li>
 * <li>Bonus game: a turn that wins it (every {@code --bonus-every} turns) replies the bonus cells in the form the
 * game's base reads them, from cell 0 (1 or more: the bonus is won) to cell 10 at most, so the super counters stay 0
 * and its lines pay the plain pays (LANTERNS, CANNON and BOXES, whose bases read no counters, further). Its board
 * shows no lone 1 or 2 (the super symbols of the family's games, whose choice would replace the bonus cells). The
 * bonus win is paid with the turn. PICKS (slot.base.BaseGameScreen and the other bases): "1,v1..v5,S,X", five
 * picks (a lost pick and all after it are 255), then the super bonus S (1 played, only if no pick was lost) won X (0
 * lost); in app.slot.main.EyeMachine's games S 1 wins EYE_SUPER, dalravel.DalraVel's games (CLIMB) always win it,
 * NO_SUPER have none. SEIF (game.seif.SeifMachine's games): "1,v1..v4,0,S", four picks, S 1 the super bonus won,
 * worth SEIF_SUPER. STEPS (slot.bonus2.GameConfig): "1,v1..v9", four steps and five of the super bonus, a lost one
 * and all after it 0. LANTERNS (app.bramevik.BrameVikGame's games): "1,v1..v4,0,0,v7..v16", four steps and ten of
 * the super bonus, a lost one and all after it 255. REELS (app.slot.game.ReelSlotGame's games): "N,c,r,...,0,0": N
 * bonus games, each its rounds (r one of REEL_PAYS shown on c of the three reels, winning c times r) and then
 * 0,0. The games with two bonus games deal them by turns, per login and game: every second one of CANNON
 * (app.slots.bonusgames.ZenviTra's games) is "0,0,0,0,0,0,1,s1,o1..s10,o10", up to CANNON_SHOTS shots, each turning
 * the barrel s (1..6) slots on (of ten) and winning o, one of CANNON_PAYS; a slot hit before ends the bonus (o 0),
 * the cells after the end are 255. Every second one of BOXES (app.slot.bonus3.ChestZenviTra's games) is "0 (cells 0
 * to 7),1,t1,w1..t5,w5,0,0,0,n0,c0,0,n1,c1,0,n2,c2": five boxes of type t winning w (PICK_VALUES); type 8 wins
 * nothing and ends the bonus, the cells after it are 0. Types 0 to 2 fill their indicator: n boxes of the type found
 * in the login's box bonuses so far and their wins c in credits; the BOX_INDICATOR-th box pays the indicator's wins
 * again and empties it.</li>
 * </ul>
 */
class SuperGames {

    /** The ids of the family's games. */
    static final int[] IDS = {25, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 86, 93, 182,
            400, 401, 402, 403, 404, 405, 406, 407, 408, 409, 410, 411, 412, 701, 702, 703, 704, 705};
    /** Turns a chosen super symbol pays from winTabSuper. */
    static final int SUPER_TURNS = 3;
    /** First result cell of the super counters. */
    static final int COUNTERS = 11;
    static final int CARDS_PER_SUIT = 13;
    static final int[] PICK_VALUES = {1, 2, 3, 5, 10};
    static final int SEIF_SUPER = 500;
    static final int EYE_SUPER = 250;
    static final int[] REEL_PAYS = {2, 5, 10, 20, 50, 70, 100};
    static final Set<Integer> SEIF = Set.of(25, 408);
    static final Set<Integer> EYE = Set.of(38, 704);
    static final Set<Integer> CLIMB = Set.of(45, 409);
    /** The games whose bonus has no super bonus (app.slots.bonusgames.ZenviTra's chests, FreeGameConfig's picks). */
    static final Set<Integer> NO_SUPER = Set.of(36, 93, 407, 412);
    static final Set<Integer> STEPS = Set.of(86);
    static final Set<Integer> LANTERNS = Set.of(49, 705);
    static final Set<Integer> REELS = Set.of(41, 46, 403, 701);
    static final Set<Integer> CANNON = Set.of(36, 407);
    static final int CANNON_SHOTS = 8;
    static final int CANNON_SLOTS = 10;
    static final int[] CANNON_PAYS = {1, 3, 10, 20};
    static final Set<Integer> BOXES = Set.of(44, 702);
    static final int BOX_INDICATOR = 5;
    /** The games whose chosen super symbol pays from winTabSuper (their getSuperTurns). */
    static final Set<Integer> SUPER = Set.of(400, 401, 402, 403, 410);
    /** The games whose lone symbol (their getFreeGamesLeft) wins free games by the chosen symbol's runs. */
    static final Map<Integer, Character> FREE_SYMBOL = Map.of(405, 'A', 408, 'C', 411, 'A', 412, '1');
    /** Free games of the chosen symbol's longest run in a row, by its length (SlotGame.findBestRun). */
    static final int[] RUN_FREE = {0, 1, 3, 5, 10, 20};
    /** The result cell of the free games the chosen symbol has won so far. */
    static final int FREE_CELL = 28;
    /** Free games of three C in the games that count C (IntlConfig, FreeGameConfig.computeFeaturePayout). */
    static final Map<Integer, Integer> BONUS_FREE = Map.of(46, 10, 701, 10, 93, 5, 412, 5);

    private static final Gson gson = new Gson();

    /** The super symbol of a login and the turns it still pays. */
    static class Super {
        final int game;
        final int symbol;
        int left = SUPER_TURNS;
        /** The free games won so far (FREE_SYMBOL games). */
        int freeGames = 0;

        Super(int game, int symbol) {
            this.game = game;
            this.symbol = symbol;
        }
    }

    private final Map<Account, Super> supers = new HashMap<>();
    /** The bonus games dealt per login and game. */
    private final Map<String, Integer> bonusGames = new HashMap<>();
    /** The box bonus's indicators per login and game: for types 0 to 2 the boxes found and their wins in credits. */
    private final Map<String, int[]> indicators = new HashMap<>();
    private final SlotFeatures features;

    SuperGames(SlotFeatures features) {
        this.features = features;
    }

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

    /** The result cells as advertText: 0, the super counters and (FREE_SYMBOL games) the free games won. */
    String cells(Account a) {
        boolean freeSymbol = FREE_SYMBOL.containsKey(a.gameId);
        int[] cells = new int[freeSymbol ? FREE_CELL + 1 : COUNTERS + SlotTable.SYMBOLS.length()];
        Super s = current(a);
        if (s != null) {
            cells[COUNTERS + s.symbol - 1] = s.left;
            if (freeSymbol) {
                cells[FREE_CELL] = s.freeGames;
            }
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
        if (SUPER.contains(a.gameId) || FREE_SYMBOL.containsKey(a.gameId)) {
            supers.put(a, new Super(a.gameId, symbol));
        }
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

    /**
     * A turn whose board is drawn: its line wins into {@code a.prize} (both ways, the super symbol from the super
     * pays) and its advertText; the chosen symbol has one turn less to run after it. A {@code bonus} turn plays the
     * game's bonus game or wins its free games instead; a free game is counted.
     */
    String turn(Account a, int lines, int bet, boolean bonus, Random random) {
        boolean free = features.isFree(a);
        Super s = current(a);
        bonus &= !free && s == null;
        String key = a.login + "/" + a.gameId;
        int games = CANNON.contains(a.gameId) || BOXES.contains(a.gameId) ? 3 : 2;
        int feature = bonus ? bonusGames.merge(key, 1, Integer::sum) % games : -1;
        Character freeSymbol = FREE_SYMBOL.get(a.gameId);
        // a free-games symbol that no plain board shows (C, the wild A) is dealt alone on the free-games turn
        boolean loneFree = freeSymbol != null && freeSymbol > '9';
        char scatter = loneFree ? freeSymbol : BONUS_FREE.containsKey(a.gameId) ? 'C' : 'B';
        if (feature == 0) {
            boolean[] on = {!loneFree, false, !loneFree, false, !loneFree};
            do {
                a.board = SlotTable.drawWith(random, scatter, on);
                int cell = loneFree ? random.nextInt(a.board.length()) : 0;
                a.board = loneFree ? a.board.substring(0, cell) + scatter + a.board.substring(cell + 1) : a.board;
            } while (count(a.board, '1') == 1 || count(a.board, '2') == 1 || !loneFree && lone(a.board, a.gameId)
                    || loneFree && lineWin(a.board, lines, null) > 0);
        }
        // the bonus games, free games and the chosen free-games symbol's turns show no lone super symbol
        while ((bonus && feature != 0 || free || s != null && freeSymbol != null) && lone(a.board, a.gameId)) {
            a.board = SlotTable.draw(random);
        }
        a.prize = lineWin(a.board, lines, SUPER.contains(a.gameId) ? s : null) * bet * a.creditPrice;
        if (free) {
            features.turn(a, lines, bet, false, random);
            return cells(a);
        }
        if (feature == 0) {
            if (!loneFree) {
                features.startFree(a, scatter == 'C' ? BONUS_FREE.get(a.gameId) : SlotFeatures.FREE_GAMES, 1);
            }
            return cells(a);
        }
        if (bonus) {
            StringBuilder text = new StringBuilder();
            boolean second = feature == 2;
            a.prize += (second && CANNON.contains(a.gameId) ? cannonGame(text, random) * lines * bet
                    : second && BOXES.contains(a.gameId)
                    ? boxGame(indicators.computeIfAbsent(key, k -> new int[6]), lines * bet, text, random)
                    : bonusGame(a.gameId, text, random) * lines * bet) * a.creditPrice;
            return text.toString();
        }
        if (s != null && freeSymbol != null) {
            s.freeGames += RUN_FREE[longestRun(a.board, s.symbol)];
        }
        String text = cells(a);
        if (s != null) {
            if (freeSymbol != null && s.left == 1 && s.freeGames > 0) {
                features.startFree(a, s.freeGames, 1);
            }
            s.left--;
        }
        return text;
    }

    /** The board's line wins per credit bet on a line: each line both ways, {@code s}'s symbol from the super pays. */
    private static int lineWin(String board, int lines, Super s) {
        int win = 0;
        int[][] superPays = superPays();
        for (int l = 0; l < lines; l++) {
            win += Math.max(linePay(board, l, false, s, superPays), linePay(board, l, true, s, superPays));
        }
        return win;
    }

    /** True if the board shows a lone 1 or 2 (the family's super symbols) or a lone free-games symbol of the game. */
    private static boolean lone(String board, int gameId) {
        Character f = FREE_SYMBOL.get(gameId);
        return count(board, '1') == 1 || count(board, '2') == 1 || f != null && count(board, f) == 1;
    }

    /** The longest run of {@code symbol} in a row of the board, over neighbouring reels. */
    private static int longestRun(String board, int symbol) {
        int best = 0;
        for (int row = 0; row < SlotTable.ROWS; row++) {
            int run = 0;
            for (int reel = 0; reel < SlotTable.REELS; reel++) {
                run = board.charAt(reel * SlotTable.ROWS + row) == SlotTable.SYMBOLS.charAt(symbol - 1) ? run + 1 : 0;
                best = Math.max(best, run);
            }
        }
        return best;
    }

    private static int count(String board, char symbol) {
        return board.length() - board.replace("" + symbol, "").length();
    }

    /** Writes the bonus cells of the game into {@code text}; returns the bonus win in total bets. */
    private static int bonusGame(int gameId, StringBuilder text, Random random) {
        int won = 0;
        if (REELS.contains(gameId)) {
            int games = 1 + random.nextInt(3);
            int rounds = 5 - games;
            text.append(games);
            for (int g = 0; g < games; g++) {
                for (int k = Math.min(1 + random.nextInt(2), rounds); k > 0; k--, rounds--) {
                    int shown = random.nextInt(4);
                    int pay = REEL_PAYS[random.nextInt(REEL_PAYS.length)];
                    won += shown * pay;
                    text.append(',').append(shown).append(',').append(pay);
                }
                text.append(",0,0");
            }
            return won;
        }
        boolean seif = SEIF.contains(gameId);
        boolean steps = STEPS.contains(gameId);
        boolean lanterns = LANTERNS.contains(gameId);
        boolean lost = false;
        text.append(1);
        for (int cell = 1; cell <= (steps ? 9 : lanterns ? 16 : seif ? 4 : 5); cell++) {
            if (lanterns && (cell == 5 || cell == 6)) {
                text.append(",0");
                continue;
            }
            lost |= random.nextInt(4) == 0;
            int v = lost ? steps ? 0 : 255 : PICK_VALUES[random.nextInt(PICK_VALUES.length)];
            won += lost ? 0 : v;
            text.append(',').append(v);
        }
        if (steps || lanterns) {
            return won;
        }
        if (seif) {
            boolean superWon = !lost && random.nextBoolean();
            text.append(",0,").append(superWon ? 1 : 0);
            return won + (superWon ? SEIF_SUPER : 0);
        }
        boolean eye = EYE.contains(gameId);
        boolean played = !lost && !NO_SUPER.contains(gameId);
        int superWin = !played || !CLIMB.contains(gameId) && random.nextBoolean() ? 0
                : eye ? EYE_SUPER : PICK_VALUES[random.nextInt(PICK_VALUES.length)];
        text.append(!played || eye && superWin == 0 ? ",0,0" : ",1," + superWin);
        return won + superWin;
    }

    /** Writes the cannon bonus's cells into {@code text}; returns its win in total bets. */
    private static int cannonGame(StringBuilder text, Random random) {
        int won = 0;
        int slot = 0;
        boolean[] hit = new boolean[CANNON_SLOTS + 1];
        boolean over = false;
        text.append("0,0,0,0,0,0,1");
        // cells 7 to 26: the client reads the shots up to cell 22, sums the wins up to cell 26
        for (int shot = 0; shot < 10; shot++) {
            if (over || shot >= CANNON_SHOTS) {
                text.append(",255,255");
                continue;
            }
            int step = 1 + random.nextInt(6);
            slot = (slot + step - 1) % CANNON_SLOTS + 1;
            over = hit[slot];
            hit[slot] = true;
            int pay = over ? 0 : CANNON_PAYS[random.nextInt(CANNON_PAYS.length)];
            won += pay;
            text.append(',').append(step).append(',').append(pay);
        }
        return won;
    }

    /** Writes the box bonus's cells into {@code text}, filling the indicators {@code ind}; returns its win in credits. */
    private static int boxGame(int[] ind, int totalBet, StringBuilder text, Random random) {
        String indicatorCells = ",0,0,0," + ind[0] + "," + ind[1] + ",0," + ind[2] + "," + ind[3] + ",0," + ind[4]
                + "," + ind[5];
        int won = 0;
        boolean over = false;
        text.append("0,0,0,0,0,0,0,0,1");
        for (int box = 0; box < 5; box++) {
            if (over) {
                text.append(",0,0");
                continue;
            }
            over = random.nextInt(4) == 0;
            int type = over ? 8 : random.nextInt(4);
            int pay = over ? 0 : PICK_VALUES[random.nextInt(PICK_VALUES.length)];
            won += pay * totalBet;
            if (type < 3) {
                ind[2 * type + 1] += pay * totalBet;
                if (++ind[2 * type] == BOX_INDICATOR) {
                    won += ind[2 * type + 1];
                    ind[2 * type] = 0;
                    ind[2 * type + 1] = 0;
                }
            }
            text.append(',').append(type).append(',').append(pay);
        }
        text.append(indicatorCells);
        return won;
    }

    private static int linePay(String board, int line, boolean fromRight, Super s, int[][] superPays) {
        // the wild (the lone A of 405 and 411) stands for the symbol of its run
        int[] run = SlotTable.run(board, line, fromRight);
        int[][] pays = s != null && s.symbol == run[0] + 1 ? superPays : SlotTable.PAYS;
        return pays[run[0]][run[1]];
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
