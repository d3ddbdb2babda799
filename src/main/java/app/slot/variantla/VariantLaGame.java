package app.slot.variantla;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import game.features.MainScreen;
import game.features.SlotGame;

public class VariantLaGame extends SlotGame {

    /** {@inheritDoc} */
    @Override
    public boolean needsConfig() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getSymbolStrip() {
        return config.buildSymbols();
    }

    /** {@inheritDoc} */
    @Override
    public int getWildId() {
        return config.getWildChar();
    }

    /** {@inheritDoc} */
    @Override
    public int getWildMultiplier() {
        return config.wildMultiplier;
    }

    /** {@inheritDoc} */
    @Override
    public int getScatterSymbol() {
        return config.getScatterChar();
    }

    /** {@inheritDoc} */
    @Override
    public int getFeatureMinCount() {
        return config.featureScatterCount;
    }

    /** {@inheritDoc} */
    @Override
    public int getFeaturePay() {
        return config.featureCount;
    }

    /** {@inheritDoc} */
    @Override
    public int getMinBet() {
        return config.featureMultiplier;
    }

    @Override
    public boolean isFeatureBlocked() {
        return true;
    }

    @Override
    public Pair<String, Integer> resolveSymbol(int x, int sym, int count) {
        Pair<String, Integer> result;
        if (sym == SymbolIds.SYM_J || sym == SymbolIds.SYM_F || sym == SymbolIds.SYM_L) {
            result = new Pair<String, Integer>("win02", 0);
        } else if (sym == SymbolIds.SYM_M) {
            result = new Pair<String, Integer>("win04", 0);
        } else if (sym == SymbolIds.SYM_I || sym == SymbolIds.SYM_B) {
            result = new Pair<String, Integer>("win01", 0);
        } else {
            result = new Pair<String, Integer>(randomWinSound(), 0);
        }
        if (totalScore > 0) {
            result.setValue(1500);
        }
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public String getSymbolName(int reelIdx) {
        switch (reelIdx) {
            case 1:
                return "sym10_00";
            case 2:
                return "sym11_000";
            case 3:
                return "sym12_000";
        }
        return super.getSymbolName(reelIdx);
    }

    /** {@inheritDoc} */
    @Override
    public boolean hasBonus(int reelIdx) {
        return reelIdx == 2 || reelIdx == 3;
    }

    @Override
    public MainScreen createMainScreen() {
        return new VariantLaMainScreen(this);
    }

}
