package app.game.rollbonus;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import game.features.MainScreen;
import game.features.SlotGame;

public class RollGame extends SlotGame {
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
    public Pair<String, Integer> resolveSymbol(int faze, int symbol1, int count) {
        Pair result = null;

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
        return symbol == 2 || symbol == 3;
    }

    @Override
    public MainScreen createMainScreen() {
        return new RollScene(this);
    }
}
