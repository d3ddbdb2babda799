/*
 * Builds a main screen whose free-games state is an anonymous LanmeNoFeature. On begin and end of
 * that feature, after the base callback runs, it swaps the static spin sound name and shows or
 * hides three machine elements, so the free-game sound and background exist only between the two
 * callbacks.
 */
package app.game.variant.bonus;

import game.features.LanmeNoFeature;
import game.features.MainScreen;
import app.game.wheel.AbstractGameScreen;
import app.screen2.SlotGameScreen;

public class LanmeNoFeatureBuilder extends MainScreen {
    public LanmeNoFeatureBuilder(AbstractGameScreen slotGameScreen) {
        super(slotGameScreen);
    }

    @Override
    protected void initStates() {
        super.initStates();

        // Assigned after super.initStates() so this object replaces any free-games state the base
        // set up.
        freeGamesState = new LanmeNoFeature(this) {
            @Override
            public void onLanmeNoBegin() {
                super.onLanmeNoBegin();

                // Change spining sound
                SlotGameScreen.sndSpinName = "";

                // Show new background
                getMachine().setVisible("freebottom", true);
                getMachine().setVisible("freescreenleft", true);
                getMachine().setVisible("freescreenright", true);
            }

            @Override
            public void onLanmeNoEnd() {
                super.onLanmeNoEnd();

                // Change spining sound
                SlotGameScreen.sndSpinName = "roll0";

                // Show original background
                getMachine().setVisible("freebottom", false);
                getMachine().setVisible("freescreenleft", false);
                getMachine().setVisible("freescreenright", false);
            }
        };
    }
}
