/*
 * Main screen that replaces the parent's free-games state with a RollState once the parent has
 * built its states.
 */
package app.game.rollbonus;

import app.game.wheel.AbstractGameScreen;
import game.features.MainScreen;

public class RollScene extends MainScreen {

    public RollScene(AbstractGameScreen screen) {
        super(screen);
    }

    @Override
    protected void initStates() {
        super.initStates();

        freeGamesState = new RollState(this);
    }

}
