/*
 * Adapts the gamble slot game's spin screen. It installs its own win announcer and free-games
 * state, renames its sound cues, builds win sound keys and always asks for bonus music.
 */
package app.slots.bonus4;

import app.game.wheel.AbstractGameScreen;
import app.slot.screen.GambleSlotGame;

public class FreeSpinScreen extends GambleSlotGame {

	/** The widget of the pick bonus shown over the BONUS scene. */
	public static final String PICK_BONUS = "pick_bonus";

	public FreeSpinScreen(AbstractGameScreen screen) {
		super(screen);
		sequencer = new WinAnnouncer(game, presenter);
	}
	
	@Override
	protected void initStates() {
		super.initStates();
		freeGamesState = new FreeSpinSummary(this);
	}
	
	@Override
	public void initSoundNames() {
		super.initSoundNames();
		sndSpinAltName = "snd_buttonpress";
		autoStartStopName = "snd_buttonpress2";
		sndSelectLineName = "snd_selectcolumn";
		sndSelectBetName = "snd_buttonpress";
		sndSpinName = "snd_coinrush";
		reelSpinAnimName = "snd_spin";
	}
	
	@Override
	protected String getWinSoundKey(int type) {
		// The type is appended as decimal text, so type 2 gives snd_specialtriggerreelstop2.
		return "snd_specialtriggerreelstop" + type;
	}
	
	@Override
	protected boolean shouldPlayBonusMusic() {
		return true;
	}
}
