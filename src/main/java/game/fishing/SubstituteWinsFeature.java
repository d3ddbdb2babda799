/*
 * Shows a substitute-wins panel during free games, showing remaining spins and the first result
 * when the feature begins, and hiding the panel and stopping the game's substitute blink sequence
 * when it ends. Results above one show the free-games frame without its two message labels.
 * Disposal rewrites the remaining-spins label.
 */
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
		getMachine().show("substitute_wins_feature");
		getMachine().show("lb_feature_remaining");
		getMachine().show("lb_substitute_wins");
		getMachine().setText("lb_feature_remaining", "" + game.getSlotGame().getRemainingSpins());
		getMachine().setText("lb_substitute_wins", "" + getMachine().getResult(0));
		getMachine().getWidget("lb_substitute_wins").flags = 1; // Stays visible when the blinking stops.
	}
	
	@Override
	public void onLanmeNoEnd()
	{
		super.onLanmeNoEnd();
		getMachine().setVisible("substitute_wins_feature", false);
		getMachine().setVisible("lb_feature_remaining", false);
		getMachine().setVisible("lb_substitute_wins", false);
		getMachine().getWidget("lb_substitute_wins").flags = 0; // Default. 
		// The cast requires game to be a FishingBonus; the null check skips stopping when no
		// sequence is set.
		BlinkAction s = ((FishingBonus) game).substituteSequence;
		if (s != null) s.stop();
	}
	
	@Override
	protected void showOutstandingMessage()
	{
		// A result of 2 shows the frame; 0 or 1 falls back to the inherited message.
		if (getMachine().getResult(0) > 1)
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
		getMachine().setVisible("lbl_msg1", false);
		getMachine().setVisible("lbl_msg2", false);
	}
	
	@Override
	public void onDispose()
	{
		super.onDispose();
		// A positive last win shows pending spins, otherwise remaining spins.
		game.getSlotGame().setText("lb_feature_remaining", "" + (getMachine().getLastWin() > 0 ? game.getSlotGame().getPendingSpins() : game.getSlotGame().getRemainingSpins()));
	}
}
