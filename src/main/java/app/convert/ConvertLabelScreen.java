/*
 * Risk bonus scene that names change symbols convert_N, counting from 1 at
 * SymbolIds.BASE_SYMBOL_ID.
 */
package app.convert;

import app.lorrotia.slot.SlotGame;
import app.slot.bonus3.RiskBonusScreen;
import app.core.util.SymbolIds;

public class ConvertLabelScreen extends RiskBonusScreen {

    public ConvertLabelScreen(SlotGame g) {
        super(g);
    }

    @Override
    public String getChangeSymbolName(int id) {
        // For example, BASE_SYMBOL_ID + 2 gives "convert_3".
        return "convert_" + (id - SymbolIds.BASE_SYMBOL_ID + 1);
    }
}
