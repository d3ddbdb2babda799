/*
 * Main-screen logic for the alternate free-spins game; it changes MainScreen only by installing
 * LanmeNoRollListener as the free-games state.
 */
package slot.freespinsalt;

import app.game.wheel.AbstractGameScreen;
import game.features.MainScreen;

public class LanmeNoAltController extends MainScreen {

    public LanmeNoAltController(AbstractGameScreen game) {
        super(game);
    }

    @Override
    protected void initStates() {
        super.initStates();
        this.freeGamesState = new LanmeNoRollListener(this);
    }
}
