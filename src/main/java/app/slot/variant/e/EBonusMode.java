/*
 * Builds a main screen whose free-games state is replaced by an ERollHandler once the parent's
 * states are set up.
 */
package app.slot.variant.e;

import app.game.wheel.AbstractGameScreen;
import game.features.MainScreen;

public class EBonusMode extends MainScreen {

	public EBonusMode(AbstractGameScreen parent) {
		super(parent);
	}

	@Override
	protected void initStates() {
		super.initStates();
		freeGamesState = new ERollHandler(this);
	}
}
