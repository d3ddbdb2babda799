/*
 * Main screen that switches between two reel setups depending on whether the incoming state is a
 * LanmeNoState. inFs tracks the current setup, so the reels are rebuilt only when it changes.
 * While inFs is set, reels are FreeGameReveal views, reel-stop handling is skipped and the spin
 * sound name is empty.
 */
package game.slots.variant1;

import game.features.FreeGameReveal;
import game.features.MainScreen;
import app.game.wheel.AbstractGameScreen;
import app.slot.state.LanmeNoState;
import app.slot.state.GameState;
import app.game.wheel.WheelActions;
import app.game.wheel.Callback;

public class Variant1Feature extends MainScreen
{
	private boolean inFs = false;

	public Variant1Feature(AbstractGameScreen game)
	{
		super(game);
	}

	@Override
	public void initButtonNames()
	{
		super.initButtonNames();

		creditLabelName = "lb_fs_win";
	}

	@Override
	public void setStateThen(GameState state, Callback cb)
	{
		if (state instanceof LanmeNoState)
		{
			if (!inFs)
			{
				sndSpinName = "";
				inFs = true;

				presenter.resetReels();
				presenter.attachAll();
				presenter.setReelStrings(game.getBoardCode());
			}
		} else
		{
			if (inFs)
			{
				sndSpinName = "roll0";
				inFs = false;

				presenter.resetReels();
				presenter.attachAll();
				presenter.setReelStrings(game.getBoardCode());
			}
		}

		// The base call runs for every state, after any rebuild, so cb is always passed on.
		super.setStateThen(state, cb);
	}

	@Override
	public WheelActions createReelView(int index)
	{
		if (inFs)
		{
			return new FreeGameReveal(index, game);
		}

		return super.createReelView(index);
	}

	@Override
	public void onReelStopped(int index)
	{
		if (!inFs)
		{
			super.onReelStopped(index);
		}
	}
}
