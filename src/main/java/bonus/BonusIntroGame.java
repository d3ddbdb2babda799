/*
 * Runs the intro of a bonus feature: entering shows the buttons, begins the feature, marks it
 * active and shows its start screen. While the feature runs the spin sound name is empty, and it
 * becomes "roll0" once the feature ends.
 */
package bonus;

import app.screen2.SlotGameScreen;
import app.slot.state.GameState;
import game.features.LanmeNoFeature;

public class BonusIntroGame extends LanmeNoFeature {
    public BonusIntroGame(SlotGameScreen screen) {
        super(screen);
    }

    @Override
    public void onEnter(GameState state) {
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
    public boolean isActive() {
        return true;
    }

    @Override
    public void onLanmeNoStep() {
        // Each step sets introStartTime back to 500 rather than advancing it.
        introStartTime = 500;
    }
}
