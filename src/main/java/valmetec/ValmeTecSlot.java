package valmetec;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import game.features.SlotGame;

public class ValmeTecSlot extends SlotGame {
    @Override
    public boolean needsConfig() {
        return true;
    }

    @Override
    public String getSymbolStrip() {
        return config.buildSymbols();
    }

    @Override
    public int getWildId() {
        return config.getWildChar();
    }

    @Override
    public int getWildMultiplier() {
        return config.wildMultiplier;
    }

    @Override
    public int getScatterSymbol() {
        return config.getScatterChar();
    }

    @Override
    public int getFeatureMinCount() {
        return config.featureScatterCount;
    }

    @Override
    public int getFeaturePay() {
        return config.featureCount;
    }

    @Override
    public int getMinBet() {
        return config.featureMultiplier;
    }

    @Override
    public boolean isFeatureBlocked() {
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
