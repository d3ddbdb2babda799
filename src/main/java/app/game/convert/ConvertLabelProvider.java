/*
 * Builds change-symbol names from each symbol's offset to SymbolIds.B.
 */
package app.game.convert;

import app.core.util.SymbolIds;
import app.lorrotia.slot.SlotGame;
import app.slots.intl.bonus.IntlBetPanel;

public class ConvertLabelProvider extends IntlBetPanel {

	public ConvertLabelProvider(SlotGame game) {
		super(game);
	}

	@Override
	public String getChangeSymbolName(int i) {
		// The offset is one-based: i equal to SymbolIds.B yields "convert_1", and the next id
		// yields "convert_2".
		return "convert_" + (i - SymbolIds.B + 1);
	}

}
