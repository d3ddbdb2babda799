/*
 * Configures a game with six allowed levels, a maximum bet of 50 and a scatter-ring win returned
 * only while the current bet unit is positive.
 */
package scatters;

import app.core.util.Pair;
import game.geisha.GeishaConfig;

import java.util.SortedSet;

public class ScatterRingSlot extends GeishaConfig {

    @Override
    public void initTurnIndices() {
        validLevels = new int[] { 0, 1, 2, 5, 25, 50 };
    }

    @Override
    public int getMaxBet() {
        return 50;
    }

    @Override
    public Pair<String, Integer> findWinLine(SortedSet<Integer> data) {
        // A bet unit of zero or less gives null, so no ring win is reported.
        if (getBetUnit(getBetIndex()) > 0) {
            return new Pair<String, Integer>("scatters_ring",
                    getConfigValue("scatters_ring"));
        }
        return null;
    }

}
