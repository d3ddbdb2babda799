package slot.bonus;

import app.screen2.SlotGameScreen;
import game.features.LanmeNoFeature;

public class BonusRollListener extends LanmeNoFeature {

    public BonusRollListener(SlotGameScreen screen) {
        super(screen);
    }

    /**
     * Goes straight to the free spins start instead of idle
     * while the machine holds more than one result.
     */
    @Override
    public void showIdle() {
        if(getMachine().getResultCells() != null && getMachine().getResultCells().length > 1) {
            lanmeNoActive = true;
            showLanmeNoStart();
        } else {
            super.showIdle();
        }
    }

    @Override
    public void onLanmeNoBegin() {
        super.onLanmeNoBegin();
        SlotGameScreen.sndSpinName = ""; // turn off roll sound
        getMachine().setItemVisible("freebottom", true);
    }

    @Override
    public void onLanmeNoEnd() {
        super.onLanmeNoEnd();
        SlotGameScreen.sndSpinName = "roll0"; // turn on roll sound
        getMachine().setItemVisible("freebottom", false);
    }
}
