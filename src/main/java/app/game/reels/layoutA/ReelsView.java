/*
 * A main screen whose free-games state is replaced by a RollModeReels once the base states are
 * built.
 */
package app.game.reels.layoutA;

import app.game.wheel.AbstractGameScreen;
import game.features.MainScreen;

public class ReelsView extends MainScreen {
    public ReelsView(AbstractGameScreen game) {
        super(game);
    }

    @Override
    protected void initStates() {
        super.initStates();
        freeGamesState = new RollModeReels(this);
    }
}
