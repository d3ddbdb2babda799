/*
 * Drives the Elektra reels, and during free spins it plays a wild animation on each reel that
 * holds a wild before the inherited win flow continues. finishSpin stores the first result state
 * as the multiplier level, and startWinAnimations uses that level to pick one of three symbol
 * animations per reel. The wait is not a timer: startWinAnimations records a start time and the
 * callback, and update() polls them and runs the callback once a second has passed.
 * stopWinAnimations clears the start time, so a callback that has not yet fired is dropped and all
 * per-reel widgets are hidden.
 */
package app.slot.elektra;

import app.game.gamble.LineWinPresenter;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.game.wheel.Callback;
import app.ui.AnimWidget;

// Machine for the Elektra layout. Shows per-reel wild animations chosen by the bonus multiplier level during free spins, and custom reel-stop sounds.
// Collaborators: ElektraBrimeRa; TelteDex; BonusButtonsScreen; Callback.
public class ElektraBoardGame extends SlotMachine{
	/**
	 * Static, so every instance shares it: row per reel, columns sai, shuriken and bow, filled by
	 * initNames.
	 */
	private static final String[][] elektraSymbolNames = new String[5][3];
	private static final String[] ebackNames = new String[5];
	private int multiplierLevel = 0;

	public ElektraBoardGame(SlotGame game){
		super(game);
		// Lines count as bonus lines only during free spins, and only when the reel given as
		// scatterId holds a wild.
		this.lineWinPresenter = new LineWinPresenter(game, getPresenter()){
			@Override
			protected boolean usesBigFrames(){
				return true;
			}

			@Override
			protected boolean isBonusLine(int scatterId){
				return game.getFreeSpinCount() > 0 && game.countSymbol(scatterId, game.getWildId()) > 0;
			}
		};
	}

	@Override
	public void initNames(){
		super.initNames();
		for(int i = 0;i < 5;i++){
			ebackNames[i] = "eback_" + (i + 1);
			elektraSymbolNames[i][0] = "elektra_sai_" + (i + 1);
			elektraSymbolNames[i][1] = "elektra_shuriken_" + (i + 1);
			elektraSymbolNames[i][2] = "elektra_bow_" + (i + 1);
		}
	}

	@Override
	public void initSoundNames(){
		super.initSoundNames();
		reelSpinAnimName = "reelspin1";
		freespinAmbient = "fg_ambient";
		reelSpinSounds = null;
	}

	@Override
	protected void initStates(){
		super.initStates();
		freeSpin = new TelteDex(this);
		zenviTra = new BonusButtonsScreen(this);
	}

	protected BonusButtonsScreen zenviTra;

	@Override
	public void finishSpin(){
		// Set before super.finishSpin so that whatever the base finish step triggers already sees
		// the new level.
		setMultiplierLevel(getGame().getResultState(0));
		super.finishSpin();
	}

	@Override
	protected void prepareWinDisplay(){
	}

	@Override
	protected String getReelStopSound(int index){
		// In the base game, a reel with a scatter gets a numbered stop sound: for index 3 the
		// result is "scatter_reelstop3". All other reels, and every reel during free spins, use
		// the inherited sound.
		if(getGame().getFreeSpinCount() == 0
				&& getGame().countSymbol(index, getGame().getScatterId()) > 0){
			return "scatter_reelstop" + index;
		}
		return super.getReelStopSound(index);
	}

	@Override
	protected boolean shouldShowCollect(){
		return super.shouldShowCollect() && getGame().getFreeSpinCount() > 0;
	}

	@Override
	public void playThen(Callback callback){
		// Wilds only delay the win flow during free spins; otherwise the inherited flow starts at
		// once.
		if(getGame().getFreeSpinCount() > 0
				&& getGame().countCells(
						getGame().getWildId(),
						getGame().getBoardCode()) > 0){
			startWinAnimations(new Callback(){
				@Override
				public void run(){
					superSpin(callback);
				}
			});
		}else{
			superSpin(callback);
		}
	}

	/**
	 * Gives the anonymous callback in playThen a way to reach the inherited playThen.
	 */
	private void superSpin(Callback callback){
		super.playThen(callback);
	}

	private Callback pendingCallback;

	// Starts the wild animations; update() runs the callback one second later.
	private void startWinAnimations(Callback callback){
		for(int i = 0;i < getGame().getNumberOfReels();i++){
			// countSymbol takes reel numbers from 1, while the name arrays start at 0, hence i + 1
			// here and i below.
			if(getGame().countSymbol(i + 1, getGame().getWildId()) > 0){
				AnimWidget backAnim = getGame().getAnim(ebackNames[i]);
				if(multiplierLevel >= 1 && multiplierLevel > 3){
				}
				AnimWidget symbolAnim = getGame().getAnim(
						elektraSymbolNames[i][multiplierLevel - 1]);
				backAnim.looping = true;
				backAnim.restart();
				symbolAnim.play(15);
			}
		}
		pendingCallback = callback;
		// A non-zero start time is the signal that update() is waiting to run pendingCallback.
		spinStartTime = System.currentTimeMillis();
	}

	private long spinStartTime = 0;

	@Override
	public void update(){
		super.update();
		if(spinStartTime > 0
				&& System.currentTimeMillis() - spinStartTime >= 1000L){
			// Cleared before the callback runs, so the callback fires once even if update() is
			// called again.
			spinStartTime = 0;
			pendingCallback.run();
		}
	}

	@Override
	public void stopWinAnimations(){
		// Clearing this first stops update() from running a pending callback after the animations
		// are gone.
		spinStartTime = 0;
		for(int i = 0;i < getGame().getNumberOfReels();i++){
			getGame().setWidgetVisible(ebackNames[i], false);
			for(int j = 0;j < 3;j++){
				getGame().setWidgetVisible(elektraSymbolNames[i][j], false);
			}
		}
		super.stopWinAnimations();
	}

	protected void setMultiplierLevel(int state){
		multiplierLevel = state;
	}

	public int getMultiplierLevel(){
		return multiplierLevel;
	}

	@Override
	protected boolean isLogoFrameValid(int index){
		// Logo frame 1 is skipped for this layout.
		return index != 1;
	}
}
