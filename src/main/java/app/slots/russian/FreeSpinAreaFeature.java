/*
 * Free-spin feature for the Russian slot. It sets its widget keys and a line range of 20 to 24,
 * always reports itself active, and clears the board before each step. It also picks the free-spin
 * area layout by whether the multiplier is 1.
 */
package app.slots.russian;

import app.game.gamble.FreeSpinFeature;
import app.screen2.SlotGameScreen;
import app.core.util.Point;

public class FreeSpinAreaFeature extends FreeSpinFeature {

	public FreeSpinAreaFeature(SlotGameScreen gs) {
		super(gs);
	}

	@Override
	protected void initKeys() {
		super.initKeys();
		logoName = "logo_lanmeno";
		addedName = "fg_added";
		outroName = "fg_outro";
		minLines = 20;
		maxLines = 24;
	}

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public void onLanmeNoStep() {
		game().clearBoard();
		super.onLanmeNoStep();
	}

	@Override
	protected void updateMultiplierLayout() {
		// With a multiplier of 1, the no-multiplier area is used, the multiplier label key is
		// empty and the left label sits at x=115; otherwise it sits at x=60.
		boolean nmpl = game().getMultiplier() == 1;
		freespinArea = nmpl ? "freespin_area_nomultiplier" : "freespin_area";
		lbFsMultiplier = nmpl ? "" : "lb_fs_mpl";
		game().getWidget(lbFsLeft).setPosition(
				nmpl ? new Point(115, 28) : new Point(60, 28));
		// Called last so the superclass sees the names chosen above.
		super.updateMultiplierLayout();
	}

}
