/*
 * Extends BaseVariantSlot with a symbol-to-sound table and a ZaldaLorStates main screen; asset
 * names and all other settings are inherited.
 */
package ZaldaLor;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import basevariant.BaseVariantSlot;
import game.features.MainScreen;

public class ZaldaLorGame extends BaseVariantSlot {

    @Override
    public Pair<String, Integer> resolveSymbol(int reel, int symbol, int rows) {
        Pair<String, Integer> winSound;
        int winMusicId = 0;
        if (symbol == SymbolIds.B) {
            winSound = new Pair<>("win_90_100", winMusicId);
        } else if (symbol == SymbolIds.A_3) {
            winSound = new Pair<>("win_90_100", winMusicId);
        } else if (symbol == SymbolIds.P) {
            winSound = new Pair<>("win_90_100", winMusicId);
        } else if (symbol == SymbolIds.O) {
            winSound = new Pair<>("win_90_100", winMusicId);
        } else if (symbol == SymbolIds.N) {
            winSound = new Pair<>("win_90_100", winMusicId);
        } else if (symbol == SymbolIds.M) {
            winSound = new Pair<>("win_90_100", winMusicId);
        } else if (symbol == SymbolIds.L) {
            winSound = new Pair<>("win_250_1", winMusicId);
        } else if (symbol == SymbolIds.K) {
            winSound = new Pair<>("win_250_1", winMusicId);
        } else if (symbol == SymbolIds.J) {
            winSound = new Pair<>("win_250_2", winMusicId);
        } else if (symbol == SymbolIds.I_3) {
            winSound = new Pair<>("win_250_2", winMusicId);
        } else if (symbol == SymbolIds.H) {
            winSound = new Pair<>("win_250_3", winMusicId);
        } else {
            // Unlisted symbols get an empty key, not a random clip.
            winSound = new Pair<>("", winMusicId);
        }
        return winSound;
    }

    @Override
    public MainScreen createMainScreen() {
        // Each call returns a new ZaldaLorStates bound to this game.
        return new ZaldaLorStates(this);
    }

}
