/*
 * Main slot scene that fills in its parent's button, label and sound names after the parent's own
 * initializers run, so these assignments take effect. Some names are reused: "button_plus_line" is
 * the one-line key and its alternate, and "betpress" serves several sounds.
 */
package slot.base;

import app.lorrotia.slot.SlotGame;
import app.lorrotia.slot.SuperSlotScene;

public class KanataMainStrings extends SuperSlotScene {
	public KanataMainStrings(SlotGame game) {
		super(game);
	}

	@Override
	public void initButtonNames() {
		super.initButtonNames();
		emptySpriteKey = "faceanim1";
		highBetKey = "faceanimk1"; 
		balanceLabelName = "intl_balance";
		totalBetLabelName = "intl_totalbet";
		betPlLabelName = "betpl_l";
		betPl0LabelName = "betpl_r";
		buttonPlusLineName = "button_plus_line";
		// These line keys are the static SuperSlotScene fields that BaseGameStrings also writes
		// with identical values, so either initializer running last leaves the same keys.
		button1LineKey = "button_plus_line";
		button3LineKey = "button_3_line";
		button5LineKey = "button_5_line";
		button7LineKey = "button_7_line";
		button9LineKey = "button_9_line";
		
		button5LinesName = "";
		button3LinesName = "";
		checkAutoStartName = "check_button_autostart";
		
		button1LineAltKey = "button_plus_line";
		button9LineAltKey = "button_9_line";
	}

	@Override
	public void initSoundNames() {
		super.initSoundNames();
		sndSpinName = "rotate";
		sndWheelStopName = "stop";
		sndWinName = "tada";
		sndSelectBetName = "betpress";
		sndSpinAltName = "betpress";
		sndSelectBetAltName = "betpress";
		sndSelectLineName = "line1";
		
		baseWinSoundKey = "line1";
		winSound3LinesKey = "line3";
		winSound5LinesKey = "line5";
		winSound7LinesKey = "line7";
		winSound9LinesKey = "line9";
		
		labelUnusedName3 = "betpress";
	}	
}
