/*
 * Extends the LanmeNo feature only to blank the spin sound name while it runs and restore roll0
 * when it ends.
 */
package app.slot.wheel;

import app.screen2.SlotGameScreen;
import game.features.LanmeNoFeature;

public class WheelFeature extends LanmeNoFeature {

    public WheelFeature(SlotGameScreen game) {
        super(game);
    }

    @Override
    public void onLanmeNoBegin() {
        super.onLanmeNoBegin();
        SlotGameScreen.sndSpinName = "";
    }

    @Override
    public void onLanmeNoEnd() {
        super.onLanmeNoEnd();
        SlotGameScreen.sndSpinName = "roll0";
    }

}
