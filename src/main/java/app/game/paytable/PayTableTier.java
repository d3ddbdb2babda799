/*
 * Maps symbol ids to win-sound keys for a BonusWinGame variant. It uses the same symbol groups as
 * BonusGamesGame but different keys for the lowest, high and top symbols.
 */
package app.game.paytable;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import A.A.G.D.roll.BonusWinGame;

public class PayTableTier extends BonusWinGame {

    @Override
    public Pair<String,Integer> resolveSymbol(int faze, int symbol1, int count) {

        Pair result = null;

        // Only symbol1 decides the key, and faze and count are not read. Every branch pairs the
        // key with 0.
        if (symbol1 == SymbolIds.LOWEST_SYMBOL || symbol1 == SymbolIds.MINOR_SYMBOL_1 || symbol1 == SymbolIds.MINOR_SYMBOL_2 || symbol1 == SymbolIds.MINOR_SYMBOL_3 || symbol1 == SymbolIds.SMALL_SYMBOL_1 || symbol1 == SymbolIds.SMALL_SYMBOL_2) {
            result = new Pair<>("win_90_100_125", 0);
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
            result = new Pair<>("win_750_1", 0);
        }
        else if (symbol1 == SymbolIds.HIGH_SYMBOL_2) {
            result = new Pair<>("win_750_2", 0);
        }
        else if (symbol1 == SymbolIds.TOP_SYMBOL) {
            result = new Pair<>("win_9000", 0);
        }
        else {
            // Ids outside the listed constants fall back to a random win sound rather than the
            // empty key BonusGamesGame uses.
            result = new Pair<>(randomWinSound(), 0);
        }

        return result;
    }

}
