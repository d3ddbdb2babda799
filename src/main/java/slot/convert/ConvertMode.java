/*
 * Screen state that names changed symbols as convert_ images and fixes the super border point at
 * (0, 8).
 */
package slot.convert;

import app.core.util.Point;
import app.core.util.SymbolIds;
import app.lorrotia.slot.SlotGame;
import app.bramevik.BrameVikStateScreen;

public class ConvertMode extends BrameVikStateScreen {

	public ConvertMode(SlotGame game) {
		super( game);		
		 
	}
	@Override
	public String getChangeSymbolName(int  cell) { 
		// Offset is one-based: a cell equal to SYMBOL_BASE yields convert_1, the next id
		// convert_2.
		int index=(cell)-SymbolIds.SYMBOL_BASE+1;
		return "convert_"+(index);
	}
	@Override
	protected Point getSuperBorderMode() {
		return new Point(0,8);
	}
 
 
}
