/*
 * Configures a slot game whose symbol set, wild and scatter characters, multipliers and feature
 * trigger values all come from the shared config object, with variant pay and scatter wins
 * switched on. Wins on certain symbols play fixed sounds and other symbols play a random one.
 * Symbols 2 and 3 count as bonus symbols, and symbols 1 to 3 get their own frame name prefixes.
 */
package valmetec;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import game.features.SlotGame;

public class ValmeTecSlot extends SlotGame {
    @Override
    public boolean usesVariantPay() {
        return true;
    }

    @Override
    public String getSymbolSet() {
        return config.buildSymbols();
    }

    @Override
    public int getWildChar() {
        return config.getWildChar();
    }

    @Override
    public int getWildMultiplier() {
        return config.wildMultiplier;
    }

    @Override
    public int getScatterChar() {
        return config.getScatterChar();
    }

    @Override
    public int getFeatureScatterCount() {
        return config.featureScatterCount;
    }

    @Override
    public int getFeatureCount() {
        return config.featureCount;
    }

    @Override
    public int getFeatureMultiplier() {
        return config.featureMultiplier;
    }

    @Override
    public boolean isScatterWinAllowed() {
        return true;
    }

    @Override
    public Pair<String, Integer> resolveSymbol(int score, int symbol, int level) {
        if (symbol == SymbolIds.J || symbol == SymbolIds.F || symbol == SymbolIds.L) {
            return new Pair<String, Integer>("win02", 0);
        } else if (symbol == SymbolIds.M) {
            return new Pair<String, Integer>("win04", 0);
        } else if (symbol == SymbolIds.I || symbol == SymbolIds.B) {
            return new Pair<String, Integer>("win01", 0);
        }
        return new Pair<String, Integer>(randomWinSound(), 0);
    }

    @Override
    public String getSymbolName(int symbol) {
        // Only ids 1 to 3 are remapped here, and id 3's prefix ends in "00" rather than "0"; other
        // ids use the parent's name.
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
        // Symbol 1 has its own name but no bonus; only ids 2 and 3 return true.
        return symbol == 2 || symbol == 3;
    }
}
