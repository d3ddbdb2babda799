/*
 * Slot feature that opens the LanmeNo feature instead of the normal idle state when a spin leaves
 * more than one result cell. It also switches the shared spin sound name off while the feature
 * runs and back on afterwards.
 */
package app.zenvitra;

import app.game.wheel.AbstractGameScreen;
import app.screen2.SlotGameScreen;
import game.features.LanmeNoFeature;

public class RollFeature extends LanmeNoFeature {


    public RollFeature(SlotGameScreen argGame) {
        super(argGame);
    }

    /** The game of the screen. */
    public AbstractGameScreen getGameView() {
        return getMachine();
    }

    public void showIdle() {
        // A null array or one with a single cell takes the normal idle path in the superclass.
        if ((getGameView().getResultCells() != null) && (getGameView().getResultCells().length > 1)) {
            lanmeNoActive = true;
            showLanmeNoStart();
            return;
        }
        super.showIdle();
    }

    public void onLanmeNoBegin() {
        super.onLanmeNoBegin();

        // sndSpinName is static, so this change reaches every SlotGameScreen until onLanmeNoEnd
        // sets it back.
        SlotGameScreen.sndSpinName = "";
    }

    public void onLanmeNoEnd() {
        super.onLanmeNoEnd();

        SlotGameScreen.sndSpinName = "roll0";
    }
}
