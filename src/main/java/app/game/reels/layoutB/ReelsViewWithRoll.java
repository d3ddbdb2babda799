/*
 * A main screen whose free-games state is an anonymous LanmeNoFeature that clears the shared spin
 * sound name when that feature begins and sets it to "roll0" when it ends.
 */
package app.game.reels.layoutB;

import app.game.wheel.AbstractGameScreen;
import app.screen2.SlotGameScreen;
import game.features.LanmeNoFeature;
import game.features.MainScreen;

public class ReelsViewWithRoll extends MainScreen {
    public ReelsViewWithRoll(AbstractGameScreen game) {
        super(game);
    }

    @Override
    protected void initStates() {
        super.initStates();
        freeGamesState = new LanmeNoFeature(this) {
            @Override
            public void onLanmeNoBegin() {
                super.onLanmeNoBegin();
                // The assignment follows the base begin handler, so this empty name replaces
                // whatever that call may have set.
                SlotGameScreen.sndSpinName = "";

            }

            @Override
            public void onLanmeNoEnd() {
                super.onLanmeNoEnd();
                SlotGameScreen.sndSpinName = "roll0";

            }
        };
    }
}
