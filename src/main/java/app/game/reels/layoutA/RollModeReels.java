/*
 * Clears the shared static spin sound name when the LanmeNo feature begins and sets it to "roll0"
 * when it ends, in each case after the parent's handling has run.
 */
package app.game.reels.layoutA;

import app.screen2.SlotGameScreen;
import game.features.LanmeNoFeature;

public class RollModeReels extends LanmeNoFeature {
    public RollModeReels(SlotGameScreen slotGameScreen) {
        super(slotGameScreen);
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
