/*
 * Reel view for the Russian slot that installs FreeSpinAreaFeature as its intro feature and sets
 * ambient sounds and five reel spin sounds. Before wins are shown, it marks the winning cells for
 * bonus-pair boards.
 */
package app.slots.russian;

import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;

public class RussianReelView extends SlotMachine {

	public RussianReelView(SlotGame cfg) {
		super(cfg);
	}

	@Override
	protected void initStates() {
		super.initStates();
		introFeature = new FreeSpinAreaFeature(this);
	}

	@Override
	public void initSoundNames() {
		super.initSoundNames();
		helpAmbient = "help_screen_ambient";
		gambleAmbient = "gamble_amb";
		freespinAmbient = "fg_ambient";
		reelSpinSounds = new String[] { "reel1", "reel2", "reel3", "reel4",
				"reel5" };
	}

	@Override
	protected void prepareWinDisplay() {
		// The two checks are independent, so a board that meets both calls markWinningCells twice.
		if (game().isAutoplay() && game().hasFirstLineWin()
				&& !game().isFreeSpinMode()) {
			game().markWinningCells();
		}
		// getLanmeNoWin is positive only when the bonus symbol is on reels 1 and 5.
		if (game().getLanmeNoWin(game().getBoardCode()) > 0) {
			// если были фриспины, надо отметить выигрышные клетки
			game().markWinningCells();
		}
	}

	@Override
	protected boolean isLogoFrameValid(int reelIndex) {
		// у второго барабана обводки нет
		return reelIndex != 1;
	}

}
