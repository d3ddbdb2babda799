/*
 * Builds the inherited main-screen states first, then installs a VariantMLanmeNo bound to this
 * screen as freeGamesState so that the free games carry its spin-sound changes.
 */
package app.slot.variantm;

import app.game.wheel.AbstractGameScreen;
import game.features.MainScreen;

public class VariantMMainScreen extends MainScreen {

    public VariantMMainScreen(AbstractGameScreen slotGame) {
        super(slotGame);
    }

    /** {@inheritDoc} */
    @Override
    protected void initStates() {
        super.initStates();
        freeGamesState = new VariantMLanmeNo(this);
    }

}
