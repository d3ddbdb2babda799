/*
 * Bonus main screen that renames the free-games picture key and overrides symbol-cell highlighting
 * with an empty body.
 */
package app.game.variantc;

import app.lorrotia.slot.SlotGame;
import elbero.BonusMainScreen;

public class TertiaryLabelConfig extends BonusMainScreen {
	public TertiaryLabelConfig(SlotGame game) {
		super(game);
	}

	@Override
	public void initButtonNames() {
		super.initButtonNames();
		freeGamesPicKey = "bg_bottom_free";
	}

	@Override
	protected void highlightSymbolCells(int lastWin) {

	}
}
