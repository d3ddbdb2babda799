/*
 * A free-spin feature for BullseyeScreen with its own sound and widget keys, run as slide-in, wait
 * and slide-out sequences. startIntro and onLanmeNoStep each slide their items in, wait introDelay
 * or moreDelay, slide them out and call endFeature. onLanmeNoEnd shows the win totals and maps the
 * continue key to bonusContinue. onMessage then hides the totals and resumes the game.
 * setFreeSpinLayout also hides the target, several base widgets and the four jackpot labels while
 * the free-spin layout is on.
 */
package game.basegame;

import app.client.MainGame;
import app.core.util.ButtonIds;
import app.game.gamble.FreeSpinFeature;
import app.game.wheel.Callback;
import app.screen2.SlotGameScreen;

public class LanmeNoController extends FreeSpinFeature{

	public LanmeNoController(SlotGameScreen screen) {
		super(screen);
		// These keys are shown together by onLanmeNoEnd and hidden together by onMessage.
		totalWinKeys = new String[]{
				lbWinBeforeFs,
				lbWinFs,
				lbWinTotal,
				bonusContinue,
			};
	}
	
	@Override
	protected void initKeys() {
		super.initKeys();
		lbFsMultiplier = "";
		freespinMore = "fg_added";
		freespinEnd = "fg_ambient_outro";
		freeSpinEmptyKey = "logo_freegames";
	}
	
	@Override
	protected void startIntro() {
		// The running win sequence stops before the intro. Sounds stop only after the slide-out,
		// just before endFeature.
		game.stopSequencer();
		slideItems(true, new Callback() {
			@Override
			public void run() {
				getScreen().addTimer(introDelay, new Callback() {
					@Override
					public void run() {
						slideItems(false, new Callback() {
							@Override
							public void run() {
					    		getScreen().stopAllSounds();
					    		endFeature();
							}
						}, "lanmeno");
					}
				});
			}
		}, "lanmeno");
	}
	
	@Override
	public void onLanmeNoStep(){
		getScreen().playSound(freespinMore);
		slideItems(true, new Callback() {
			@Override
			public void run() {
				getScreen().addTimer(moreDelay, new Callback() {
					@Override
					public void run() {
						slideItems(false, new Callback() {
							@Override
							public void run() {
								endFeature();
							}
						}, "more_freegames");
					}
				});
			}
		}, "more_freegames");

	}
	
	@Override
	public void onLanmeNoEnd() {
		game.stopSequencer();
		getScreen().stopAllSounds();
		getScreen().playSound(freespinEnd);
		slideItems(true, new Callback() {
			@Override
			public void run() {
				// Amounts are divided by creditPrice as integers, so 250 at price 10 shows 25. The
				// total is summed before dividing: 15+15 at price 10 shows 3, while each part
				// shows 1.
				getScreen().setText(lbWinBeforeFs, ""+winBeforeFs/MainGame.creditPrice);
				getScreen().setText(lbWinFs, ""+winFs/MainGame.creditPrice);
				getScreen().setText(lbWinTotal, ""+(winBeforeFs+winFs)/MainGame.creditPrice);
				for(String key : totalWinKeys){
					getScreen().showWidget(key);
				}
				getScreen().getKeyMap().put(ButtonIds.CONTINUE, bonusContinue);
				// With auto start, this records when the totals appeared. onMessage sets it back
				// to 0.
				if(game.isAutoStart()){
					lastBonusTime = System.currentTimeMillis();
				}
			}
		}, winDialog);
	}

	/** Auto-start goes on from the total win as the continue button does. */
	@Override
	protected void continueFeature() {
		onMessage(bonusContinue);
	}

	@Override
	protected void setFreeSpinLayout(boolean visible) {
		super.setFreeSpinLayout(visible);
		getScreen().setWidgetVisible("target", !visible);
		((BullseyeScreen)game).targetEnabled = !visible;
		getScreen().setWidgetVisible("marvel", !visible);
		for(int i = 1 ; i<= 4; i++)
			getScreen().setWidgetVisible("lb_jp_"+i, !visible);
	}
	
	@Override
	public void onMessage(String message) {
		// Any message other than bonusContinue is ignored.
		if(bonusContinue.equalsIgnoreCase(message)){
			lastBonusTime = 0;
			getScreen().playSound(buttonName);
			for(String key : totalWinKeys){
				getScreen().setWidgetVisible(key, false);
			}
			// The continue key goes back to the start button before the dialog slides out and the
			// game resumes.
			getScreen().getKeyMap().put(ButtonIds.CONTINUE, SlotGameScreen.buttonStartName);
			slideItems(false, new Callback() {
				@Override
				public void run() {
					game.resumeGame();
				}
			}, winDialog);
			
		}
	}
	
}
