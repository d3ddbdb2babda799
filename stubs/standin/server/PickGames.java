// Stand-in for the game server: the pick bonus games of families D to H, in the form their clients read them from a turn's advertText.
package standin.server;

import java.util.Map;
import java.util.Random;

/**
 * Feature turns of the pick bonus games of families D to H: the turn's advertText holds the prizes of the picks the
 * bonus opens, one after the other, each one of SlotFeatures.PICK_VALUES; the turn pays their sum as the client
 * counts it.
 * <ul>
 * <li>PICKS (game 24, app.slots.bonus2.ZenviTra and its BonusPicker): "N,v1..vN", N picks (one of PICK_COUNTS) of the
 * twelve boxes; pays the sum times the total bet.</li>
 * <li>LINE_PICKS (game 34, app.slots.bonus3.ZenviTraScreen and its BonusWinHandler): the same cells; pays the sum times
 * the bet per line.</li>
 * <li>BOXES (game 73, app.slot.feature.LineSlotGame and its SelroDorScreen): "1,v1,v2,v3", three boxes of six; pays
 * the sum times the total bet.</li>
 * </ul>
 */
class PickGames {

    enum Kind { PICKS, LINE_PICKS, BOXES }

    static final int[] PICK_COUNTS = {3, 4, 5};

    static final Map<Integer, Kind> KINDS = Map.of(24, Kind.PICKS, 34, Kind.LINE_PICKS, 73, Kind.BOXES);

    private final SlotFeatures features;

    PickGames(SlotFeatures features) {
        this.features = features;
    }

    static boolean has(int gameId) {
        return KINDS.containsKey(gameId);
    }

    /**
     * A feature turn of the login's game (no free game running), its board drawn and its line wins in {@code a.prize}:
     * returns the advertText. A game that also has free games may hand the turn to {@code features.turn}.
     */
    String turn(Account a, int lines, int bet, Random random) {
        Kind kind = KINDS.get(a.gameId);
        int count = kind == Kind.BOXES ? 3 : PICK_COUNTS[random.nextInt(PICK_COUNTS.length)];
        StringBuilder cells = new StringBuilder(kind == Kind.BOXES ? "1" : "" + count);
        int won = 0;
        for (int i = 0; i < count; i++) {
            int v = SlotFeatures.PICK_VALUES[random.nextInt(SlotFeatures.PICK_VALUES.length)];
            won += v;
            cells.append(',').append(v);
        }
        a.prize += won * (kind == Kind.LINE_PICKS ? 1 : lines) * bet * a.creditPrice;
        return cells.toString();
    }
}
