// Stand-in for the game server: the bonus games of families D to G and I that read cells of their own, in the form their clients read them from a turn's advertText.
package standin.server;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Feature turns of the bonus games of families D to G and I that read cells of their own. A game with two
 * features plays them by turns per login. Wins are in total bets (lines times bet), paid with the turn.
 * <ul>
 * <li>76 (slots.bonus.feature.SlotGame): the lamp pick (LampPickFeature) "3,v1,v2,v3", three prizes picked, paying
 * their sum.</li>
 * <li>77 (app.slot.bonus2.SlotBonusBoard): the four buttons (BonusButtonsScreen) "2,v1..v4", button i showing prize
 * vi, paying their sum.</li>
 * <li>79 (app.slot.bonus.BonusSlot), by turns: the three picks (SelroDorGame) "2,v1,v2,v3", paying their sum; the
 * diamonds (AlmazSequence) "3,W,c1..cn", the colours (0 white, 1 blue, 2 red) of the diamonds opened until one colour
 * is found three times, paying W = ALMAZ[that colour].</li>
 * <li>98 (app.slots.game.bonus.BonusSlotMachine): the three stones (JewelBonus) "2,v1,v2,v3", the jewels of the stones
 * picked in turn, paying their sum.</li>
 * <li>2000 (app.slots.bonus4.PaylineSlotGame): three of twelve buttons (PickZenviTra) "1,v1,v2,v3", the prizes of the
 * picks in turn, paying their sum.</li>
 * <li>33 (app.bonus.prize.PrizeSlotGame): the prize bonus (PrizeBonus) "W", the start flag and the win in total bets
 * at once, paying W.</li>
 * <li>28 (app.bonus.mushroom.MushroomBonusScreen): the mushrooms (MushroomBonus) "1", a bonus not begun (cells 2..13,
 * the mushrooms picked, and 14, its win, are 0). The client counts its win itself, 10 cents a mushroom, from 0 again
 * when it picks on, so every take (and the twelfth mushroom) ends at 30; it adds that to the credit itself (setCoins)
 * and its reels then count the line win alone: it pays {@link #MUSHROOM_WIN} cents.</li>
 * <li>195 (app.slots.russian.RussianGameConfig): the dolls (MatrioshkaBonus), which start on symbol 1 on reels 1 and 5
 * with no line win (only its feature turns show that board): "1,d1..d5,1", each doll's free games until a 0 (the
 * doll frozen, the rest 0), cell 6 the free games' multiplier (1; their turns send RUSSIAN_FREE); the dolls' sum is
 * started as free games; no win.</li>
 * <li>270 and 4004 (game.fishing.FishingBonusConfig): the bear's fishing (BearFishingGame), which starts only on a turn
 * without a line win: such a board, and "M,r1..rn,255", the bear's rounds until its five fish (plus the red ones it
 * catches) are gone or the top multiplier is reached: r = v, a yellow fish raising the multiplier v steps, 100 + v a red
 * one giving v fish more, 0 or 100 one lost; M the multiplier it reaches. The bonus shows no win and pays none.</li>
 * </ul>
 */
class BonusCells {

    /** A prize in total bets. */
    static final int[] PRIZES = {1, 2, 3, 5, 10};
    /** Game 270/4004's multipliers (BearFishingGame.multiplierValues), from the first. */
    static final int[] FISHING_MULT = {2, 3, 4, 5, 8, 10, 12, 15, 20, 25, 30, 50};
    /** Game 79's diamonds: the win of three white, blue or red ones, in total bets. */
    static final int[] ALMAZ = {5, 10, 20};
    /** The cells of game 195's free games: their multiplier, 1, in cell 6. */
    static final String RUSSIAN_FREE = "0,0,0,0,0,0,1";
    /** Game 28's win in cents: three mushrooms of 10, as MushroomBonus ends. */
    static final int MUSHROOM_WIN = 30;

    private final SlotFeatures features;
    /** The logins whose last feature turn played the game's bonus game (their next one plays its other feature). */
    private final Map<Account, Boolean> bonusPlayed = new HashMap<>();

    BonusCells(SlotFeatures features) {
        this.features = features;
    }

    static boolean has(int gameId) {
        return gameId == 76 || gameId == 77 || gameId == 79 || gameId == 98 || gameId == 2000 || gameId == 33 || gameId == 28
                || gameId == 270 || gameId == 4004 || gameId == 195;
    }

    /**
     * A feature turn of the login's game (no free game running), its board drawn and its line wins in {@code a.prize}:
     * returns the advertText. A game that also has free games may hand the turn to {@code features.turn}.
     */
    String turn(Account a, int lines, int bet, Random random) {
        boolean bonus = bonusPlayed.remove(a) == null;
        if (bonus) {
            bonusPlayed.put(a, true);
        }
        StringBuilder cells = new StringBuilder();
        int won = 0;
        switch (a.gameId) {
            case 76:
                cells.append(3);
                won = prizes(cells, 3, random);
                break;
            case 28:
                cells.append(1);
                a.prize += MUSHROOM_WIN;
                break;
            case 195: {
                do {
                    a.board = SlotTable.drawWith(random, '1', SlotTable.ENDS);
                } while (SlotTable.lineWins(a.board, lines, bet) > 0);
                a.prize = 0;
                cells.append(1);
                int games = 0;
                boolean frozen = false;
                for (int i = 0; i < 5; i++) {
                    frozen |= random.nextInt(4) == 0;
                    int v = frozen ? 0 : 1 + random.nextInt(5);
                    games += v;
                    cells.append(',').append(v);
                }
                cells.append(",1");
                if (games > 0) {
                    features.startFree(a, games, 1);
                }
                break;
            }
            case 33:
                won = PRIZES[random.nextInt(PRIZES.length)];
                cells.append(won);
                break;
            case 270:
            case 4004: {
                while (SlotTable.lineWins(a.board, lines, bet) > 0) {
                    a.board = SlotTable.draw(random);
                }
                a.prize = 0;
                int fish = 5;
                int step = 0;
                StringBuilder rounds = new StringBuilder();
                while (fish > 0 && step < FISHING_MULT.length - 1) {
                    fish--;
                    int r = random.nextInt(10);
                    int v = r < 5 ? 1 + random.nextInt(3) : r < 7 ? 101 + random.nextInt(2) : r == 7 ? 0 : 100;
                    step = v > 0 && v < 100 ? Math.min(step + v, FISHING_MULT.length - 1) : step;
                    fish += v > 100 ? v - 100 : 0;
                    rounds.append(',').append(v);
                }
                cells.append(FISHING_MULT[step]).append(rounds).append(",255");
                break;
            }
            case 2000:
                cells.append(1);
                won = prizes(cells, 3, random);
                break;
            case 98:
                cells.append(2);
                won = prizes(cells, 3, random);
                break;
            case 77:
                cells.append(2);
                won = prizes(cells, 4, random);
                break;
            case 79:
                if (bonus) {
                    cells.append(2);
                    won = prizes(cells, 3, random);
                    break;
                }
                int[] found = new int[ALMAZ.length];
                StringBuilder colours = new StringBuilder();
                int colour;
                do {
                    colour = random.nextInt(ALMAZ.length);
                    colours.append(',').append(colour);
                } while (++found[colour] < 3);
                won = ALMAZ[colour];
                cells.append(3).append(',').append(won).append(colours);
                break;
            default:
                return "0";
        }
        a.prize += won * lines * bet * a.creditPrice;
        return cells.toString();
    }

    /** True if the board starts game 195's doll bonus: symbol 1 on reels 1 and 5 (RussianGameConfig.hasFirstLineWin). */
    static boolean dolls(String board) {
        return board.substring(0, SlotTable.ROWS).indexOf('1') >= 0
                && board.substring((SlotTable.REELS - 1) * SlotTable.ROWS).indexOf('1') >= 0;
    }

    /** Appends {@code n} prizes to the cells; returns their sum. */
    private static int prizes(StringBuilder cells, int n, Random random) {
        int sum = 0;
        for (int i = 0; i < n; i++) {
            int v = PRIZES[random.nextInt(PRIZES.length)];
            sum += v;
            cells.append(',').append(v);
        }
        return sum;
    }
}
