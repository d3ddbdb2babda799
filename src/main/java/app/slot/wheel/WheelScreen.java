/*
 * A main screen whose free games state is a WheelFeature, assigned after the base states so that
 * this assignment is the one kept.
 */
package app.slot.wheel;

import app.game.wheel.AbstractGameScreen;
import game.features.MainScreen;

public class WheelScreen extends MainScreen
{
	public WheelScreen(AbstractGameScreen game) {
		super(game);
	}

	@Override
	protected void initStates() 
	{
		super.initStates();
		freeGamesState = new WheelFeature(this);
	}
}
