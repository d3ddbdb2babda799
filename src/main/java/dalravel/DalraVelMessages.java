/*
 * Fills in this game's asset keys: button, label and sound names replace the base values. When the
 * main panel shows, three animations get their frame timing. The take-or-risk feature swaps the
 * win widgets against the play animation.
 */
package dalravel;

import app.lorrotia.slot.FeatureType;
import app.lorrotia.slot.SlotGame;
import app.lorrotia.slot.SuperSlotScene;
import slot.base.KanataMainStrings;

public class DalraVelMessages extends KanataMainStrings {

	/**
	 * Static and empty until initButtonNames assigns it; showMainPanel then looks up an animation
	 * by this key.
	 */
	public static String fireAnimName = "";

	public DalraVelMessages(SlotGame game) {
		super(game);
	}

	@Override
	public void initButtonNames() {
		super.initButtonNames();
		// These button keys are static on SuperSlotScene, so the assignments reach every scene
		// that reads them, not just this instance.
		SuperSlotScene.button1LineKey = "button_plus_line";
		SuperSlotScene.button3LineKey = "button_3_line";
		SuperSlotScene.button5LineKey = "button_5_line";
		SuperSlotScene.button7LineKey = "button_7_line";
		SuperSlotScene.button9LineKey = "button_9_line";
		SuperSlotScene.buttonStartName = "button_start";
		checkAutoStartName = "check_button_autostart";
		emptySpriteKey = "mananim";
		fireAnimName = "fireanim";
		totalBetLabelName = "intl_totalbet";
		linesLabelName = "intl_lines";
		balanceLabelName = "intl_balance";
		betPlLabelName = "intl_bepl1";
		betPl0LabelName = "intl_betpl2";
		playKey = "playanim";
	}
	@Override
	public void initSoundNames() {
		super.initSoundNames();
		sndSelectLineName = "sound_line1";
		// The line-select sound and the base win sound share one key.
		baseWinSoundKey = "sound_line1";
		winSound3LinesKey = "sound_line3";
		winSound5LinesKey = "sound_line5";
		winSound7LinesKey = "sound_line7";
		winSound9LinesKey = "sound_line9";
		sndSpinName = "sound_rotate";
		sndWheelStopName = "sound_stop";
		sndWinName = "sound_win";
		sndSelectBetName = "sound_bet";
		// Spin-alt, both autostart cues and the bet-select sounds all reuse "sound_bet".
		sndSpinAltName = "sound_bet";
		autoStartStartName = "sound_bet";
		autoStartStopName = "sound_bet";
		sndSelectBetAltName = "sound_bet";
		labelUnusedName3 = "sound_bet";
	}

	@Override
	protected void showMainPanel() {
		super.showMainPanel();
		// These run after the base call, so they are the last frameMillis values this method
		// assigns.
		getGame().getAnim(emptySpriteKey).frameMillis = 4;
		getGame().getAnim(fireAnimName).frameMillis = 6;
		getGame().getAnim(playKey).frameMillis = 4;
	}

	@Override
	public void updateFeatureButtons(FeatureType type) {
		super.updateFeatureButtons(type);
	}

	@Override
	public void setFeatureButton(FeatureType type, boolean visible) {
		// Only TAKE_OR_RISK is handled; other types change no widgets, and the base version is not
		// called.
		switch (type) {
		case TAKE_OR_RISK:
			getGame().setWidgetVisible(riskKey, visible);
			getGame().setWidgetVisible("intl_win", visible);
			getGame().setWidgetVisible("strl_win", visible);
			// The label text is set whether the widgets are being shown or hidden.
			getGame().setLabel("strl_win","WIN : ");
			// The play animation is the inverse of the risk widgets: showing risk hides it, and
			// hiding risk shows it.
			getGame().setWidgetVisible(playKey, !visible);
			break;
		default:
			break;
		}
	}
}
