/*
 * Sets the main slot scene's sprite, label and button keys. Once the panel is shown, it fills the
 * lines and bet labels with fixed English text.
 */
package app.game.bonus;

import app.lorrotia.slot.SlotGame;
import app.lorrotia.slot.SuperSlotScene;
import slot.base.KanataMainStrings;

public class MainLayoutConfig extends KanataMainStrings {

	public MainLayoutConfig(SlotGame game) {
		super(game);
	}

	@Override
	public void initButtonNames() {
		super.initButtonNames();
		emptySpriteKey = "anim_main";
		linesLabelName = "intl_lines";
		betPlLabelName = "intl_betpl";
		// These button keys are static fields on SuperSlotScene, so the values written here are
		// shared by every scene rather than held by this one.
		SuperSlotScene.button1LineKey = "button_plus_line";
		SuperSlotScene.button3LineKey = "button_3_line";
		SuperSlotScene.button5LineKey = "button_5_line";
		SuperSlotScene.button7LineKey = "button_7_line";
		SuperSlotScene.button9LineKey = "button_9_line";
		SuperSlotScene.buttonStartKey = "button_start";
		checkAutoStartName = "check_button_autostart";
	}


	@Override
	protected void showMainPanel() {
		super.showMainPanel();
		
		// This runs after the parent's showMainPanel, so these two texts are written last.
		getGame().setText("lbl_lines", "LINES");
		getGame().setText("lbl_bet", "BET");
		
	}
}
