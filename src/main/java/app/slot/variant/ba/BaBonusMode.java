/*
 * Builds a main screen whose free-games state is replaced by a BaRollHandler once the parent's
 * states are set up.
 */
package app.slot.variant.ba;

import app.game.wheel.AbstractGameScreen;
import game.features.MainScreen;

public class BaBonusMode extends MainScreen {

	public BaBonusMode(AbstractGameScreen parent) {
		super(parent);
	}

	@Override
	protected void initStates() {
		super.initStates();
		freeGamesState = new BaRollHandler(this);
	}
}
