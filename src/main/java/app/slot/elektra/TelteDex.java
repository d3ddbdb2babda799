/*
 * Runs the Elektra free-spin feature around the board game's multiplier level, which picks the
 * logo animation and the intro layout. At the end of the bonus it slides in a win dialog with the
 * win before free spins, the win during them and the total. The continue button then slides the
 * dialog out and passes on to showNextWin. Meanwhile tick() steps the free-spin logo by one frame
 * every 8 seconds, for as long as showIntro has set lastFrameTime and onReset has not cleared it.
 */
package app.slot.elektra;

import app.client.MainGame;
import app.core.util.ButtonIds;
import app.core.util.Point;
import app.game.gamble.FreeSpinFeature;
import app.game.wheel.Callback;
import app.screen2.SlotGameScreen;

// Free-spin feature for the Elektra layout. Manages the win dialog, slide-in item transitions and the cycling logo frames.
// Collaborators: ElektraBoardGame; Callback.
public class TelteDex extends FreeSpinFeature{

	public TelteDex(SlotGameScreen screen){
		super(screen);
	}

	@Override
	public void onReset(){
		// Zero stops tick() from cycling the logo until showIntro starts it again.
		lastFrameTime = 0;
		super.onReset();
	}

	@Override
	public boolean isLooping(){
		return true;
	}

	@Override
	protected void showIntro(){
		int multiplier = ((ElektraBoardGame)game).getMultiplierLevel();
		// For level 2 the key is "logo_freespin_2". The animation is stopped here so that tick()
		// steps its frames by hand.
		freeSpinEmptyKey = "logo_freespin_" + multiplier;
		getMachine().getAnim(freeSpinEmptyKey).stop();
		lastFrameTime = System.currentTimeMillis();
		// Level 1 has no multiplier to show, so it uses a separate area, moves the spins-left
		// label from x 53 to x 119, and hides the multiplier label once the intro is shown.
		freespinArea = multiplier != 1 ? "freespin_area" : "freespin_area_nomultiplier";
		getMachine().getWidget(lbFsLeft).setPosition(multiplier != 1 ? new Point(53, 26) : new Point(119, 26));
		super.showIntro();
		if(multiplier == 1){
			getMachine().setWidgetVisible(lbFsMultiplier, false);
		}
	}

	@Override
	public void onLanmeNoEnd(){
		game.stopWinAnimations();
		getMachine().stopAllSounds();
		getMachine().playSound("fg_ambient_outro");
		// The labels are filled only after the dialog has slid in. Amounts are shown in credits,
		// so with a creditPrice of 10, a win of 500 reads as 50.
		slideItems(true, new Callback(){
			@Override
			public void run(){
				getMachine().setText(TelteDex.lbWinBeforeFs, "" + winBeforeFs / MainGame.creditPrice);
				getMachine().setText(lbWinFs, "" + winFs / MainGame.creditPrice);
				getMachine().setText(lbWinTotal, "" + (winBeforeFs + winFs) / MainGame.creditPrice);
				getMachine().showWidget(lbWinBeforeFs);
				getMachine().showWidget(lbWinFs);
				getMachine().showWidget(lbWinTotal);
				getMachine().showWidget(bonusContinue);
				// The continue key now triggers the dialog button; onMessage points it back at the
				// start button.
				getMachine().getKeyMap().put(ButtonIds.CONTINUE_KEY, bonusContinue);
				// With auto-start on, lastBonusTime records when the dialog appeared.
				if(TelteDex.this.game.isAutoStart()){
					lastBonusTime = System.currentTimeMillis();
				}
			}
		}, winDialog);
	}

	@Override
	protected void setFreeSpinLayout(boolean fsMode){
		super.setFreeSpinLayout(fsMode);
		// In free-spin mode the named widget and the four lb_jp_ labels are hidden, and they come
		// back when the mode ends.
		getMachine().setWidgetVisible("marvel", !fsMode);
		for(int i = 1;i <= 4;i++){
			getMachine().setWidgetVisible("lb_jp_" + i, !fsMode);
		} 
	}

	@Override
	public void onMessage(String widgetName){
		// While the feature is showing, every message goes to the base handler, and only
		// afterwards does the continue button of the win dialog take effect.
		if(showing){
			super.onMessage(widgetName);
		}else if(bonusContinue.equalsIgnoreCase(widgetName)){
			lastBonusTime = 0;
			getMachine().playSound(buttonName);
			getMachine().setWidgetVisible(bonusContinue, false);
			getMachine().setWidgetVisible(lbWinBeforeFs, false);
			getMachine().setWidgetVisible(lbWinFs, false);
			getMachine().setWidgetVisible(lbWinTotal, false);
			// Hiding the labels and restoring the key happen before the slide-out, and showNextWin
			// runs only once the slide has finished.
			getMachine().getKeyMap().put(ButtonIds.CONTINUE_KEY, SlotGameScreen.buttonStartName);
			slideItems(false, new Callback(){
				@Override
				public void run(){
					TelteDex.this.game.showNextWin();
				}
			}, winDialog);
		}
	}

	private long	lastFrameTime	= 0;
	private int		frameIndex		= 0;

	// Advances the free-spin logo to its next frame every 8 seconds.
	@Override
	public void tick(){
		super.tick();
		if(lastFrameTime > 0
				&& System.currentTimeMillis() - lastFrameTime >= 8000){
			lastFrameTime = System.currentTimeMillis();
			frameIndex++;
			// The frame wraps to 0 after the last one: with 4 frames the order is 0, 1, 2, 3, 0.
			if(frameIndex >= getMachine().getAnim(freeSpinEmptyKey).frames.length){
				frameIndex = 0;
			}
			getMachine().getAnim(freeSpinEmptyKey).setLastFrame(frameIndex);
		}
	}
}
