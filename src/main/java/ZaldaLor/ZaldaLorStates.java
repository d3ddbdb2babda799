/*
 * Keeps MainScreen's default states but, after base setup, replaces the free-games state with a
 * RollGameState bound to this screen.
 */
package ZaldaLor;

import app.game.wheel.AbstractGameScreen;
import game.features.MainScreen;

public class ZaldaLorStates extends MainScreen {

    public ZaldaLorStates(AbstractGameScreen stateMachine) {
        super(stateMachine);
    }

    @Override
    protected void initStates() {
        super.initStates();
        freeGamesState = new RollGameState(this);
    }


}
