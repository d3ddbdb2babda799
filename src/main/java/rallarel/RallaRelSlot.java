/*
 * Configures a game that returns a scatter-ring win only while the current bet unit is positive,
 * and builds its scene with a fixed sound name.
 */
package rallarel;

import app.core.util.Pair;
import app.screen2.SlotGameScreen;
import game.geisha.GeishaConfig;
import game.geisha.RallaRelGame;

import java.util.SortedSet;

public class RallaRelSlot extends GeishaConfig {

    @Override
    public Pair<String, Integer> findWinLine(SortedSet<Integer> data) {
        // Pairs the scatters_ring key with its configured value; a bet unit of zero or less yields
        // null.
        if (getBetUnit(getBetIndex()) > 0) {
            return new Pair<String, Integer>("scatters_ring",
                    getConfigValue("scatters_ring"));
        }
        return null;
    }

    @Override
    public SlotGameScreen createGameScene() {
        return new RallaRelGame(this) {
            {
                rallaRelName = "spec_snd5";
            }
        };
    }

}
