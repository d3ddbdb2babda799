// Stand-in for the game server: the feature rounds (free games, bonus rounds) of the slot games that have one, in the
// form their clients read them from a turn's advertText.
package standin.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Feature rounds of the stand-in by game id. A feature turn (every {@code --bonus-every} turns) draws the symbols
 * that start the feature and replies the values the game's client reads; the free games it wins are then played
 * without a bet, their line wins times the free-game multiplier.
 * <ul>
 * <li>ROLL (the wheel and roll bonus of app.slot.wheel.WheelSlot, A.A.G.D.roll.BonusWinGame and their games): three
 * bonus symbols; advertText "2,f,m,F,M": the free games F = ROLL_FREE[f] and their multiplier M = ROLL_MULT[m].
 * Free turns reply "1" and the multiplier.</li>
 * <li>COUNT (bonus.BonusSlotGame and app.slot.spin.SpinSlot): three scatters; advertText "F", F one of COUNT_FREE.</li>
 * <li>BOOK (app.alvovik.BookSlot and its games): three scatters win FREE_GAMES free games; advertText "s", the book's
 * symbol s + 1. On a free turn the book symbol, on n reels, pays its line pay for n on every line played.</li>
 * <li>SCATTER (games on basevariant.BaseVariantSlot without a bonus of their own, and game.features.SlotGame's games
 * with ids below 200): three scatters win FREE_GAMES. A game of MULTIPLIER_CELL reads their multiplier (1) from cell 0
 * of the turn that wins them and of each free turn.</li>
 * <li>PICKS (app.slot.rulesta.RulesVariantTA): "1,v1..v5,S,X": up to five picks won (a lost pick and all after it
 * are 255), then the super bonus S (1 played) won X (0 lost); the win is the sum of the picks won, plus X if S is 1,
 * times the total bet.</li>
 * <li>SEA (sea.boats.SeaLevel, which counts its free games itself, and the games on it): a ship (symbol 8) on reel 1 and an
 * island (symbol 9) on reel 5 win FREE_GAMES: a feature turn draws them (and no chest, symbol 1, beside the ship),
 * other paid turns never do, free games may (and win FREE_GAMES more); reel 1 never shows two ships. A ship launches
 * a boat that sails one reel on in every free game, to the island or to a shark (symbol 7) on its cell, and visits
 * every chest on its cell and beside it: each pays SEA_CHEST times the total bet.</li>
 * <li>RABBITS (game.slot.bonus2.RabbitsGame): feature turns take turns. The rabbits' pick: "H+1,0", H black rabbits
 * found of nine (0..9), paying RABBIT_PAYS[H] times the total bet. The free spins: three scatters and "0,F", F free
 * spins, one of RABBIT_FREE.</li>
 * <li>BEAR (game.scene.freespin.FreeSpinScene): feature turns take turns. The bear's bonus: "1,v1..v5", the pays of
 * the five steps the bear climbs (one of PICK_VALUES), 255 in place of the step where the bees stop it and none after;
 * it pays the steps won, plus two total bets if it ends before the fifth step (as the client counts it). The free
 * spins: three scatters on reels 2 to 4 win BEAR_FREE.</li>
 * <li>DOLPHIN (app.slot.dolphin.DolphinSlotGame): the dolphin (C) on reels 2 and 4 wins DOLPHIN_FREE free spins; in
 * them reels 2 and 4 are all dolphins, which stand on no line win (DolphinSlotGame.maskDolphinSymbols): a free turn
 * pays the line wins of the board so masked.</li>
 * </ul>
 */
class SlotFeatures {

    enum Kind { ROLL, COUNT, BOOK, SCATTER, PICKS, SEA, RABBITS, BEAR, DOLPHIN }

    static final int[] ROLL_FREE = {3, 5, 7, 10, 15};
    static final int[] ROLL_MULT = {2, 3, 4, 5, 6};
    static final int[] COUNT_FREE = {3, 5, 8, 10, 12, 15, 18, 20, 25, 30, 40, 50};
    static final int[] PICK_VALUES = {1, 2, 3, 5, 10};
    static final int[] RABBIT_PAYS = {10, 11, 12, 13, 14, 25, 35, 60, 200, 500};
    static final int[] RABBIT_FREE = {7, 10, 15, 20, 23};
    /** A chest's prize in total bets: SeaLevel.betValues[0], the advertText "0" giving every chest index 0. */
    static final int SEA_CHEST = 2;
    /** Free games of three scatters: the config's featureCount. */
    static final int FREE_GAMES = 10;
    /** Free spins of three scatters on reels 2 to 4 in game 23 (FreeSpinScene.computeFeaturePayout). */
    static final int BEAR_FREE = 15;
    /** Free spins of the dolphins on reels 2 and 4 in game 128 (DolphinSlotGame.getDolphinWinLines). */
    static final int DOLPHIN_FREE = 5;

    static final Map<Integer, Kind> KINDS = new HashMap<>();
    /** The games whose free games' multiplier is cell 0 (app.slots.bonus.ZenviTraConfig.getMultiplier). */
    static final java.util.Set<Integer> MULTIPLIER_CELL = java.util.Set.of(262);

    /** The games of app.game.gamble.SlotGame (family C): red or black, or double or half against four cards. */
    static final int[] GAMBLE_GAMES = {81, 82, 83, 84, 124, 125, 126, 127, 128, 129, 130, 131, 132, 133, 137, 138,
            139, 140, 141, 142, 144, 145, 146, 147, 149, 150, 183, 184, 193, 195, 196, 197, 198, 206, 259, 260, 261,
            262, 263, 271, 274, 4006, 199};

    static boolean isGambleGame(int gameId) {
        for (int id : GAMBLE_GAMES) {
            if (id == gameId) {
                return true;
            }
        }
        return false;
    }

    static {
        for (int id : new int[] {61, 248, 249, 276, 278, 279, 280, 281, 282, 289, 296}) {
            KINDS.put(id, Kind.ROLL);
        }
        KINDS.put(223, Kind.COUNT);
        KINDS.put(285, Kind.COUNT);
        for (int id : new int[] {20, 70, 120, 170, 211}) {
            KINDS.put(id, Kind.BOOK);
        }
        for (int id : new int[] {239, 243, 244, 245, 247}) {
            KINDS.put(id, Kind.SCATTER);
        }
        // the free games of game.features.SlotGame's games (LanmeNoFeature), ids below 200
        for (int id : new int[] {1, 2, 3, 4, 12, 16, 17, 21, 22, 51, 52, 53, 54, 62, 66, 67, 71, 101, 102, 103, 104,
                112, 116, 117, 152, 166}) {
            KINDS.put(id, Kind.SCATTER);
        }
        // ids from 200 without a bonus round of their own
        for (int id : new int[] {208, 210, 212, 213, 214, 216, 217, 218, 219, 220, 222, 224, 225, 226, 227, 228, 230,
                231, 232, 233, 234, 235, 236, 237, 238, 240, 241, 242, 246, 277}) {
            KINDS.put(id, Kind.SCATTER);
        }
        // the games of families D to I without a bonus round of their own whose clients count the config's free games
        for (int id : new int[] {72, 122, 2001, 2004, 4000, 4001, 4002, 4003, 9888}) {
            KINDS.put(id, Kind.SCATTER);
        }
        KINDS.put(290, Kind.PICKS);
        KINDS.put(148, Kind.RABBITS);
        KINDS.put(23, Kind.BEAR);
        KINDS.put(5, Kind.SEA);
        KINDS.put(55, Kind.SEA);
        KINDS.put(105, Kind.SEA);
        // the free spins of app.game.gamble.SlotGame's games whose wins and free spins are the plain ones (family C:
        // FreeSpinFeature); the others count them by rules of their own that the stand-in does not play
        for (int id : new int[] {124, 125, 126, 130, 132, 137, 138, 150, 184, 193, 196, 198, 263, 274, 4006, 199}) {
            KINDS.put(id, Kind.SCATTER);
        }
        // the other family C games whose FreeSpinFeature counts them the plain way (262: with its multiplier in cell 0)
        for (int id : new int[] {131, 140, 141, 183, 262}) {
            KINDS.put(id, Kind.SCATTER);
        }
        KINDS.put(128, Kind.DOLPHIN);
        // the free spins won in the bonus games of GambleBonuses (their feature turns are GambleBonuses')
        for (int id : GambleBonuses.IDS) {
            KINDS.put(id, Kind.SCATTER);
        }
        // the free games won in game 195's doll bonus (its feature turns are BonusCells')
        KINDS.put(195, Kind.SCATTER);
        // and in game 259's fight (its feature turns are GambleFeatures')
        KINDS.put(259, Kind.SCATTER);
    }

    /** Starts {@code count} free games of the login's game, their wins times {@code multiplier} (a bonus game's). */
    void startFree(Account a, int count, int multiplier) {
        free.put(a, new Free(a.gameId, count, multiplier, -1));
    }

    /** Free games won in a game and not yet all played. */
    static class Free {
        final int game;
        int total;
        final int multiplier;
        /** The book's symbol id, or -1. */
        final int symbol;
        int used = 0;

        Free(int game, int total, int multiplier, int symbol) {
            this.game = game;
            this.total = total;
            this.multiplier = multiplier;
            this.symbol = symbol;
        }
    }

    private final Map<Account, Free> free = new HashMap<>();
    /** The sea game's boats of each login: reel and row. */
    private final Map<Account, List<int[]>> boats = new HashMap<>();
    /** The logins whose last RABBITS feature turn was the rabbits' pick (their next one wins free spins). */
    private final Map<Account, Boolean> rabbitsPicked = new HashMap<>();
    /** The logins whose last BEAR feature turn was the bear's bonus (their next one wins free spins). */
    private final Map<Account, Boolean> bearPlayed = new HashMap<>();

    static boolean has(int gameId) {
        return KINDS.containsKey(gameId);
    }

    /** True if the next turn of the login's game is a free game. */
    boolean isFree(Account a) {
        Free f = free.get(a);
        return f != null && f.game == a.gameId && f.used < f.total;
    }

    /** The multiplier of the login's next free game. */
    int multiplier(Account a) {
        return free.get(a).multiplier;
    }

    /**
     * The feature part of a turn whose board is drawn and whose line wins are in {@code a.prize}: a free turn (its
     * multiplier and the book's pay), or, if {@code start}, a turn that starts the game's feature. Returns the
     * advertText.
     */
    String turn(Account a, int lines, int bet, boolean start, Random random) {
        Kind kind = KINDS.get(a.gameId);
        if (kind == Kind.SEA) {
            // one ship at a time; out of free games the boat comes on feature turns only, and finds no chest there (the
            // client moves boats in the free games only)
            boolean boat = start && !isFree(a);
            while (!oneShip(a.board) || !isFree(a) && seaFree(a.board) != boat
                    || boat && sail(new ArrayList<>(), a.board) > 0) {
                a.board = SlotTable.draw(random);
            }
            a.prize = SlotTable.lineWins(a.board, lines, bet) * a.creditPrice;
            if (boat || isFree(a)) {
                int chests = sail(boats.computeIfAbsent(a, k -> new ArrayList<>()), a.board);
                a.prize += SEA_CHEST * chests * lines * bet * a.creditPrice;
            }
        }
        if (isFree(a)) {
            Free f = free.get(a);
            f.used++;
            if (kind == Kind.SEA && seaFree(a.board)) {
                f.total += FREE_GAMES;
            }
            if (f.used >= f.total) {
                free.remove(a);
                boats.remove(a);
            }
            if (kind == Kind.DOLPHIN) {
                a.prize = SlotTable.lineWins(dolphins(a.board), lines, bet) * a.creditPrice;
            }
            a.prize *= f.multiplier;
            if (kind == Kind.BOOK) {
                a.prize += bookPay(a.board, f.symbol) * lines * bet * a.creditPrice;
            }
            return kind == Kind.ROLL || MULTIPLIER_CELL.contains(a.gameId) ? "1" : "0";
        }
        if (kind == Kind.SEA && start) {
            free.put(a, new Free(a.gameId, FREE_GAMES, 1, -1));
            return "0";
        }
        if (!start) {
            return "0";
        }
        switch (kind) {
            case ROLL: {
                place(a, 'C', lines, bet, random);
                int f = random.nextInt(ROLL_FREE.length);
                int m = random.nextInt(ROLL_MULT.length);
                free.put(a, new Free(a.gameId, ROLL_FREE[f], ROLL_MULT[m], -1));
                return "2," + f + "," + m + "," + ROLL_FREE[f] + "," + ROLL_MULT[m];
            }
            case COUNT: {
                place(a, 'B', lines, bet, random);
                int count = COUNT_FREE[random.nextInt(COUNT_FREE.length)];
                free.put(a, new Free(a.gameId, count, 1, -1));
                return "" + count;
            }
            case BOOK: {
                place(a, 'B', lines, bet, random);
                int s = random.nextInt(8);
                free.put(a, new Free(a.gameId, FREE_GAMES, 1, s + 1));
                return "" + s;
            }
            case RABBITS: {
                if (rabbitsPicked.remove(a) != null) {
                    place(a, 'B', lines, bet, random);
                    int count = RABBIT_FREE[random.nextInt(RABBIT_FREE.length)];
                    free.put(a, new Free(a.gameId, count, 1, -1));
                    return "0," + count;
                }
                rabbitsPicked.put(a, true);
                int hits = random.nextInt(RABBIT_PAYS.length);
                a.prize += RABBIT_PAYS[hits] * lines * bet * a.creditPrice;
                return (hits + 1) + ",0";
            }
            case BEAR: {
                if (bearPlayed.remove(a) != null) {
                    a.board = SlotTable.drawWith(random, 'B', new boolean[] {false, true, true, true, false});
                    a.prize = SlotTable.lineWins(a.board, lines, bet) * a.creditPrice;
                    free.put(a, new Free(a.gameId, BEAR_FREE, 1, -1));
                    return "0";
                }
                bearPlayed.put(a, true);
                StringBuilder cells = new StringBuilder("1");
                int won = 0;
                for (int i = 0; i < 5; i++) {
                    if (random.nextInt(4) == 0) {
                        cells.append(",255");
                        won += i < 4 ? 2 : 0;
                        break;
                    }
                    int v = PICK_VALUES[random.nextInt(PICK_VALUES.length)];
                    won += v;
                    cells.append(',').append(v);
                }
                a.prize += won * lines * bet * a.creditPrice;
                return cells.toString();
            }
            case DOLPHIN: {
                a.board = SlotTable.drawWith(random, 'C', new boolean[] {false, true, false, true, false});
                a.prize = SlotTable.lineWins(a.board, lines, bet) * a.creditPrice;
                free.put(a, new Free(a.gameId, DOLPHIN_FREE, 1, -1));
                return "0";
            }
            case SCATTER: {
                place(a, 'B', lines, bet, random);
                free.put(a, new Free(a.gameId, FREE_GAMES, 1, -1));
                return MULTIPLIER_CELL.contains(a.gameId) ? "1" : "0";
            }
            default: {
                StringBuilder cells = new StringBuilder("1");
                int won = 0;
                boolean lost = false;
                for (int i = 0; i < 5; i++) {
                    lost |= random.nextInt(4) == 0;
                    int v = lost ? 255 : PICK_VALUES[random.nextInt(PICK_VALUES.length)];
                    won += lost ? 0 : v;
                    cells.append(',').append(v);
                }
                int superWin = lost ? 0 : random.nextBoolean() ? PICK_VALUES[random.nextInt(PICK_VALUES.length)] : 0;
                cells.append(lost ? ",0,0" : ",1," + superWin);
                a.prize += (won + superWin) * lines * bet * a.creditPrice;
                return cells.toString();
            }
        }
    }

    /** The config of a game that counts its free games itself (COUNT): its scatters alone win none. */
    static void config(int gameId, Map<String, Object> config) {
        if (KINDS.get(gameId) == Kind.COUNT) {
            config.put("featureCount", 0);
        }
    }

    /** Adds the free games still to play to a {@code gameenter} reply. */
    void enter(Account a, Map<String, Object> reply) {
        Free f = free.get(a);
        if (f != null && f.game == a.gameId) {
            reply.put("freeCount", f.total);
            reply.put("freePrize", f.used);
        }
    }

    /** Draws the board again with {@code symbol} on reels 1, 3 and 5 and pays its line wins. */
    static void place(Account a, char symbol, int lines, int bet, Random random) {
        a.board = SlotTable.drawWith(random, symbol, new boolean[] {true, false, true, false, true});
        a.prize = SlotTable.lineWins(a.board, lines, bet) * a.creditPrice;
    }

    /** The board of a dolphin free spin as its wins are counted: reels 2 and 4 all dolphins (C). */
    static String dolphins(String board) {
        String reel = SlotTable.BONUS.repeat(SlotTable.ROWS);
        return board.substring(0, SlotTable.ROWS) + reel + board.substring(2 * SlotTable.ROWS, 3 * SlotTable.ROWS) + reel
                + board.substring(4 * SlotTable.ROWS);
    }

    /** The sea game sails one ship at a time: reel 1 shows at most one. */
    static boolean oneShip(String board) {
        return board.substring(0, SlotTable.ROWS).indexOf('8') == board.substring(0, SlotTable.ROWS).lastIndexOf('8');
    }

    /**
     * Moves the boats one reel on (gone at the island, or sunk by a shark on their cell), launches a boat from a ship
     * on reel 1 and returns the chests they visit: for each boat, the chests on its cell and on the cells beside it.
     */
    static int sail(List<int[]> boats, String board) {
        boats.removeIf(b -> ++b[0] >= SlotTable.REELS || board.charAt(b[0] * SlotTable.ROWS + b[1]) == '7');
        int ship = board.substring(0, SlotTable.ROWS).indexOf('8');
        if (ship >= 0) {
            boats.add(new int[] {0, ship});
        }
        int chests = 0;
        for (int[] b : boats) {
            for (int reel = Math.max(0, b[0] - 1); reel <= Math.min(SlotTable.REELS - 1, b[0] + 1); reel++) {
                for (int row = Math.max(0, b[1] - 1); row <= Math.min(SlotTable.ROWS - 1, b[1] + 1); row++) {
                    chests += board.charAt(reel * SlotTable.ROWS + row) == '1' ? 1 : 0;
                }
            }
        }
        return chests;
    }

    /** True if the board has a ship on reel 1 and an island on reel 5. */
    static boolean seaFree(String board) {
        return board.substring(0, SlotTable.ROWS).indexOf('8') >= 0
                && board.substring(4 * SlotTable.ROWS).indexOf('9') >= 0;
    }

    /** The book symbol's pay per line: its line pay for the number of reels it stands on. */
    static int bookPay(String board, int symbol) {
        int reels = 0;
        for (int reel = 0; reel < SlotTable.REELS; reel++) {
            for (int row = 0; row < SlotTable.ROWS; row++) {
                if (board.charAt(reel * SlotTable.ROWS + row) == SlotTable.SYMBOLS.charAt(symbol - 1)) {
                    reels++;
                    break;
                }
            }
        }
        return SlotTable.PAYS[symbol - 1][reels];
    }
}
