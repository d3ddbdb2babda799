/*
 * Slot config with double-up enabled, a red/black gamble as its secondary flow, a maximum bet of
 * 200, sticky wilds, and a ThemedReelGame as its primary flow.
 */
package themed;

import app.core.util.Pair;
import app.game.gamble.RedBlackGamble;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.screen2.IdleState;

public class ThemedSlotConfig extends SlotGame {

    public String getObjectPattern() {
        return "obj_{bar}_{sym}";
    }

    public SlotMachine createPrimaryFlow() {
        return new ThemedReelGame(this);
    }

    public boolean canDoubleUp() {
        return true;
    }

    public IdleState createSecondaryFlow() {
        return new RedBlackGamble(this);
    }

    public int getMaxBet() {
        return 200;
    }

    public boolean isStickyWild() {
        return true;
    }

    /**
     * @param sym Symbol code
     * @return asset name and frame, or null
     */
    public Pair<String, Integer> getSymbolAsset(int reel, int row, int sym) {
        // Any symbol the scorer contains maps to themed_icon frame 0, but only at feature level 0;
        // every other case returns null.
        if (getScorer().containsSymbol(sym) && getFeatureLevel() == 0)
            return new Pair<String, Integer>("themed_icon", 0);
        return null;
    }

}
