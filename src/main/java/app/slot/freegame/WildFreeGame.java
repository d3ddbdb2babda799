/*
 * Plays the wild expansion for BarBrimeRa before the inherited win flow runs. When the board holds
 * a wild, playThen starts an expand animation on each reel with a wild, picking top, center or
 * bottom from the wild's row. As each one finishes it starts a looping animation on that reel, and
 * the inherited playThen runs only after the last one finishes. The widget names come from
 * initNames, which must run before any animation, and stopWinAnimations hides all these widgets
 * and detaches pending finish callbacks.
 */
package app.slot.freegame;

import app.core.util.SymbolIds;
import app.game.gamble.FreeSpinFeature;
import app.game.gamble.LineWinPresenter;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.game.wheel.Callback;
import app.game.wheel.WheelBase;
import app.ui.AnimWidget;

// Machine for BarBrimeRa. Plays the expanding wild animations before line wins are shown.
// Collaborators: BarBrimeRa; LineWinPresenter; FreeSpinFeature.
public class WildFreeGame extends SlotMachine{

	public WildFreeGame(SlotGame game){
		super(game);
		this.lineWinPresenter = new LineWinPresenter(game, reelGroup){
			@Override
			protected boolean usesBigFrames(){
				return true;
			}

			@Override
			protected boolean isBonusLine(int scatterId){
				// This check does not look at the free-spin count: any line on a reel with a wild
				// counts as a bonus line.
				return WildFreeGame.this.getGame().countSymbol(scatterId, WildFreeGame.this.getGame().getWildId()) > 0;
			}
		};
	}

	/**
	 * Static arrays that each initNames call rebuilds, sized by the reel count, so every instance
	 * shares the latest names.
	 */
	protected static String[][] wildReelNames;
	protected static String[] wildLoopNames;
	
	@Override
	public void initNames() {
		super.initNames();
		
		wildReelNames = new String[getGame().getNumberOfReels()][3];
		wildLoopNames = new String[getGame().getNumberOfReels()];
		
		for(int i = 0; i < getGame().getNumberOfReels(); i++){
			wildReelNames[i][0] = "wild_top_" + (i+1);
			wildReelNames[i][1] = "wild_center_" + (i+1);
			wildReelNames[i][2] = "wild_bottom_" + (i+1);
			wildLoopNames[i] = "wild_loop_" + (i+1);
		}
	}
	
	@Override
	public void initSoundNames() {
		super.initSoundNames();
		gambleAmbient = "gamble_amb";
		reelSpinSounds =  new String[]{"reel1", "reel2"};  
	}
	
	@Override
	protected void initStates() {
		super.initStates();
		
		// The instance initializer sets the 3000 intro delay when the object is built, before
		// initKeys could run.
		freeSpin = new FreeSpinFeature(this){
			{
				introDelay = 3000;
			}
			
			@Override
			protected void initKeys() {
				super.initKeys();
				this.freeSpinEmptyKey = "logo_freegames";
				this.freespinIntro = "freespin_intro_f";
				this.minLines = 20;
				this.maxLines = 24;
			};
			
			@Override
			public void draw(){
				// Stops every sound on each draw before the base drawing.
				getMachine().stopAllSounds();
				super.draw();
			}
		};
	}
	
	@Override
	protected String getReelStopSound(int index) {
		// A scatter wins over a wild on the same reel. With index 2 the sound is
		// "scatter_reelstop002", or "wild_reelstop002" when the reel has only a wild.
		if(getGame().countSymbol(index, getGame().getScatterId()) > 0){
			return "scatter_reelstop00" + index;
		}
		if(getGame().countSymbol(index, getGame().getWildId()) > 0){
			return "wild_reelstop00" + index;
		}
		
		return super.getReelStopSound(index);
	}
	
	@Override
	public void playThen(final Callback callback) {
		if(getGame().countCells(getGame().getWildId(), getGame().getBoardCode()) > 0){
			playWildLockAnimation(new Callback() {
				@Override
				public void run() {
					finishWildAnimation(callback);
				}
			});
		}else {
			super.playThen(callback);
		}
	}
	
	private void finishWildAnimation(final Callback callback) {
		super.playThen(callback);
	}

	private void playWildLockAnimation(final Callback callback) {
		
		// The long wild sound plays only in the base game; during free spins an empty name is
		// passed instead.
		getGame().playSound(getGame().getFreeSpinCount() == 0 ? "cl_wild_long_symbol_2" : "");
		
		// A one-element array, so the anonymous callbacks can share and decrement one counter. All
		// reels are counted before any animation starts, so the count is already complete when the
		// first one finishes.
		final int[] pending = {0};
		for(int i = 0; i < getGame().getNumberOfReels(); i++){
			if(getGame().countSymbol(i+1, getGame().getWildId()) > 0){
				pending[0]++;
			}
		}
		
		for(int i = 0; i < getGame().getNumberOfReels(); i++){
			if(getGame().countSymbol(i+1, getGame().getWildId()) > 0){
				// Row of the wild on this reel selects the top, center or bottom expand animation.
				int j = ((WheelBase)(getPresenter().getReels()[i])).getText().indexOf(SymbolIds.toSymbolChar(getGame().getWildId()));
				final AnimWidget topAnim = getGame().getAnim(wildReelNames[i][j]);
				final AnimWidget loopAnim = getGame().getAnim(wildLoopNames[i]);
				
				topAnim.finishCallback = new Callback() {
					@Override
					public void run() {
						// Detaches itself first, so a later replay of the same widget does not
						// reach this reel's loop or the counter.
						topAnim.finishCallback = null;
						loopAnim.frameMillis = 30;
						loopAnim.looping = true;
						loopAnim.restart();
						// With wilds on reels 1 and 4 the count starts at 2, and the callback runs
						// when the second expand animation ends.
						if(--pending[0] == 0){
							callback.run();
						}
					}
				};
				topAnim.play(30);
			}
		}
	}
	
	@Override
	public void stopWinAnimations() {
		for(int i = 0; i < 5; i++){
			for(int j = 0; j < 3; j++){
				// Clearing the finish callbacks here keeps an expand animation that stops midway
				// from starting a loop or running the pending playThen callback.
				getGame().getAnim(wildReelNames[i][j]).finishCallback = null;
				getGame().setWidgetVisible(wildReelNames[i][j], false);
			}
			
			getGame().setWidgetVisible(wildLoopNames[i], false);
			getGame().getAnim(wildLoopNames[i]).stop();
		}
		
		super.stopWinAnimations();
	}
	
	@Override
	protected boolean isLogoFrameValid(int index) {
		// Logo frame 0 is skipped for this layout.
		return index != 0;
	}
}
