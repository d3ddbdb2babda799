/*
 * Builds a main screen whose free-games state is an AltRollModeListener, installed after the
 * inherited state setup in initStates has run.
 */
package app.game.variant.alt;

import game.features.MainScreen;
import app.game.wheel.AbstractGameScreen;

public class AltFeatureInitializer extends MainScreen {

    public AltFeatureInitializer(AbstractGameScreen abstractGameScreen) {
        super(abstractGameScreen);
    }

    @Override
    protected void initStates() {
        super.initStates();

        // Rol Mode
        freeGamesState = new AltRollModeListener(this);
    }
}
