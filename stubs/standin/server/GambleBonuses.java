// Stand-in for the game server: family C's bonus games started by cell 0 = 255 (issue 30), in the form their clients read them from a turn's advertText.
package standin.server;

import java.util.Random;

/** Feature turns of family C's bonus games started by cell 0 = 255 (issue 30). */
class GambleBonuses {

    private final SlotFeatures features;

    GambleBonuses(SlotFeatures features) {
        this.features = features;
    }

    static boolean has(int gameId) {
        return false;
    }

    /**
     * A feature turn of the login's game (no free game running), its board drawn and its line wins in {@code a.prize}:
     * returns the advertText. A game that also has free games may hand the turn to {@code features.turn}.
     */
    String turn(Account a, int lines, int bet, Random random) {
        return "0";
    }
}
