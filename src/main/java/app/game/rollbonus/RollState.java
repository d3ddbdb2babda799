/*
 * Free-games state that clears the shared static spin-sound name when the feature begins and sets
 * it to roll0 when it ends.
 */
package app.game.rollbonus;

import app.screen2.SlotGameScreen;
import game.features.LanmeNoFeature;

public class RollState extends LanmeNoFeature {

    public RollState(SlotGameScreen screen) {
        super(screen);
    }

    @Override
    public void onLanmeNoBegin() {
        super.onLanmeNoBegin();

        // Cleared after super, so the parent's begin handling still sees the previous sound name.
        SlotGameScreen.sndSpinName = "";
    }

    @Override
    public void onLanmeNoEnd() {
        super.onLanmeNoEnd();

        SlotGameScreen.sndSpinName = "roll0";
    }

}
