/*
 * Main screen whose free-games state, after the base setup, is replaced by a LanmeNoListener.
 */
package game.slots.lanmeno;

import game.features.MainScreen;
import game.features.SlotGame;

public class LanmeNoGameFeature extends MainScreen
{
	public LanmeNoGameFeature(SlotGame game)
	{
		super(game);
	}

	@Override
	protected void initStates()
	{
		super.initStates();

		freeGamesState = new LanmeNoListener(this);
	}
}
