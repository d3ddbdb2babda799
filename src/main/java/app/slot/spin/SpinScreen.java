/*
 * A main screen whose free games state is a SpinFeature, assigned after the base states so that
 * this assignment is the one kept.
 */
package app.slot.spin;

import app.game.wheel.AbstractGameScreen;
import game.features.MainScreen;

public class SpinScreen extends MainScreen
{
	public SpinScreen(AbstractGameScreen game) {
		super(game);
	}

	@Override
	protected void initStates() 
	{
		super.initStates();
		freeGamesState = new SpinFeature(this);
	}
}
