/*
 * Sets up a basic slot game on top of SlotGame. Grid, reel, line and stop counts come straight
 * from the inherited config, and the feature and the turn screen are both enabled. Symbols 1 to 3
 * get fixed name prefixes, and only symbol 2 counts as a bonus.
 */
package app.game.basic;

import app.core.util.Pair;
import game.features.SlotGame;

public class BasicGame extends SlotGame {

    @Override
    public boolean isFeatureEnabled() {
        return true;
    }

    @Override
    public String getSymbolSet() { return config.getSymbolSet(); }

    @Override
    public int getSymbolTotal() {
        return config.getSymbolTotal();
    }

    @Override
    public int getRowCount() {
        return config.rowCount;
    }

    @Override
    public int getColumnTotal() {
        return config.getColumnTotal();
    }

    @Override
    public int getReelCount() {
        return config.reelCount;
    }

    @Override
    public int getLineCount() {
        return config.lineCount;
    }

    @Override
    public int getStopCount() {
        return config.stopCount;
    }

    @Override
    public boolean hasTurnScreen() {
        return true;
    }

    @Override
    public Pair<String,Integer> resolveSymbol(int faze, int symbol1, int count) {
        Pair result = new Pair<>(randomWinSound(), 0);
        return result;
    }

    @Override
    public String getSymbolName(int symbol) {
        // Ids outside 1 to 3 fall through to the base naming. For example, symbol 4 is passed to
        // super.
        switch (symbol) {
            case 1:
                return "sym11_";
            case 2:
                return "sym10_";
            case 3:
                return "sym12_";
        }

        return super.getSymbolName(symbol);
    }

    @Override
    public boolean hasBonus(int symbol) {
        // Symbols 1 and 3 are not bonus symbols; only id 2 is.
        return symbol == 2;
    }
}
