/*
 * Defines the roll bonus slot game. Sizes come from the inherited config, the main screen is a
 * RollScene, and symbol ids map to fixed win sounds, name prefixes and bonus status.
 */
package app.game.rollbonus;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import game.features.MainScreen;
import game.features.SlotGame;

public class RollGame extends SlotGame {
    @Override
    public boolean isFeatureEnabled() {
        return true;
    }

    @Override
    public String getSymbolSet() {
        return config.getSymbolSet();
    }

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
    public Pair<String, Integer> resolveSymbol(int faze, int symbol1, int count) {
        Pair result = null;

        // The three minor ids share win_100, the lowest id gets win_90, and the two small ids
        // share win_125. Any other id gets a random win sound. The second value is always 0, and
        // faze and count are not read.
        if (symbol1 == SymbolIds.MINOR_SYMBOL_1 || symbol1 == SymbolIds.MINOR_SYMBOL_2 || symbol1 == SymbolIds.MINOR_SYMBOL_3) {
            result = new Pair<>("win_100", 0);
        }
        else if (symbol1 == SymbolIds.LOWEST_SYMBOL) {
            result = new Pair<>("win_90", 0);
        }
        else if (symbol1 == SymbolIds.SMALL_SYMBOL_1 || symbol1 == SymbolIds.SMALL_SYMBOL_2) {
            result = new Pair<>("win_125", 0);
        }
        else {
            result = new Pair<>(randomWinSound(), 0);
        }
        return result;
    }

    @Override
    public String getSymbolName(int symbol) {
        // Ids 1 to 3 get fixed prefixes. For example, id 2 gives "sym6_000", while id 4 falls
        // through to the base naming.
        switch (symbol) {
            case 1:
                return "sym5_000";
            case 2:
                return "sym6_000";
            case 3:
                return "sym7_000";
        }

        return super.getSymbolName(symbol);
    }

    @Override
    public boolean hasBonus(int symbol) {
        // Ids 2 and 3 count as bonus, but id 1 does not.
        return symbol == 2 || symbol == 3;
    }

    @Override
    public MainScreen createMainScreen() {
        // The scene is given this game instance.
        return new RollScene(this);
    }
}
