/*
 * Swaps the static spin sound around the LanmeNo feature: it is cleared after the inherited begin
 * logic has run and set to roll0 after the inherited end logic.
 */
package app.slot.variantm;

import app.screen2.SlotGameScreen;
import game.features.LanmeNoFeature;

public class VariantMLanmeNo extends LanmeNoFeature {

    public VariantMLanmeNo(SlotGameScreen mainScreen) {
        super(mainScreen);
    }

    /** {@inheritDoc} */
    @Override
    public void onLanmeNoBegin() {
        super.onLanmeNoBegin();
        SlotGameScreen.sndSpinName = "";
    }

    /** {@inheritDoc} */
    @Override
    public void onLanmeNoEnd() {
        super.onLanmeNoEnd();
        SlotGameScreen.sndSpinName = "roll0";
    }

}
