/*
 * Main screen that swaps in a LanmeNoCreditsState as the free-games state after the parent builds
 * its states.
 */
package app.game.lanmeno;

import game.features.MainScreen;
import game.features.SlotGame;

public class LanmeNoScene extends MainScreen {

    public LanmeNoScene(SlotGame game) {
        super(game);
    }

    @Override
    protected void initStates() {
        super.initStates();

        freeGamesState = new LanmeNoCreditsState(this);
    }
}
