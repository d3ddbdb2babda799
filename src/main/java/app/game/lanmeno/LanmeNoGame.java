package app.game.lanmeno;

import app.core.util.Pair;
import game.features.MainScreen;
import game.features.SlotGame;

public class LanmeNoGame extends SlotGame {

    @Override
    public MainScreen createMainScreen() {
        return new LanmeNoScene(this);
    }

    @Override
    public boolean needsConfig() {
        return true;
    }

    @Override
    public String getSymbolStrip() { return config.buildSymbols(); }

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
    public Pair<String,Integer> resolveSymbol(int faze, int symbol1, int count) {
        Pair result = new Pair<>(randomWinSound(), 0);
        return result;
    }

    @Override
    public String getSymbolName(int symbol) {
        switch (symbol) {
            case 1:
                return "sym10_";
            case 2:
                return "sym11_";
            case 3:
                return "sym12_";
        }

        return super.getSymbolName(symbol);
    }

    @Override
    public boolean hasBonus(int symbol) {
        return symbol == 2;
    }
}
