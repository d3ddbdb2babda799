// Stand-in for the game server: the one plain slot table (pay table, lines, reel strips) that it gives every slot game.
package standin.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The slot table of the stand-in: 5 reels of 3 cells, 9 lines (more in the games of LINES). A cell is a symbol id written as a base-36 digit
 * ('1'..'9', 'A' = 10 ...), pay rows start at id 1; ids 1..9 stand on the reels.
 */
class SlotTable {

    static final int REELS = 5;
    static final int ROWS = 3;
    /** Pay row order; scatter (B) and bonus (C) stand once on each strip, but only feature turns show them. */
    static final String SYMBOLS = "123456789ABC";
    static final String WILD = "A";
    static final String SCATTER = "B";
    static final String BONUS = "C";

    /** Pay of each symbol by the count of equal symbols from the first reel on a line (index 0..5). */
    static final int[][] PAYS = {
            {0, 0, 0, 5, 25, 100},
            {0, 0, 0, 5, 25, 100},
            {0, 0, 0, 5, 25, 100},
            {0, 0, 0, 5, 40, 150},
            {0, 0, 0, 5, 40, 150},
            {0, 0, 0, 10, 50, 250},
            {0, 0, 0, 15, 75, 250},
            {0, 0, 2, 25, 100, 500},
            {0, 0, 5, 50, 200, 1000},
            {0, 0, 0, 0, 0, 0},
            {0, 0, 0, 0, 0, 0},
            {0, 0, 0, 0, 0, 0},
    };

    /** Row (1..3) of each reel for the 9 lines. */
    static final int[][] LINE_ROWS = {
            {2, 2, 2, 2, 2},
            {1, 1, 1, 1, 1},
            {3, 3, 3, 3, 3},
            {1, 2, 3, 2, 1},
            {3, 2, 1, 2, 3},
            {2, 1, 1, 1, 2},
            {2, 3, 3, 3, 2},
            {1, 1, 2, 3, 3},
            {3, 3, 2, 1, 1},
    };

    /**
     * Lines of the games whose code plays more than nine (BetLinesScene's steps in 4000 to 4003, FishingBonus's in 4004
     * and 270, setBetLines(20) in 77 and 98, setBetLines(30) in 76); the others have 9.
     */
    static final Map<Integer, Integer> LINES = Map.of(4000, 50, 4001, 50, 4002, 50, 4003, 50, 4004, 25, 270, 25,
            77, 20, 98, 20, 76, 30);

    /**
     * For each line, the board cell of each reel (the board is written column by column): the 9 lines, then the other
     * rows in turn up to the most lines of LINES.
     */
    static final int[][] LINE_PATH = new int[Collections.max(LINES.values())][REELS];
    static final List<String> STRIPS = new ArrayList<>();

    static {
        List<int[]> lines = new ArrayList<>(java.util.Arrays.asList(LINE_ROWS));
        for (int n = 0; lines.size() < LINE_PATH.length; n++) {
            int[] line = new int[REELS];
            for (int j = 0, k = n; j < REELS; j++, k /= ROWS) {
                line[j] = k % ROWS + 1;
            }
            if (lines.stream().noneMatch(l -> java.util.Arrays.equals(l, line))) {
                lines.add(line);
            }
        }
        for (int l = 0; l < LINE_PATH.length; l++) {
            for (int j = 0; j < REELS; j++) {
                LINE_PATH[l][j] = j * ROWS + lines.get(l)[j] - 1;
            }
        }
        int[] weights = {6, 6, 5, 5, 4, 4, 3, 2, 1};
        for (int r = 0; r < REELS; r++) {
            List<Character> strip = new ArrayList<>();
            for (int s = 0; s < weights.length; s++) {
                for (int k = 0; k < weights[s]; k++) {
                    strip.add(SYMBOLS.charAt(s));
                }
            }
            Collections.shuffle(strip, new Random(17 + r));
            StringBuilder sb = new StringBuilder();
            for (char c : strip) {
                sb.append(c);
            }
            // one scatter and one bonus symbol per strip, shown only by feature turns (drawWith)
            sb.insert(sb.length() / 2, BONUS).insert(0, SCATTER);
            STRIPS.add(sb.toString());
        }
    }

    /**
     * Games that pay symbols anywhere on the board from a scatter table (eltario.EltaRioSlot): the pays by count,
     * keyed by the pay row index; the scatter (B) pays from three.
     */
    static final java.util.Set<Integer> SCATTER_TABLE = java.util.Set.of(228);

    /** Games whose reels show four cells (app.gamble.cardgame.slots.WinEvaluator): a fourth, paying on no line. */
    static final java.util.Set<Integer> FOUR_ROWS = java.util.Set.of(4000);
    /**
     * Games whose reels do not animate (WheelBase, e.g. 9888's, SlotGameScreen.createReelView): their config has no reel
     * strips (with strips ReelGroup stops each reel once the one before is idle, which a stopped WheelBase never is).
     */
    static final java.util.Set<Integer> STILL_REELS = java.util.Set.of(24, 34, 9888);

    /** The board as the game's client reads it: for a four-row game each reel gets a fourth cell below its three. */
    static String shown(String board, int gameId) {
        if (!FOUR_ROWS.contains(gameId) || board.length() != REELS * ROWS) {
            return board;
        }
        StringBuilder b = new StringBuilder();
        for (int r = 0; r < REELS; r++) {
            b.append(board, r * ROWS, (r + 1) * ROWS).append(SYMBOLS.charAt((r * 7 + board.charAt(r * ROWS)) % 9));
        }
        return b.toString();
    }

    static int maxLines(int gameId) {
        return LINES.getOrDefault(gameId, LINE_ROWS.length);
    }

    /** The reels marked for drawWith: the first and the last (a bonus symbol on reels 1 and 5). */
    static final boolean[] ENDS = {true, false, false, false, true};

    /** A board: for each reel, three cells in a row of its strip from a random stop; no wild, scatter or bonus. */
    static String draw(Random random) {
        return drawWith(random, ' ', new boolean[REELS]);
    }

    /**
     * A board that shows {@code symbol} (a wild, scatter or bonus) on the reels marked in {@code on}, each on a
     * random row, and no other wild, scatter or bonus.
     */
    static String drawWith(Random random, char symbol, boolean[] on) {
        StringBuilder board = new StringBuilder();
        for (int r = 0; r < REELS; r++) {
            String strip = STRIPS.get(r);
            String window;
            do {
                int stop = on[r] ? strip.indexOf(symbol) - random.nextInt(ROWS) + strip.length() : random.nextInt(strip.length());
                window = "";
                for (int row = 0; row < ROWS; row++) {
                    window += strip.charAt((stop + row) % strip.length());
                }
            } while (!window.replace(on[r] ? symbol : ' ', '1').matches("[1-9]*"));
            board.append(window);
        }
        return board.toString();
    }

    /**
     * Games whose client pays the better of a line read from reel 1 and from reel 5 (app.slots.game.SlotMachine's
     * computeLineWin, isDoubleEvaluation true).
     */
    static final java.util.Set<Integer> BOTH_WAYS = java.util.Set.of(76, 77, 79, 98);

    /** The pay of one line read from reel 1 (or from reel 5), per credit bet on the line. */
    static int linePay(String board, int line, boolean fromRight) {
        int[] run = run(board, line, fromRight);
        return PAYS[run[0]][run[1]];
    }

    /**
     * The run of one line read from reel 1 (or from reel 5): its symbol's index in SYMBOLS and its length; a wild
     * stands for the symbol of its run, as the clients count it.
     */
    static int[] run(String board, int line, boolean fromRight) {
        int[] path = LINE_PATH[line];
        char wild = WILD.charAt(0);
        char symbol = wild;
        int run = 0;
        while (run < REELS) {
            char c = board.charAt(path[fromRight ? REELS - 1 - run : run]);
            if (c != symbol && c != wild && symbol != wild) {
                break;
            }
            symbol = c == wild ? symbol : c;
            run++;
        }
        return new int[] {SYMBOLS.indexOf(symbol), run};
    }

    /**
     * Game 77's board as its lines are counted (app.slot.bonus2.SlotBonusBoard.SlotBonusCell): the first of lines 1 to
     * 3 with symbol 1 on reels 1 and 5 all wild.
     */
    static String wildRow(String board) {
        for (int[] path : java.util.Arrays.copyOf(LINE_PATH, ROWS)) {
            if (board.charAt(path[0]) == '1' && board.charAt(path[REELS - 1]) == '1') {
                StringBuilder b = new StringBuilder(board);
                for (int cell : path) {
                    b.setCharAt(cell, WILD.charAt(0));
                }
                return b.toString();
            }
        }
        return board;
    }

    /** The win of the first {@code lines} lines, in credits. */
    static int lineWins(String board, int lines, int betPerLine) {
        return lineWins(board, lines, betPerLine, 0);
    }

    /** The win of the first {@code lines} lines in game {@code gameId}: both ways in BOTH_WAYS, 77 with a wild row. */
    static int lineWins(String board, int lines, int betPerLine, int gameId) {
        board = gameId == 77 ? wildRow(board) : board;
        int win = 0;
        for (int l = 0; l < lines; l++) {
            int fromRight = BOTH_WAYS.contains(gameId) ? linePay(board, l, true) : 0;
            win += Math.max(linePay(board, l, false), fromRight) * betPerLine;
        }
        return win;
    }

    /** The reply to {@code config}. */
    static Map<String, Object> config(int gameId) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("maxLines", maxLines(gameId));
        c.put("lines", ROWS);
        c.put("winTab", PAYS);
        c.put("winTabSuper", PAYS);
        c.put("linePath", java.util.Arrays.copyOf(LINE_PATH, maxLines(gameId)));
        Map<String, Object> strips = new LinkedHashMap<>();
        strips.put("baseStrips", STRIPS);
        strips.put("winStrips", STRIPS);
        // a screen whose reels do not animate (app.slots.bonus2.BonusScreen's WheelBase) stops them by time, without strips
        if (!STILL_REELS.contains(gameId)) {
            c.put("reelStrips", strips);
        }
        c.put("wildMultiplier", 1);
        c.put("featureCount", 10);
        c.put("featureScatterCount", 3);
        c.put("featureMultiplier", 1);
        c.put("symbols", SYMBOLS);
        c.put("wild", WILD);
        c.put("scatter", SCATTER);
        c.put("bonus", BONUS);
        if (SCATTER_TABLE.contains(gameId)) {
            c.put("scatterTab", Map.of("" + SYMBOLS.indexOf(SCATTER), new int[] {0, 0, 0, 2, 10, 50}));
        }
        c.put("label", "slot" + gameId);
        c.put("index", gameId);
        c.put("title", "Slot " + gameId);
        c.put("width2", REELS);
        c.put("height2", ROWS);
        c.put("rows", ROWS);
        c.put("columns", REELS);
        c.put("speed", 20);
        // the same feature settings under the names the client families read (bonusSymbol: the scatters of C)
        c.put("symbolCount", 3);
        c.put("bonusSymbol", 3);
        c.put("startSymbol", 1);
        c.put("rowCount", 1);
        c.put("columnCount", 3);
        c.put("maxWaitMs", 10);
        c.put("startTimeMs", 1);
        c.put("wildCount", 1);
        return c;
    }
}
