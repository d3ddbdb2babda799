/*
 * Free-spin feature variant whose intro waits for a start button. On entry it sets the scatter
 * reel delay to 500 and restores the saved value when the feature ends. Begin plays the intro
 * sound, binds the START key to its own button and loops the lanmeno animation. Pressing that
 * button, or letting the step animation finish, ends the feature.
 */
package game.lanmeno;

import app.core.util.ButtonIds;
import app.game.gamble.FreeSpinFeature;
import app.game.wheel.Callback;
import app.screen2.SlotGameScreen;
import app.slot.state.GameState;
import app.ui.AnimWidget;

public class LanmeNoFeature extends FreeSpinFeature
{
	/**
	 * Holds the scatter reel delay read in onEnter so that onLanmeNoEnd can put it back; it only
	 * has a meaningful value after onEnter.
	 */
	protected int savedDelay;
	/**
	 * Static, so every instance shares it; initKeys sets it and onMessage compares against it.
	 */
	protected static String startButtonName;
	
	public LanmeNoFeature(SlotGameScreen screen)
	{
		super(screen);
		totalWinKeys = new String[] {winDialog, "win_dialog_txt", lbWinBeforeFs, lbWinFs, lbWinTotal, bonusContinue};
	}
	
	@Override
	protected void initKeys()
	{
		super.initKeys();
		freeSpinEmptyKey = "freespin_logo";
		
		bonusContinue = "button_continue";
		startButtonName = "button_click_to_start";
		
		freespinIntro = "add_freegamestriggersnd";
		freespinMore = "add_freegamestriggersnd";
		freespinEnd = "freegames_outro";
		
		minLines = 20;
		maxLines = 24;
	}
	
	@Override
	public void onEnter (GameState prev)
	{
		// Read before super.onEnter so the delay in effect before the feature is the one restored
		// later.
		savedDelay = screen.scatterReels.delay;
		screen.scatterReels.delay = 500;
		
		super.onEnter(prev);
	}
	
	@Override
	public void onLanmeNoEnd ()
	{
		super.onLanmeNoEnd();
		
		screen.scatterReels.delay = savedDelay;
	}
	
	@Override
	public void onLanmeNoBegin ()
	{
		screen.stopSequencer();
		getGui().stopAllSounds();
		getGui().playSound(freespinIntro);
		
		// setup button
		getGui().setStartButton(startButtonName);
		getGui().getKeyMap().put(ButtonIds.START, startButtonName);
		
		AnimWidget anim = getGui().getAnim("lanmeno");
		anim.setLastFrame(7);
		anim.looping = true;
	}
	
	@Override
	public void onLanmeNoStep ()
	{
		screen.stopSequencer();
		getGui().playSound(freespinMore);
		
		AnimWidget anim = getGui().getAnim("lanmeno");
		// The callback removes itself and clears looping before ending the feature, so a later
		// finish of the same widget does not end it again.
		anim.finishCallback = new Callback() {
			@Override
			public void run ()
			{
				// clear
				anim.finishCallback = null;
				anim.looping = false;
				LanmeNoFeature.this.endFeature();
			}
		};
		
		anim.play(12);
	}
	
	@Override
	public void onMessage (String id)
	{
		// Matching is case-insensitive, and any other id goes to the inherited handler.
		if (startButtonName.equalsIgnoreCase(id))
		{
			getGui().setWidgetVisible(startButtonName, false);
			// Rebinds START to the screen's default start button, undoing the binding made in
			// onLanmeNoBegin.
			getGui().getKeyMap().put(ButtonIds.START, SlotGameScreen.buttonStartName);
			
			AnimWidget anim = getGui().getAnim("lanmeno");
			anim.stop();
			anim.looping = false;
			
			endFeature();
		}
		else
		{
			super.onMessage(id);
		}
	}
}
