/*
 * Main screen for the bonus game that speeds up the "main anim" animation and replaces the
 * free-games state with a BonusRollState.
 */
package app.game.bonusgames;

import app.game.wheel.AbstractGameScreen;
import app.ui.AnimWidget;
import game.features.MainScreen;

public class BonusMainScene extends MainScreen {

    public BonusMainScene(AbstractGameScreen screen) {
        super(screen);
    }

    @Override
    protected void showMainPanel() {
        super.showMainPanel();

        // If no animation has that name, its timing is left as the parent set it.
        AnimWidget animWidget = getGame().findAnimation("main anim");
        if (animWidget != null) {
            animWidget.frameMillis = 10;
        }

    }

    @Override
    protected void initStates() {
        super.initStates();

        // Assigned after super.initStates() so it replaces whatever free-games state the parent
        // created.
        freeGamesState = new BonusRollState(this);
    }

}
