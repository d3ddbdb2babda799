package app.zenvitra;

import app.screen2.SlotGameScreen;
import game.features.LanmeNoFeature;

public class RollFeature extends LanmeNoFeature {


    public RollFeature(SlotGameScreen argGame) {
        super(argGame);
    }

    public void showIdle() {
        if ((getMachine().getResultCells() != null) && (getMachine().getResultCells().length > 1)) {
            lanmeNoActive = true;
            showLanmeNoStart();
            return;
        }
        super.showIdle();
    }

    public void onLanmeNoBegin() {
        super.onLanmeNoBegin();

        SlotGameScreen.sndSpinName = "";
    }

    public void onLanmeNoEnd() {
        super.onLanmeNoEnd();

        SlotGameScreen.sndSpinName = "roll0";
    }
}
