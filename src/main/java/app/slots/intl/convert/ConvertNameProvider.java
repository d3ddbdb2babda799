/*
 * Shark screen setup that names change symbols convert_N.
 */
package app.slots.intl.convert;

import app.core.util.SymbolIds;
import app.lorrotia.slot.SlotGame;
import app.slots.shark.SharkScreenSetup;

public class ConvertNameProvider extends SharkScreenSetup {
    public ConvertNameProvider(SlotGame g){
        super(g);
    }
    @Override
    public String getChangeSymbolName(int val){
        // Numbering starts at 1: SYMBOL_BASE gives convert_1 and SYMBOL_BASE+2 gives convert_3.
        return "convert_"+(val-SymbolIds.SYMBOL_BASE+1);
    }
}
