package game.fishing;

import scene.action.BlinkAction;
import app.gamble.cardgame.FreeGamesMessage;
import app.screen2.SlotGameScreen;

public class SubstituteWinsFeature extends FreeGamesMessage
{
	public SubstituteWinsFeature(SlotGameScreen presenter)
	{
		super(presenter);
	}
	
	@Override
	public void onLanmeNoBegin()
	{
		super.onLanmeNoBegin();
		freeGamesLabel = "";
		getMachine().showWidget("substitute_wins_feature");
		getMachine().showWidget("lb_feature_remaining");
		getMachine().showWidget("lb_substitute_wins");
		getMachine().setWidgetText("lb_feature_remaining", "" + game.getGame().getRemainingTurns());
		getMachine().setWidgetText("lb_substitute_wins", "" + getMachine().getResultCell(0));
		getMachine().getWidget("lb_substitute_wins").flags = 1; // Stays visible when the blinking stops.
	}
	
	@Override
	public void onLanmeNoEnd()
	{
		super.onLanmeNoEnd();
		getMachine().setWidgetVisible("substitute_wins_feature", false);
		getMachine().setWidgetVisible("lb_feature_remaining", false);
		getMachine().setWidgetVisible("lb_substitute_wins", false);
		getMachine().getWidget("lb_substitute_wins").flags = 0; // Default. 
		BlinkAction s = ((FishingBonus) game).substituteSequence;
		if (s != null) s.stop();
	}
	
	@Override
	protected void showOutstandingMessage()
	{
		if (getMachine().getResultCell(0) > 1)
		{
			freeGamesActive = true;
			showFreeGamesFrame();
		}
		else super.showOutstandingMessage();
	}
	
	@Override
	protected void showFreeGamesFrame()
	{
		super.showFreeGamesFrame();
		getMachine().setWidgetVisible("lbl_msg1", false);
		getMachine().setWidgetVisible("lbl_msg2", false);
	}
	
	@Override
	public void onDispose()
	{
		super.onDispose();
		game.getGame().setWidgetText("lb_feature_remaining", "" + (getMachine().getRiskLevel() > 0 ? game.getGame().getPendingScore() : game.getGame().getRemainingTurns()));
	}
}
