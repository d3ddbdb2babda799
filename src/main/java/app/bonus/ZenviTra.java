package app.bonus;

import A.A.G.K.SuperSlotScene;
import A.A.G.K.S.BaseGameScreen;
import app.screen2.IdleState;

public class ZenviTra extends BaseGameScreen {

    @Override
    public String getBuildId() {
        return "182";
    }

    @Override
    public SuperSlotScene createGameState() {
        return new BonusStateScreen(this);
    }

    @Override
    public void onBonusStart() {
        applyConfig(new BonusConfig(this));
    }

    @Override
    public IdleState createDoubleUp() {
        return new BonusScreen(this);
    }

    @Override
    public boolean isAutoplay() {
        return true;
    }

}
