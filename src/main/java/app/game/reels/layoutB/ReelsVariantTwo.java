package app.game.reels.layoutB;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import game.features.MainScreen;
import game.features.SlotGame;

public class ReelsVariantTwo extends SlotGame {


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
    public Pair<String, Integer> resolveSymbol(int column, int sym, int count) {

        if (sym == SymbolIds.SYMBOL_90 || sym == SymbolIds.SYMBOL_100_A || sym == SymbolIds.SYMBOL_100_B || sym == SymbolIds.SYMBOL_100_C || sym == SymbolIds.SYMBOL_125_A || sym == SymbolIds.SYMBOL_125_B || sym == SymbolIds.SYMBOL_250) {
            return new Pair<>("win_90_100_125", 0);
        }
        if (sym == SymbolIds.SYMBOL_400_B || sym == SymbolIds.SYMBOL_400_A) {
            return new Pair<>("win_400", 0);
        }
        if (sym == SymbolIds.SYMBOL_750_A || sym == SymbolIds.SYMBOL_750_B) {
            return new Pair<>("win_750", 0);
        }
        if (sym == SymbolIds.WILD) {
            return new Pair<>("win_substitutes_for_all_symbols", 0);
        }

        return new Pair<>("", 0);
    }

    @Override
    public String getSymbolName(int i) {
        switch (i) {
            case 1:
                return "sym10_00";
            case 2:
                return "sym11_00";
            case 3:
                return "sym12_000";
        }
        return super.getSymbolName(i);
    }

    @Override
    public MainScreen createMainScreen() {
        return new ReelsViewWithRoll(this);
    }
}
