/*
 * Extends BaseVariantSlot with its own win sounds, asset names and main screen. Eight symbols each
 * get a distinct numbered clip, all others get a random one, and the screen is an EvteRiaStates
 * built for this game.
 */
package EvteRia;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import basevariant.BaseVariantSlot;
import game.features.MainScreen;

public class EvteRiaGame extends BaseVariantSlot {

    @Override
    public Pair<String, Integer> resolveSymbol(int reel, int symbol, int rows) {
        Pair<String, Integer> winSound;
        int winMusicId = 0;
        if (symbol == SymbolIds.B) {
            winSound = new Pair<>("win_1", winMusicId);
        } else if (symbol == SymbolIds.A_3) {
            winSound = new Pair<>("win_2", winMusicId);
        } else if (symbol == SymbolIds.P) {
            winSound = new Pair<>("win_3", winMusicId);
        } else if (symbol == SymbolIds.O) {
            winSound = new Pair<>("win_4", winMusicId);
        } else if (symbol == SymbolIds.N) {
            winSound = new Pair<>("win_5", winMusicId);
        } else if (symbol == SymbolIds.M) {
            winSound = new Pair<>("win_6", winMusicId);
        } else if (symbol == SymbolIds.L) {
            winSound = new Pair<>("win_7", winMusicId);
        } else if (symbol == SymbolIds.K) {
            winSound = new Pair<>("win_8", winMusicId);
        } else {
            winSound = new Pair<>(this.randomWinSound(), winMusicId);
        }
        return winSound;

    }

    @Override
    public String getSymbolName(int symbol) {
        // Symbols 1 to 3 become sym6_ to sym8_; other numbers go to the base class.
        switch (symbol) {
            case 1:
                return "sym6_";
            case 2:
                return "sym7_";
            case 3:
                return "sym8_";
        }
        return super.getSymbolName(symbol);
    }

    @Override
    public MainScreen createMainScreen() {
        return new EvteRiaStates(this);
    }

}
