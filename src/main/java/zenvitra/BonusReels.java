/*
 * Customizes the shared slot machine for this game. The constructor swaps in a line-win presenter
 * with its own frame prefix, and initFeatures installs a free-spin feature with its own keys and a
 * 5 to 9 line range. The remaining overrides set button and sound names, and choose reel-stop and
 * win sounds from what the game reports about the reels and the bet.
 */
package zenvitra;

import app.game.gamble.IntroState;
import app.game.gamble.SlotMachine;
import app.game.gamble.InfoPanel;
import app.game.gamble.FreeSpinFeature;
import app.game.gamble.SlotGame;
import app.game.gamble.LineWinPresenter;
import app.client.MainGame;

public class BonusReels extends SlotMachine {

	public BonusReels(SlotGame game) {
		super(game);
		// An anonymous subclass, so only the frame prefix changes once the inherited defaults are
		// in place.
		sequencer = new LineWinPresenter(game, presenter) {

			@Override
			protected void initDefaults() {
				super.initDefaults();
				linewinFramePrefix = "ramka_";
			}
		};
	}

	@Override
	protected void initFeatures() {
		super.initFeatures();
		freeSpinFeature = new FreeSpinFeature(this) {

			@Override
			protected void initKeys() {
				super.initKeys();
				freeSpinEmptyKey = "freegames_logo";
				freespinIntro = "lanmeno_intro";
				freespinMore = "freespin_added";
				minLines = 5;
				maxLines = 9;
			}

			@Override
			public void enter() {
				// All sounds are stopped before the inherited entry runs, so audio from the base
				// game does not carry into the free-spin entry.
				getMachine().stopAllSounds();
				super.enter();
			}
		};
	}

	@Override
	public void initButtonNames() {
		super.initButtonNames();
		buttonAutoStop = "button_stop";
	}

	@Override
    protected String getReelStopSound(int index) {
        // The bonus symbol is checked before the scatter, so a reel holding both, say reel 2,
        // plays "bonusstop2". A reel with neither falls back to the inherited sound.
        if (getGame().countOnReel(index, getGame()
                .getBonusSymbolId()) > 0) {
            return "bonusstop" + index;
        }
        if (getGame()
                .countOnReel(index,
                        getGame()
                                .getScatterId()) > 0) {
            return "scatterstop" + index;
        }
        return super.getReelStopSound(index);
    }

	@Override
	public InfoPanel createInfoPanel(SlotGame game) {
		return new IntroState(game, this);
	}

	@Override
	public void initSoundNames() {
		super.initSoundNames();
		// There is one entry per line, and every entry gets the same alternate spin sound.
		lineButtonNames = new String[game
				.getLineTotal()];
		for (int i = 0; i < lineButtonNames.length; i++) {
			lineButtonNames[i] = sndSpinAltName;
		}
		reelSpinSounds = new String[] {"reelspin1", "reelspin2", "reelspin3",
				"reelspin4"};
	}

	@Override
	public void playWinSound(boolean initial) {
		// Only a call with initial true plays a sound; later calls for the same win play nothing.
		if (initial) {
			getGame().playSound(isBigWin()
					? "bigwin"
					: "smallwin");
		}
	}

	private boolean isBigWin() {
		return getGame().getScreenMode()
				/ MainGame.creditPrice > getGame()
						.getTotalBet();
	}
}
