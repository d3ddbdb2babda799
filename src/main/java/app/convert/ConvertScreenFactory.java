/*
 * Chest game variant that uses ConvertLabelScreen as its scene and reports
 * SymbolIds.CONVERT_BONUS_ID as its bonus turn count.
 */
package app.convert;

import app.lorrotia.slot.SuperSlotScene;
import app.core.util.SymbolIds;

public class ConvertScreenFactory extends app.slot.bonus3.ChestZenviTra {
    @Override
    public SuperSlotScene createGameState() {
        return new ConvertLabelScreen(this);
    }

    @Override
    public int getBonusTurns() {
        return SymbolIds.CONVERT_BONUS_ID;
    }
}
