package app.game.lanmeno;

import app.screen2.SlotGameScreen;
import game.features.LanmeNoFeature;

public class LanmeNoCreditsState extends LanmeNoFeature {

    public LanmeNoCreditsState(SlotGameScreen screen) {
        super(screen);
    }

    @Override
    public void onLanmeNoEnter() {
        super.onLanmeNoEnter();

        getMachine().setFlag("credits", false);
    }

    @Override
    public void onLanmeNoBegin() {
        super.onLanmeNoBegin();

        getMachine().setFlag("freebottom", true);
    }

    @Override
    public void onLanmeNoEnd() {
        super.onLanmeNoEnd();

        getMachine().setFlag("freebottom", false);
    }

}
