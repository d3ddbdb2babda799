/*
 * Builds on BaseVariantSlot, choosing a named win sound for groups of symbol ids and renaming
 * symbols 1 to 3. It supplies EBonusMode as the main screen. All other behaviour is inherited.
 */
package app.slot.variant.e;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import basevariant.BaseVariantSlot;
import game.features.MainScreen;

public class ESlotVariant extends BaseVariantSlot {

    @Override
    public String getSymbolName(int id) {
        switch (id) {
            case 1:
                return "sym9_";
            case 2:
                return "sym10_";
            case 3:
                return "sym11_";
            default:
                return super.getSymbolName(id);
        }
    }

    @Override
    public Pair<String, Integer> resolveSymbol(int reelIdx, int symb, int countWinSymb) {
        // Branches are tested in order and the first match wins; the second value of the pair is 0
        // on every path.
        if (symb == SymbolIds.SYM_B || symb == SymbolIds.SYM_A3 || symb == SymbolIds.SYM_P || symb == SymbolIds.SYM_O) {
            return new Pair<String, Integer> ("win_90_100", 0);
        } else if (symb == SymbolIds.SYM_N) {
            return new Pair<String, Integer> ("win_125_1", 0);
        } else if (symb == SymbolIds.SYM_M) {
            return new Pair<String, Integer> ("win_125_2", 0);
        } else if (symb == SymbolIds.SYM_L || symb == SymbolIds.SYM_K || symb == SymbolIds.SYM_J) {
            return new Pair<String, Integer> ("win_250", 0);
        } else if (symb == SymbolIds.SYM_I3) {
            return new Pair<String, Integer> ("win_substitutes_for_all_symbols", 0);
        }

        // Symbols outside the listed groups, such as SYM_H or SYM_G, get a random win sound
        // instead of a fixed name.
        return new Pair<String, Integer> (randomWinSound(), 0);
    }


    @Override
    public MainScreen createMainScreen() {
        // Each call makes a new EBonusMode and passes it this variant.
        return new EBonusMode(this);
    }
}
