/*
 * Customizes the base slot machine for one theme. It swaps in a line-win presenter with its own
 * frame prefix and a free-spin feature that resets the reels before its normal end handling. It
 * also sets theme sound names, picks reel-stop sounds from the symbols on the stopped reel,
 * highlights torch cells on line wins and checks logo frames.
 */
package app.theme.bogatyr;

import app.game.gamble.FreeSpinFeature;
import app.game.gamble.LineWinPresenter;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;

public class BogatyrReels extends SlotMachine {
	
	public BogatyrReels(SlotGame game) {
		super(game);
		linePresenter = new LineWinPresenter(game, presenter) {
			@Override
			protected void initDefaults() {
				super.initDefaults();
				linewinFramePrefix = "winboxes_20_";
			}
		};
	}

	@Override
	protected void initStates() {
		super.initStates();
		creditPrice = new FreeSpinFeature(this) {
			@Override
			public void onFeatureEnd() {
				getReels().resetReels();
				super.onFeatureEnd();
			}
		};
	}
	
	@Override
	public void initSoundNames() {
		super.initSoundNames();
		gambleAmbient = "gamble_amb";
		reelSpinSounds = new String[] { "reel1", "reel2", "reel3", "reel4" };
	}
	
	@Override
	protected String getReelStopSound(int reel) {
		// Torch symbols are checked before scatters, so a reel showing both gets the bonus stop
		// sound.
		if (getGame().countSymbols(reel, getGame().getTorchSymbol()) > 0) {
			return "s" + "_bonus_" + "reelstop" + reel;
		}
		if (getGame().countSymbols(reel, getGame().getScatterSymbol()) > 0) {
			return "s" + "_scatter_" + "reelstop" + reel;
		}
		return super.getReelStopSound(reel);
	}

	@Override
	protected void prepareWinDisplay() {
		if (getGame().getLineWin(getGame().getBoardCode()) > 0) {
			highlightSymbolCells(getGame().getTorchSymbol());
		}
	}
	
	@Override
	protected boolean isLogoFrameValid(int logoFrame) {
		// Frame 0 is the only value rejected.
		return logoFrame != 0;
	}
}
