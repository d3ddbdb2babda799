/*
 * Switches slot controls for the LanmeNo phase. On begin the line, bet and start buttons are
 * hidden and the free-spin widgets shown; on end the reverse happens, each time after the parent
 * handler runs.
 */
package slots.bonus.feature;

import app.screen2.SlotGameScreen;
import app.slot.state.LanmeNoState;

public class LanmeNoPanel extends LanmeNoState
{
	public LanmeNoPanel(SlotGameScreen presenter)
	{
		super(presenter);
	}

	@Override
	public void onLanmeNoBegin()
	{
		super.onLanmeNoBegin();
		setLanmeNoVisible(true);
	}

	@Override
	public void onLanmeNoEnd()
	{
		super.onLanmeNoEnd();
		setLanmeNoVisible(false);
	}

	public void setLanmeNoVisible(boolean visible)
	{
		// Each button gets the opposite visibility of the free-spin pair, so false restores the
		// normal bet controls.
		game.getGame().setWidgetVisible(SlotGameScreen.buttonPlusLineName, !visible);
		game.getGame().setWidgetVisible(SlotGameScreen.buttonBetOneName, !visible);
		game.getGame().setWidgetVisible(SlotGameScreen.buttonBetMaxName, !visible);
		game.getGame().setWidgetVisible(SlotGameScreen.buttonStartName, !visible);
		game.getGame().setWidgetVisible("free_spins", visible);
		game.getGame().setWidgetVisible("lb_fs_left", visible);
	}

	@Override
	public void onDispose()
	{
		super.onDispose();
		// With a positive total score the counter shows remaining turns, otherwise the pending
		// score.
		if (getMachine().getTotalScore() > 0)
		{
			game.getGame().setText("lb_fs_left", game.getGame().getRemainingTurns() + "");
		}
		else
		{
			game.getGame().setText("lb_fs_left", game.getGame().getPendingScore() + "");
		}
	}
}
