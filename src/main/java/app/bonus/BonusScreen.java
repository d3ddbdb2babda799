/*
 * Makes a risk round show its doubling target. Attaching hides the risk widget, shows the
 * double-to and next-win widgets, and zeroes the double-win label. A lost risk hides those two
 * widgets, shows the risk widget again and zeroes the win.
 */
package app.bonus;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ComponentBase;
import app.client.MainGame;
import slot.base.BaseGameStrings;

public class BonusScreen extends BaseGameStrings {

    public BonusScreen(AbstractGameScreen g) {
        super(g);
    }

    @Override
    public void attachChild(ComponentBase service) {
        super.attachChild(service);
        getGame().setVisible(this.riskKey, false);
        getGame().showWidget(this.doubleToKey);
        getGame().showWidget(this.doubleNextWinKey);
        // Integer division drops fractions before doubling, so a bet of 250 at a credit price of
        // 100 shows 4.
        getGame().setText(this.doubleNextWinKey, "" + (getGame().getBetAmount() / MainGame.creditPrice) * 2);
        getGame().setText(this.doubleWinKey, "0");
    }

    @Override
    public void onRiskLose() {
        super.onRiskLose();
        getGame().setVisible(this.doubleToKey, false);
        getGame().setVisible(this.doubleNextWinKey, false);
        getGame().showWidget(this.riskKey);
        getGame().setText(this.doubleWinKey, "0");
    }

}
