package app.game.reels.layoutG;

import app.core.util.Pair;
import game.features.MainScreen;
import game.features.SlotGame;

public class ReelsVariantSeven extends SlotGame{

    @Override
    public boolean needsConfig () {
        return true;
    }

    @Override
    public String getSymbolStrip () {
        return config.buildSymbols();
    }

    @Override
    public int getWildId () {
        return config.getWildChar();
    }

    @Override
    public int getWildMultiplier () {
        return config.wildMultiplier;
    }

    @Override
    public int getScatterSymbol () {
        return config.getScatterChar();
    }

    @Override
    public int getFeatureMinCount () {
        return config.featureScatterCount;
    }

    @Override
    public int getFeaturePay () {
        return config.featureCount;
    }

    @Override
    public int getMinBet () {
        return config.featureMultiplier;
    }

    @Override
    public boolean isFeatureBlocked () {
        return true;
    }

    @Override
    public Pair<String, Integer> resolveSymbol (int column, int sym, int count) {
        return new Pair<>( this.randomWinSound(), 0);
    }

    @Override
    public String getSymbolName (int i) {
        switch (i) {
            case 1 : return "sym10_01";
            case 2 : return "sym11_01";
            case 3 : return "sym12_01";
        }
        return super.getSymbolName(i);
    }
    @Override
    public boolean hasBonus(int i) {
        return i == 2;
    }
    @Override
    public MainScreen createMainScreen() {
        return new FreeSpinReels(this);
    }
}
