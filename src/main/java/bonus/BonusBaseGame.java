/*
 * Takes the parent screen's states but swaps the free-games state for a BonusIntroGame bound to
 * this screen.
 */
package bonus;

import app.game.wheel.AbstractGameScreen;
import game.features.MainScreen;

public class BonusBaseGame extends MainScreen {
    public BonusBaseGame(AbstractGameScreen game) {
        super(game);
    }

    @Override
    protected void initStates() {
        super.initStates();
        freeGamesState = new BonusIntroGame(this);
    }
}
