/*
 * Wraps the LanmeNo feature so that the shared SlotGameScreen spin sound name is blank while it
 * runs and back to roll0 once it ends, each set after the base handler has run.
 */
package ZaldaLor;

import app.screen2.SlotGameScreen;
import game.features.LanmeNoFeature;

public class RollGameState extends LanmeNoFeature {
    public RollGameState(SlotGameScreen stateMachine) { super(stateMachine); }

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
