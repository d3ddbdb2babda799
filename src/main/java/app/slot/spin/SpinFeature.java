/*
 * Makes a LanmeNo feature that is always active, shows the buttons and starts its run on entry. It
 * blanks the spin sound name while running and restores roll0 at the end.
 */
package app.slot.spin;

import app.screen2.SlotGameScreen;
import app.slot.state.GameState;
import game.features.LanmeNoFeature;

public class SpinFeature extends LanmeNoFeature {

    public SpinFeature(SlotGameScreen game) {
        super(game);
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void onEnter(GameState oldState) {
        game.showButtons();
        onLanmeNoBegin();
        lanmeNoActive = true;
        showLanmeNoStart();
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

    @Override
    public void onLanmeNoStep() {
        // Each step only sets introStartTime to 500 and does not call the parent's step.
        introStartTime = 500L;
    }

}
