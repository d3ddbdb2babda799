/*
 * Scene that keeps the parent's setup but replaces some button and sound keys.
 */
package game.seif;

import app.lorrotia.slot.SlotGame;
import app.lorrotia.slot.SuperSlotScene;

public class SeifView extends SuperSlotScene {

	public SeifView(SlotGame game) {
		super(game);
	}

	@Override
	public void initButtonNames() {
		// super runs first so that the assignments below override anything it set.
		super.initButtonNames();

		emptySpriteKey = "fricanim";
		highBetKey = "fire";
		checkAutoStartName = "check_button_autostart";
	}

	@Override
	public void initSoundNames() {
		super.initSoundNames();
		// Every win sound, whatever the number of lines, reuses the line-select sound.
		sndSelectLineName = "snd_selectline";
		baseWinSoundKey = "snd_selectline";
		winSound3LinesKey = "snd_selectline";
		winSound5LinesKey = "snd_selectline";
		winSound7LinesKey = "snd_selectline";
		winSound9LinesKey = "snd_selectline";
	}
}
