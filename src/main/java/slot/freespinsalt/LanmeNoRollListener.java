/*
 * Silences the spin sound while the LanmeNo feature runs by clearing the shared static sndSpinName
 * on begin and restoring "roll0" on end, each after the parent's handling.
 */
package slot.freespinsalt;

import app.screen2.SlotGameScreen;
import game.features.LanmeNoFeature;

public class LanmeNoRollListener extends LanmeNoFeature {

    public LanmeNoRollListener(SlotGameScreen screen) {
        super(screen);
    }

    @Override
    public void onLanmeNoBegin() {
        super.onLanmeNoBegin();
        SlotGameScreen.sndSpinName = ""; // turn off roll sound
    }

    @Override
    public void onLanmeNoEnd() {
        super.onLanmeNoEnd();
        SlotGameScreen.sndSpinName = "roll0"; // turn on roll sound
    }
}
