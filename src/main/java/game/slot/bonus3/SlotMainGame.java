/*
 * Sets up the main reel flow: a line-win presenter that starts disabled, MoreLanmeNoView as the
 * free-spin feature, and the sound names. It restarts both "fakel" animations on attach, starts
 * win animations from the SlotMachine win queries, and picks a stop sound for each reel from the
 * symbols that landed on it.
 */
package game.slot.bonus3;

import app.core.util.Point;
import app.game.gamble.LineWinPresenter;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.game.wheel.ComponentBase;

public class SlotMainGame extends SlotMachine {

	public SlotMainGame(SlotGame game) {
		super(game);
		// The initializer block sets the offset and disables the presenter; initDefaults keeps the
		// base defaults and replaces only the frame prefix.
		lineWinPresenter = new LineWinPresenter(game, presenter) {
			{
				symbolOffset = new Point(-4, -1);
				enabled = false;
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
		freeSpinFeature = new MoreLanmeNoView(this);
	}

	@Override
	public void initSoundNames() {
		super.initSoundNames();
		helpAmbient = "tl_help_ambient";
		gambleAmbient = "tl_gamble_ambient";
		bonusAmbient = "add_character_select_bgm_in";
		freespinAmbient = "add_free_spin_bgm";

		spinButtonSound = "add_spin_button_click";
		autoStartStartName = "add_auto_play_start";
		autoStartStopName = "add_auto_play_stop";
		sndSelectBetName = "add_other_button_click_common";
		sndSpinAltName = "add_other_button_click_common";
		buttonSound = "add_other_button_click_common";

		// Twelve names with two-digit numbers: index 0 gives "add_reel_spin_bgm_01" and index 11
		// gives "add_reel_spin_bgm_12".
		reelSpinSounds = new String[12];
		for (int i = 0; i < reelSpinSounds.length; ++i)
			reelSpinSounds[i] = "add_reel_spin_bgm_" + String.format("%02d", (i + 1));
	}

	@Override
	public void attachChild(ComponentBase parent) {
		super.attachChild(parent);
		getGame().getAnimWidget("fakel_1").frameMillis = 15;
		getGame().getAnimWidget("fakel_2").frameMillis = 15;
		getGame().getAnimWidget("fakel_1").restart();
		getGame().getAnimWidget("fakel_2").restart();
	}

	@Override
	protected void prepareWinDisplay() {
		// Either condition starts the animation: a first-line win during autoplay outside free
		// spins, or a positive getLanmeNo for the free-spin symbol.
		if (getGame().isAutoplay() && getGame().hasFirstLineWin() && !getGame().isFreeSpinActive()) {
			getGame().startWinAnimation();
		}

		if (getGame().getLanmeNo(getGame().getFreeSpinSymbolId()) > 0) {
			getGame().startWinAnimation();
		}
	}

	@Override
	protected String getReelStopSound(int reel) {
		// A bonus outranks a scatter, and a scatter outranks a wild: a bonus on reel 3 gives
		// "add_bonus_smart_3_reel", and a reel with none of the three gets an empty name.
		if (getGame().countSymbols(reel, getGame().getBonusSymbolId()) > 0)
			return "add_bonus_smart_" + reel + "_reel";
		if (getGame().countSymbols(reel, getGame().getScatterSymbolId()) > 0)
			return "add_scatter_smart_" + reel + "_reel";
		if (getGame().countSymbols(reel, getGame().getWildSymbolId()) > 0)
			return "add_wild_smart_" + reel + "_reel";
		return "";
	}
	
}
