/*
 * Configures a gamble-enabled slot: the primary flow is an ArrowsGame bound to this config, the
 * secondary flow is a red/black gamble with its own lose-card name, and each symbol code is mapped
 * to art.
 */
package arrows;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.game.gamble.RedBlackGamble;
import app.game.gamble.SlotMachine;
import app.screen2.IdleState;
import game.bonus.gamble.GambleGameConfig;

public class ArrowsSlotConfig extends GambleGameConfig {

    public SlotMachine createPrimaryFlow() {
        return new ArrowsGame(this);
    }

    public IdleState createSecondaryFlow() {
        return new RedBlackGamble(this) {
            public void initNames() {
                super.initNames();
                loseCardName = "lose_card";
            }
        };
    }

    public Pair<String, Integer> getSymbolAsset(int reel, int row, int sym) {
        if (sym == SymbolIds.L)
            return new Pair<String, Integer>("arrows_icon", 0);
        // The checks run in order, so SymbolIds.L always wins; SymbolIds.F gets scatter art only
        // at feature level 0 and otherwise falls through to low_win.
        if (sym == SymbolIds.F && getFeatureLevel() == 0)
            return new Pair<String, Integer>("scatter_icon", 0);
        return new Pair<String, Integer>("low_win", 0);
    }

}
