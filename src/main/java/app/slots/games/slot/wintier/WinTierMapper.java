/*
 * Maps winning symbols to named win results and groups several symbols under the same name. The
 * reel id and win line are ignored, and the number in each pair is always 0.
 */
package app.slots.games.slot.wintier;

import app.slot.wheel.WheelSlot;
import app.core.util.Pair;
import app.core.util.SymbolIds;

public class WinTierMapper extends WheelSlot {
    @Override
    public Pair<String, Integer> resolveSymbol(int id, int symbol, int winLine) {
        // Tests run from top to bottom, and the trailing false terms leave each test unchanged.
        if (symbol == SymbolIds.SYMBOL_B ||
                symbol == SymbolIds.SYMBOL_A3 ||
                symbol == SymbolIds.SYMBOL_P ||
                symbol == SymbolIds.SYMBOL_O ||
                symbol == SymbolIds.SYMBOL_N ||
                symbol == SymbolIds.SYMBOL_M ||
                false) {
            return new Pair<>("win_90_100_125", 0);
        } else if (symbol == SymbolIds.SYMBOL_L ||
                false) {
            return new Pair<>("win_250", 0);
        } else if (symbol == SymbolIds.SYMBOL_K ||
                false) {
            return new Pair<>("win_400_1", 0);
        } else if (symbol == SymbolIds.SYMBOL_J ||
                false) {
            return new Pair<>("win_400_2", 0);
        } else if (symbol == SymbolIds.SYMBOL_I3 ||
                false) {
            return new Pair<>("win_750_1", 0);
        } else if (symbol == SymbolIds.SYMBOL_H ||
                false) {
            return new Pair<>("win_750_2", 0);
        } else if (symbol == SymbolIds.SYMBOL_G ||
                false) {
            return new Pair<>("win_9000", 0);
        }
        // A symbol outside every group gets a random value from randomWinSound() instead.
        return new Pair<String, Integer>(randomWinSound(), 0);
    }
}
