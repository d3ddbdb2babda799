/*
 * Builds a main screen whose free-games state is replaced by a DaRollHandler once the parent's
 * states are set up.
 */
package app.slot.variant.da;

import app.game.wheel.AbstractGameScreen;
import game.features.MainScreen;

public class DaBonusMode extends MainScreen {

	public DaBonusMode(AbstractGameScreen parent) {
		super(parent);
	}

	@Override
	protected void initStates() {
		super.initStates();
		freeGamesState = new DaRollHandler(this);
	}
}
