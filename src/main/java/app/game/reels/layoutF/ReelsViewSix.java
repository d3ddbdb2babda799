/*
 * A main screen that swaps in a RollModeView as its free-games state once the base states exist.
 */
package app.game.reels.layoutF;

import app.game.wheel.AbstractGameScreen;
import game.features.MainScreen;

public class ReelsViewSix extends MainScreen {
    public ReelsViewSix(AbstractGameScreen game) {
        super(game);
    }

    @Override
    protected void initStates() {
        super.initStates();
        freeGamesState = new RollModeView(this);
    }
}
