/*
 * Keeps MainScreen's default states but, after base setup, replaces the free-games state with a
 * RollStateQ bound to this screen.
 */
package EvteRia;

import app.game.wheel.AbstractGameScreen;
import game.features.MainScreen;

public class EvteRiaStates extends MainScreen {

    public EvteRiaStates(AbstractGameScreen stateMachine) {
        super(stateMachine);
    }

    @Override
    protected void initStates() {
        super.initStates();
        freeGamesState = new RollStateQ(this);
    }


}
