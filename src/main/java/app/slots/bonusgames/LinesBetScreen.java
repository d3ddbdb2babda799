/*
 * Sets up a slot scene by giving it its own widget, button and sound key names, and by installing
 * a win-line view that labels lines in the form line{line}. After the main panel is shown, two
 * animations get 4 ms frames. Each line update shows the marker widgets only for the lines being
 * bet.
 */
package app.slots.bonusgames;

import app.lorrotia.slot.SlotGame;
import app.lorrotia.slot.SuperSlotScene;
import app.lorrotia.slot.WinLineView;
import app.ui.AnimWidget;

public class LinesBetScreen extends SuperSlotScene {

	public static String labelName = "label_1_255";

	public LinesBetScreen(SlotGame theGame) {
		super(theGame);
		// The anonymous view calls the base initDefaults first, so its defaults are in place
		// before the line label format is replaced.
		sequencer = new WinLineView(getGame(), presenter) {
			@Override
			protected void initDefaults() {
				super.initDefaults();
				lineLabelFormat = "line{line}";
			};
		};
	}

	@Override
	protected void showMainPanel() {
		super.showMainPanel();
		// emptySpriteKey holds the value set in initButtonNames. Either animation may be missing,
		// so each lookup is checked for null before its frame time changes.
		AnimWidget effAnim = getGame().getAnim(emptySpriteKey);
		if (effAnim != null)
			effAnim.frameMillis = 4;
		effAnim = getGame().getAnim(labelName);
		if (effAnim != null)
			effAnim.frameMillis = 4;
	}

	@Override
	public void initButtonNames() {
		super.initButtonNames();
		emptySpriteKey = "faceanim1";

		this.winLabelName = "intl_win";
		this.totalBetLabelName = "intl_totalbet";
		this.balanceLabelName = "intl_balance";
		this.linesLabelName = "intl_lines";
		this.betPlLabelName = "intl_betpl_l";
		this.betPl0LabelName = "intl_betpl_r";

		this.buttonPlusLineName = "button_plus_line";
		this.button1LineKey = "button_plus_line";
		this.button3LineKey = "button_3_line";
		this.button5LineKey = "button_5_line";
		this.button7LineKey = "button_7_line";
		this.button9LineKey = "button_9_line";
		this.button5LinesName = "";
		this.button3LinesName = "";
		this.checkAutoStartName = "check_button_autostart";
		button1LineAltKey = "button_plus_line";
		button9LineAltKey = "button_9_line";
	}

	@Override
	public void initSoundNames() {
		super.initSoundNames();
		sndSelectBetName = "betpress";
		sndSelectLineName = "snd_line1";
		baseWinSoundKey = "snd_line1";
		winSound3LinesKey = "snd_line3";
		winSound5LinesKey= "snd_line5";
		winSound7LinesKey= "snd_line7";
		winSound9LinesKey= "snd_line9";
		sndSpinName = "rotate";
		sndSpinAltName = "betpress";
		sndWheelStopName = "stop";
		sndWinName = "line_win";
		autoStartStartName = "betpress";
		autoStartStopName = "betpress";
		sndSelectBetAltName = "betpress";
		labelUnusedName3 = "betpress";
	}

	@Override
	public void updateLines() {
		super.updateLines();
		// Indices run from 1 because the widget names are numbered from 1. With 9 lines and 5 bet,
		// lm1 to lm5 and the other three families are shown, and 6 to 9 are hidden.
		for (int i = 1; i <= getGame().getLineTotal(); i++) {
			getGame().setWidgetVisible("lm" + i, i <= getGame().getBetLines());
			getGame().setWidgetVisible("rm" + i, i <= getGame().getBetLines());
			getGame().setWidgetVisible("bline" + i, i <= getGame().getBetLines());
			getGame().setWidgetVisible("lineb_" + i, i <= getGame().getBetLines());
		}
	}
}
