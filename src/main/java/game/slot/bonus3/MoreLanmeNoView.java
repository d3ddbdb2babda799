/*
 * Adjusts the free-spin feature: it replaces its key and sound names, stays active at all times,
 * and ties both "fakel" widgets to the free-spin layout.
 */
package game.slot.bonus3;

import app.game.gamble.FreeSpinFeature;
import app.screen2.SlotGameScreen;

public class MoreLanmeNoView extends FreeSpinFeature {

	public MoreLanmeNoView(SlotGameScreen game) {
		super(game);
		moreFreespinNames = new String[] { "more_lanmeno", "lb_more_fs" };
	}

	@Override
	protected void initKeys() {
		super.initKeys();
		bonusContinue = "button_continue";
		freespinEnd = "add_free_spin_bgm_end";
		buttonName = "add_other_button_click_common";

		minLines = 2;
		maxLines = 6;
	}

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public void onLanmeNoStep() {
		// The label is filled before the base step runs, with the same getInt(0) value that
		// SlotMachine.getLanmeNo returns.
		getGame().setLabelText("lb_more_fs", "" + getGame().getInt(0));
		super.onLanmeNoStep();
	}

	@Override
	protected void setFreeSpinLayout(boolean active) {
		super.setFreeSpinLayout(active);
		getGame().setWidgetVisible("fakel_1", active);
		getGame().setWidgetVisible("fakel_2", active);
	}
}
