/*
 * Configures a slot game variant whose reel, row, line and stop dimensions come from the shared
 * config, whose main screen is a BonusMainScene, and whose bonus start swaps in a new
 * BonusGamesScene. resolveSymbol maps symbol ids to fixed win-sound keys. getWildSymbol returns an
 * amount built from the third result cell and the bet.
 */
package app.game.bonusgames;

import app.client.MainGame;
import app.core.util.Pair;
import app.core.util.SymbolIds;
import game.features.MainScreen;
import game.features.SlotGame;

public class BonusGamesGame extends SlotGame {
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

        // Only symbol1 decides the key, and faze and count are never read. The six lowest-value
        // ids share one key, and the paired number is always 0.
        if (symbol1 == SymbolIds.LOWEST_SYMBOL || symbol1 == SymbolIds.MINOR_SYMBOL_1 || symbol1 == SymbolIds.MINOR_SYMBOL_2 || symbol1 == SymbolIds.MINOR_SYMBOL_3 || symbol1 == SymbolIds.SMALL_SYMBOL_1 || symbol1 == SymbolIds.SMALL_SYMBOL_2) {
            result = new Pair<>("win_100_125", 0);
        }
        else if (symbol1 == SymbolIds.LOW_SYMBOL) {
            result = new Pair<>("win_250", 0);
        }
        else if (symbol1 == SymbolIds.MIDDLE_SYMBOL_1) {
            result = new Pair<>("win_400_1", 0);
        }
        else if (symbol1 == SymbolIds.MIDDLE_SYMBOL_2) {
            result = new Pair<>("win_400_2", 0);
        }
        else if (symbol1 == SymbolIds.HIGH_SYMBOL_1) {
            result = new Pair<>("win_1000_1", 0);
        }
        else if (symbol1 == SymbolIds.HIGH_SYMBOL_2) {
            result = new Pair<>("win_1000_2", 0);
        }
        else if (symbol1 == SymbolIds.TOP_SYMBOL) {
            result = new Pair<>("win_sub", 0);
        }
        else {
            // Any id outside the listed constants gets an empty key. PayTableTier falls back to a
            // random sound here instead.
            result = new Pair<>("", 0);
        }

        return result;
    }

    @Override
    public String getSymbolName(int symbol) {
        // Ids 1 to 3 get fixed names ending in _00, and every other id falls through to the
        // parent's naming.
        switch (symbol) {
            case 1:
                return "sym10_00";
            case 2:
                return "sym11_00";
            case 3:
                return "sym12_00";
        }

        return super.getSymbolName(symbol);
    }

    @Override
    public boolean isAutoplay() {
        return true;
    }

    @Override
    public MainScreen createMainScreen() {
        return new BonusMainScene(this);
    }

    @Override
    public void onBonusStart() {
        // A fresh scene is built on each bonus start, so nothing held in the previous scene object
        // is reused.
        BonusGamesScene scene = new BonusGamesScene(this);
        switchScreen(scene);
    }

    @Override
    public int getWildSymbol() {
        int resultCells[] = getResultCells();
        int betMultiplier = 0;
        // A null array or one with fewer than three cells leaves the multiplier at 0, so the
        // method returns 0.
        if (resultCells != null && resultCells.length >= 3) {
            betMultiplier = resultCells[2];
        }
        // For example, cells {4, 7, 2} with creditPrice 5 and a total bet of 10 give 2 * 5 * 10 =
        // 100, computed in int arithmetic.
        return (betMultiplier * MainGame.creditPrice * getTotalBet());
    }
}
