/*
 * Free-spin screen that swaps the play key and makes symbol-cell highlighting do nothing through
 * an empty override.
 */
package app.game.variantb;

import app.lorrotia.slot.SlotGame;
import app.slots.freespin.FreeSpinScreen;

public class SecondaryLabelConfig extends FreeSpinScreen {
	public SecondaryLabelConfig(SlotGame game) {
		super(game);
	}

	@Override
	public void initButtonNames() {
		super.initButtonNames();
		playKey = "lbl_1_255";
	}

	@Override
	protected void highlightSymbolCells(int lastWin) {
	}
}
