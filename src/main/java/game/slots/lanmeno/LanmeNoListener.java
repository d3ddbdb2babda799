/*
 * Extends the base free-games feature so that machine widgets follow its lifecycle. Each override
 * runs the base behaviour first and then shows, hides or sets text on named widgets. "lbwin" and
 * "lb_fs_win" appear at the start, "freebottom" at the begin, and all three are hidden at the end.
 */
package game.slots.lanmeno;

import game.features.LanmeNoFeature;
import app.screen2.SlotGameScreen;
import app.client.MainGame;

public class LanmeNoListener extends LanmeNoFeature
{
	public LanmeNoListener(SlotGameScreen game)
	{
		super(game);
	}

	@Override
	public void handlePendingStops()
	{
		super.handlePendingStops();
		getMachine().setWidgetVisible("credits", false);
	}

	@Override
	public void showLanmeNoStart()
	{
		super.showLanmeNoStart();
		getMachine().showWidget("lbwin");
		getMachine().showWidget("lb_fs_win");
	}

	@Override
	public void onDispose()
	{
		super.onDispose();
		// Shows getWinAmount divided by MainGame.creditPrice, e.g. 500 at a price of 10 gives 50.
		getMachine().setWidgetText("lb_fs_win", "" + (getMachine().getWinAmount() / MainGame.creditPrice));
	}

	@Override
	public void onLanmeNoBegin()
	{
		super.onLanmeNoBegin();
		getMachine().setWidgetVisible("freebottom", true);
	}

	@Override
	public void onLanmeNoEnd()
	{
		super.onLanmeNoEnd();
		getMachine().setWidgetVisible("lbwin", false);
		getMachine().setWidgetVisible("lb_fs_win", false);
		getMachine().setWidgetVisible("freebottom", false);
	}
}
