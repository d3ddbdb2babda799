/*
 * Sets up a slot game from the inherited config, reading it on each call. Its sound mapping
 * matches ElleBexGame's, but its asset names differ. resolveSymbol gives fixed clips to six
 * symbols and a random clip otherwise, and hasBonus(int) accepts symbol numbers 2 and 3.
 */
package RalneTra;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import game.features.SlotGame;

public class RalneTraGame extends SlotGame {

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getTitle() {
        return config.getTitle();
    }

    @Override
    public int getReelCount() {
        return config.getReelCount();
    }

    @Override
    public int getRowCount() {
        return config.rows;
    }

    @Override
    public int getPaylineCount() {
        return config.getPaylineCount();
    }

    @Override
    public int getFeatureMinCount() {
        return config.featureScatterCount;
    }

    @Override
    public int getWildCount() {
        return config.wilds;
    }

    @Override
    public int getScatterCount() {
        return config.scatters;
    }

    @Override
    public boolean hasBonus() {
        return true;
    }

    @Override
    public Pair<String, Integer> resolveSymbol(int reel, int symbol, int rows) {
        Pair<String, Integer> winSound;
        int winMusicId = 0;
        if (symbol == SymbolIds.J) {
            winSound = new Pair<>("win02", winMusicId);
        } else if (symbol == SymbolIds.F) {
            winSound = new Pair<>("win02", winMusicId);
        } else if (symbol == SymbolIds.L) {
            winSound = new Pair<>("win02", winMusicId);
        } else if (symbol == SymbolIds.M) {
            winSound = new Pair<>("win04", winMusicId);
        } else if (symbol == SymbolIds.I_3) {
            winSound = new Pair<>("win01", winMusicId);
        } else if (symbol == SymbolIds.B) {
            winSound = new Pair<>("win01", winMusicId);
        } else {
            winSound = new Pair<>(this.randomWinSound(), winMusicId);
        }
        return winSound;
    }

    @Override
    public String getSymbolName(int symbol) {
        // Note the order: 1 maps to sym11_0 and 2 maps to sym10_0; anything outside 1 to 3 falls
        // back to SlotGame.
        switch (symbol) {
            case 1:
                return "sym11_0";
            case 2:
                return "sym10_0";
            case 3:
                return "sym12_00";
        }
        return super.getSymbolName(symbol);
    }

    @Override
    public boolean hasBonus(int symbol) {
        return symbol == 2 || symbol == 3;
    }

}
