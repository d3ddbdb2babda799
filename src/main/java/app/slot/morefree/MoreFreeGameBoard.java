package app.slot.morefree;

import game.features.LanmeNoFeature;
import game.features.MainScreen;
import app.game.wheel.AbstractGameScreen;

/**
 * Main screen whose free spins feature shows the "morefreegames" widget as its counters.
 */

public class MoreFreeGameBoard extends MainScreen {

    public MoreFreeGameBoard(AbstractGameScreen screen) {
        super(screen);
    }

    @Override
    protected void initStates() {
        super.initStates();
        freeGamesState = new LanmeNoFeature(this){
            @Override
            public void showCounters() {
                getMachine().showWidget("morefreegames");
            }
        };
    }

}
