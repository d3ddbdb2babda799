/*
 * Main screen whose free-games state is an anonymous LanmeNoFeature that clears the static
 * SlotGameScreen.sndSpinName when the round begins and sets it to "roll0" when the round ends.
 */
package game.slots.zenvitra;

import game.features.LanmeNoFeature;
import game.features.MainScreen;
import app.game.wheel.AbstractGameScreen;
import app.screen2.SlotGameScreen;

public class ZenviTraFeature extends MainScreen
{
	public ZenviTraFeature(AbstractGameScreen game)
	{
		super(game);
	}

	@Override
	protected void initStates()
	{
		super.initStates();

		freeGamesState = new LanmeNoFeature(this)
		{
			@Override
			public void onLanmeNoBegin()
			{
				super.onLanmeNoBegin();
				SlotGameScreen.sndSpinName = "";
			}

			@Override
			public void onLanmeNoEnd()
			{
				super.onLanmeNoEnd();
				SlotGameScreen.sndSpinName = "roll0";
			}
		};
	}
}
