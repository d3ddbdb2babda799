/*
 * Slot machine view that replaces the stock line-win presenter with a customised one, installs a
 * FreespinIntroFeature as its intro feature, sets its own sound names, and picks each reel's stop
 * sound from the symbols that landed on that reel.
 */
package app.slots.bonus;

import app.game.gamble.LineWinPresenter;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.core.util.Point;

public class BonusReelView extends SlotMachine {

	public BonusReelView(SlotGame cfg) {
		super(cfg);
		// The instance initializer sets symbolOffset after the presenter's constructor has run,
		// and initDefaults sets the frame prefix only after super.initDefaults(), so the base
		// defaults cannot overwrite either value.
		lineWinPresenter = new LineWinPresenter(cfg, presenter) {
			{
				symbolOffset = new Point(-4, -2);
			}

			@Override
			protected void initDefaults() {
				super.initDefaults();
				linewinFramePrefix = "ramka_1_";
			}
		};
	}

	@Override
	protected void initStates() {
		super.initStates();
		introFeature = new FreespinIntroFeature(this);
	}

	@Override
	public void initSoundNames() {
		super.initSoundNames();
		gambleAmbient = "gamble_amb";
		bonusAmbient = "add_bonus_bgm_loop";
		sndSelectBetName = "add_other_buttons";
		sndSpinAltName = "add_other_buttons";
		buttonSound = "add_other_buttons";
		reelSpinSounds = new String[] { "reel1", "reel2" };
	}

	@Override
	protected String getReelStopSound(int reel) {
		// Scatter is checked first, so a reel holding both scatter and wild plays the scatter
		// sound; reel 3 gives "scatter_reelstop003".
		if (game().countOnReel(reel, game().getScatterSymbolId()) > 0) {
			return "scatter_reelstop00" + reel;
		} else if (game().countOnReel(reel, game().getWildSymbolId()) > 0) {
			return "wild_reelstop00" + reel;
		} else {
			return super.getReelStopSound(reel);
		}
	}

}
