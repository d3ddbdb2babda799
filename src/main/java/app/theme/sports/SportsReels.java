/*
 * Adapts the base slot machine for the sports theme. It sets a line-win frame prefix, an intro
 * info panel, and a free-spin feature with its own sound keys and line range that resets the reels
 * when it ends. Reel-stop and win sounds are chosen from the symbols and totals on the board.
 */
package app.theme.sports;

import app.client.MainGame;
import app.game.gamble.FreeSpinFeature;
import app.game.gamble.InfoPanel;
import app.game.gamble.IntroState;
import app.game.gamble.LineWinPresenter;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;

public class SportsReels extends SlotMachine {
	
	public SportsReels(SlotGame game) {
		super(game);
		linePresenter = new LineWinPresenter(game, presenter) {
			@Override
			protected void initDefaults() {
				super.initDefaults();
				linewinFramePrefix = "ramka__";
			}
		};
	}
	
	@Override
	public InfoPanel createInfoPanel(SlotGame game) {
		return new IntroState(game, this) ;
	}
	
	@Override
	protected void initStates() {
		super.initStates();
		creditPrice = new FreeSpinFeature(this) {
			@Override
			protected void initKeys() {
				super.initKeys();
				freespinIntro = "freespin_ambient";
				freespinMore  = "freespin_added";
				freespinEnd   = "freespin_outro";
				minLines = 20;
				maxLines = 24;
			}
			
			@Override
			public void onFeatureEnd() {
				// Reels are reset before the base end handling runs.
				getReels().resetReels();
				super.onFeatureEnd();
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
		lineButtonNames = new String[game.getLineTotal()];
		for (int i = 0; i < lineButtonNames.length; i++) {
			// Every line button reuses sndSpinAltName as set by the base initSoundNames call
			// above.
			lineButtonNames[i] = sndSpinAltName;
		}
	}
	
	@Override
	protected String getReelStopSound(int reel) {
		// Torch takes priority over scatter when a reel shows both.
		if (getGame().countSymbols(reel, getGame().getTorchSymbol()) > 0) {
			return "bonus_" + "reelstop" + reel;
		}
		if (getGame().countSymbols(reel, getGame().getScatterSymbol()) > 0) {
			return "scatter_" + "reelstop" + reel;
		}
		return super.getReelStopSound(reel);
	}
	
	@Override
	public void playWinSound(boolean enable) {
		if (enable) {
			getGame().playSound(isBigWin() ? "bigwin" : "smallwin");
		}
	}
	
	private boolean isBigWin() {
		// The comparison is strict, so a win equal to the bet after dividing by
		// MainGame.creditPrice plays smallwin.
		return getGame().getTotalWin() / MainGame.creditPrice > getGame().getTotalBet();
	}

	@Override
	protected void prepareWinDisplay() {
		if (getGame().getLineWin(getGame().getBoardCode()) > 0) {
			// Torch cells are highlighted only when the board's line win is positive.
			highlightSymbolCells(getGame().getTorchSymbol());
		}
	}
}
