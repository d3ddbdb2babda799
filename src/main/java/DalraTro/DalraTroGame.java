package DalraTro;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import game.features.MainScreen;
import game.features.SlotGame;

public class DalraTroGame extends SlotGame {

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
        Pair<String, Integer> winSound;
        int winMusicId=0;
        if (symbol == SymbolIds.B) {
            winSound = new Pair<>("win_90_100", winMusicId);
        } else if (symbol == SymbolIds.A_3) {
            winSound = new Pair<>("win_90_100", winMusicId);
        } else if (symbol == SymbolIds.P) {
            winSound = new Pair<>("win_90_100", winMusicId);
        } else if (symbol == SymbolIds.O) {
            winSound = new Pair<>("win_90_100", winMusicId);
        } else if (symbol == SymbolIds.N) {
            winSound = new Pair<>("win_90_100", winMusicId);
        } else if (symbol == SymbolIds.M) {
            winSound = new Pair<>("win_125", winMusicId);
        } else if (symbol == SymbolIds.L) {
            winSound = new Pair<>("win_250", winMusicId);
        } else if (symbol == SymbolIds.K) {
            winSound = new Pair<>("win_400_fire", winMusicId);
        } else if (symbol == SymbolIds.J) {
            winSound = new Pair<>("win_400_money", winMusicId);
        } else if (symbol == SymbolIds.I_3) {
            winSound = new Pair<>("win_750_white_man", winMusicId);
        } else if (symbol == SymbolIds.H) {
            winSound = new Pair<>("win_750_arab", winMusicId);
        } else if (symbol == SymbolIds.G) {
            winSound = new Pair<>("win_substitutes_for_all_symbols", winMusicId);
        } else {
            winSound = new Pair<>("", winMusicId);
        }
        return winSound;
    }

    @Override
    public String getSymbolName(int symbol) {
        switch (symbol) {
            case 1:
                return "sym10_000";
            case 2:
                return "sym11_000";
            case 3:
                return "sym12_00";
        }
        return super.getSymbolName(symbol);
    }

    @Override
    public MainScreen createMainScreen() {
        return new DalraTroStates(this);
    }



}
