/*
 * Picks the win sound for a symbol and supplies ReelsView as the main screen. The six symbols from
 * 90 to 125 share one sound. The 250, 400 and 750 variants and the wild each get their own sound,
 * and any other id gets a random win sound.
 */
package app.game.reels.layoutA;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import basevariant.BaseVariantSlot;
import game.features.MainScreen;

public class WinLabelReels extends BaseVariantSlot {
    @Override
    public Pair<String, Integer> resolveSymbol(int reel, int rowCount, int id) {
        String name;
        // The middle parameter, named rowCount, is the one compared against symbol ids, while reel
        // and id are unused.
        if (rowCount == SymbolIds.SYMBOL_90 || rowCount == SymbolIds.SYMBOL_100_A || rowCount == SymbolIds.SYMBOL_100_B || rowCount == SymbolIds.SYMBOL_100_C || rowCount == SymbolIds.SYMBOL_125_A || rowCount == SymbolIds.SYMBOL_125_B) {
            name = "win_90_100_125";
        } else if (rowCount == SymbolIds.SYMBOL_250) {
            name = "win_250";
        } else if (rowCount == SymbolIds.SYMBOL_400_B) {
            name = "win_400_2";
        } else if (rowCount == SymbolIds.SYMBOL_400_A){
            name = "win_400_1";
        }else if (rowCount == SymbolIds.SYMBOL_750_A) {
            name = "win_750_1";
        } else if (rowCount == SymbolIds.SYMBOL_750_B) {
            name = "win_750_2";
        } else if (rowCount == SymbolIds.WILD) {
            name = "win_9000";
        } else {
            name = this.randomWinSound();
        }
        // The integer half of the pair is 0 on every branch.
        return new Pair<>(name, 0);
    }

    @Override
    public MainScreen createMainScreen() {
        return new ReelsView(this);
    }
}
