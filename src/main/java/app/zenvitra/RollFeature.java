package app.zenvitra;

import app.screen2.SlotGameScreen;
import game.features.LanmeNoFeature;

public class RollFeature extends LanmeNoFeature {


    public RollFeature(SlotGameScreen argGame) {
        super(argGame);
    }

    public void showIdle() {
        if ((getGameView().getResultCells() != null) && (getGameView().getResultCells().length > 1)) {
            lanmeNoActive = true;
            showLanmeNoStart();
            return;
        }
        super.showIdle();
    }

    public void onFeatureStart() {
        super.onFeatureStart();

        SlotGameScreen.sndSpinName = "";
    }

    public void onFeatureEnd() {
        super.onFeatureEnd();

        SlotGameScreen.sndSpinName = "roll0";
    }
}
