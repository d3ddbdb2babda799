package app.slots.games.slot.credits;

import game.features.MainScreen;
import game.features.SlotGame;
import app.core.util.Pair;

public class CreditsScreen extends SlotGame {

    @Override
    public MainScreen createMainScreen() {
        return new CreditsInitState(this);
    }

    @Override
    public boolean needsConfig() {
        return true;
    }

    @Override
    public String getSymbolStrip() {
        return config.buildSymbols();
    }


    /**
     * Number of reels in slot
     */
    @Override
    public int getWildId() {
        return config.getWildChar();
    }

    /**
     * Number of rows in slot
     */

    @Override
    public int getWildMultiplier() {
        return config.wildMultiplier;
    }

    /**
     * Number of paylines in game
     */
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
    public Pair<String, Integer> resolveSymbol(int reel, int symbol, int winLine) {
        return new Pair<String, Integer>(randomWinSound(), 0);
    }
    @Override
    public String getSymbolName(int symbolId) {
        switch (symbolId) {
            case 1:
                return "sym10_";
            case 2:
                return "sym11_";
            case 3:
                return "sym12_";
        }
        return super.getSymbolName(symbolId);
    }

    @Override
    public boolean hasBonus(int symbol) {
        return symbol == 2;
    }

}
