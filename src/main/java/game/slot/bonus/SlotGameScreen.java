/*
 * A slot screen with its own line-frame prefix, free-spin keys, sound names and info panel. The
 * constructor installs a line-win presenter whose frames use the "ramka__" prefix. The free-spin
 * feature reports itself always enabled and sets lines from 20 to 24. Reel stops and wins pick
 * their sounds from the symbols on the board and from the size of the win.
 */
package game.slot.bonus;

import app.client.MainGame;
import app.game.gamble.FreeSpinFeature;
import app.game.gamble.InfoPanel;
import app.game.gamble.IntroState;
import app.game.gamble.LineWinPresenter;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;

public class SlotGameScreen extends SlotMachine{

	public SlotGameScreen(SlotGame k_) {
		super(k_);
		// The presenter sets its frame prefix after the base initLines.
		sequencer = new LineWinPresenter(k_, reelGroup) {
			@Override
			protected void initLines() {
				super.initLines();
				linewinFramePrefix = "ramka__";
			}
		};
	}
	@Override
	protected void initFreeSpinFeature() {
		super.initFreeSpinFeature();
		freeSpinFeature = new FreeSpinFeature(this){
			@Override
			protected void initKeys() {
				super.initKeys();
				bonusContinue = "button_continue";
				freespinMore = "lanmeno_added";
				freespinEnd = "freespin_end_message";
				minLines = 20;
				maxLines = 24;
			}
			@Override
			public boolean isEnabled(){
				// Reports enabled in every state.
				return true;
			}
		};
	}

	@Override
	public void initButtonNames() {
		super.initButtonNames();
		buttonAutoStop = "button_stop";
	}
	
	@Override
	public void initSoundNames() {
		super.initSoundNames();
		helpAmbient = "helpscreen_ambient";
		gambleAmbient = "gamble_screen_ambient";
		spinName = "spin";
		lineButtonNames = new String[game.getLineButtonCount()];
		// Every line button uses sndSpinAltName as its sound.
		for(int i=0; i < lineButtonNames.length; i++)
			lineButtonNames[i] = sndSpinAltName;
		reelSpinSounds = new String[]{"reel1", "reel2", "reel3", "reel4"};
	}
	
	@Override
	public InfoPanel createInfoPanel(SlotGame k_) {
		return new IntroState(k_, this);
	}
	
	@Override
	protected void prepareWinDisplay() {
		// In autoplay with a first-line win and no pending bonus, the winning cells are marked.
		// Separately, any positive board win highlights the bonus symbol cells.
		if(getGame().isAutoplay() && getGame().hasFirstLineWin() && !getGame().hasPendingBonus())
			getGame().markWinningCells();
		
		if(getGame().getWinAmount(getGame().getBoardCode()) > 0){
			highlightSymbolCells(getGame().getBonusSymbolId());
		}
	}
	@Override
	protected String getReelStopSound(int reel){
		// Bonus is checked first, so a reel with both plays the bonus sound. Reel 3 plays
		// "bonus_reelstop003".
		if(getGame().countSymbolOnReel(reel,getGame().getBonusSymbolId()) > 0)
			return "bonus_reelstop00" +reel;
		if(getGame().countSymbolOnReel(reel,getGame().getScatterSymbolId()) > 0)
			return "scatter_reelstop00"+ reel;
		return super.getReelStopSound(reel);
	}
	@Override
	public void playWinSound(boolean actionFinished) {
		// A sound plays only when actionFinished is true.
		if(actionFinished)
			getGame().playSound(isBigWin() ? "bigwin" : "smallwin");
	}	

	private boolean isBigWin() {
		// getScreenMode()/creditPrice, an integer division, must exceed the total bet. An equal
		// value counts as a small win.
		return getGame().getScreenMode()/MainGame.creditPrice > getGame().getTotalBet();
	}	
	
	
}
