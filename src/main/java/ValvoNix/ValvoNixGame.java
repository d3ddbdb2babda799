package ValvoNix;

import app.core.util.Pair;
import game.features.MainScreen;
import game.features.SlotGame;

public class ValvoNixGame extends SlotGame {

    @Override
    public boolean needsConfig() {
        return true;
    }

    @Override
    public String getSymbolStrip() {
        return this.config.buildSymbols();
    }

    @Override
    public int getWildId() {
        return this.config.getWildChar();
    }

    @Override
    public int getWildMultiplier() {
        return this.config.wildMultiplier;
    }

    @Override
    public int getScatterSymbol() {
        return this.config.getScatterChar();
    }

    @Override
    public int getFeatureMinCount() {
        return this.config.featureScatterCount;
    }

    @Override
    public int getFeaturePay() {
        return this.config.featureCount;
    }

    @Override
    public int getMinBet() {
        return this.config.featureMultiplier;
    }

    @Override
    public boolean isFeatureBlocked() {
        return true;
    }

    @Override
    public Pair<String, Integer> resolveSymbol(int reel, int symbol, int rows) {
        int winMusicId=0;
        return new Pair(this.randomWinSound(), winMusicId);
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
    public boolean hasBonus( int symbol )
    {
        return symbol == 2 || symbol == 3;
    }

    @Override
    public MainScreen createMainScreen() {
        return new FreeSpinStates(this);
    }

}
