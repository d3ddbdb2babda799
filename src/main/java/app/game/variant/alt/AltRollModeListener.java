/*
 * Swaps the shared static spin sound name while the feature runs: after the base class handles
 * each event, it clears the name on begin and restores "roll0" on end.
 */
package app.game.variant.alt;

import game.features.LanmeNoFeature;
import app.screen2.SlotGameScreen;

public class AltRollModeListener extends LanmeNoFeature {

    public AltRollModeListener(SlotGameScreen slotGameScreen) {
        super(slotGameScreen);
    }

    @Override
    public void onLanmeNoBegin() {
        super.onLanmeNoBegin();

        // Change spining sound
        SlotGameScreen.sndSpinName = "";
    }

    @Override
    public void onLanmeNoEnd() {
        super.onLanmeNoEnd();

        // Change spining sound
        SlotGameScreen.sndSpinName = "roll0";
    }
}
