package app.bonus;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ComponentBase;
import A.A.MainGame;
import A.A.G.K.S.BaseGameStrings;

public class BonusScreen extends BaseGameStrings {

    public BonusScreen(AbstractGameScreen g) {
        super(g);
    }

    @Override
    public void attachChild(ComponentBase service) {
        super.attachChild(service);
        getGame().setVisible(this.riskKey, false);
        getGame().showWidget(this.doubleToLabelKey);
        getGame().showWidget(this.doubleToKey);
        getGame().setText(this.doubleToKey, "" + (getGame().getBetAmount() / MainGame.progressPercent) * 2);
        getGame().setText(this.doubleWinKey, "0");
    }

    @Override
    public void onRiskLose() {
        super.onRiskLose();
        getGame().setVisible(this.doubleToLabelKey, false);
        getGame().setVisible(this.doubleToKey, false);
        getGame().showWidget(this.riskKey);
        getGame().setText(this.doubleWinKey, "0");
    }

}
