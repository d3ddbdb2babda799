/*
 * Builds a main screen whose initStates runs the inherited setup first, then installs a
 * RollModeListener as the free-games state.
 */
package game.features;

import game.features.MainScreen;
import app.game.wheel.AbstractGameScreen;

public class FeatureInitializer extends MainScreen {

    public FeatureInitializer(AbstractGameScreen abstractGameScreen) {
        super(abstractGameScreen);
    }

    @Override
    protected void initStates() {
        super.initStates();

        // Rol Mode
        freeGamesState = new RollModeListener(this);
    }
}
