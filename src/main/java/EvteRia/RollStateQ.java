/*
 * Hooks the LanmeNo feature's begin and end so that the static SlotGameScreen.sndSpinName is empty
 * while the feature runs and is set to roll0 after it, each time after the base handler has run.
 */
package EvteRia;

import app.screen2.SlotGameScreen;
import game.features.LanmeNoFeature;

public class RollStateQ extends LanmeNoFeature {
    public RollStateQ(SlotGameScreen stateMachine) {
        super(stateMachine);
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
