/*
 * Supplies Variant N's settings to the slot framework from config, maps symbol ids to win sound
 * names, names reels 1 to 3 and switches to VariantNBonusScreen when a bonus starts. It always
 * reports autoplay and the feature as enabled. getWildSymbol computes an amount from the third
 * result cell, the credit price and the total bet.
 */
package app.slot.variantn;

import app.client.MainGame;
import app.core.util.Pair;
import app.core.util.SymbolIds;
import game.features.SlotGame;

/**
 * Variant N game.
 */
public class VariantNGame extends SlotGame {

    /** {@inheritDoc} */
    @Override
    public boolean usesCustomConfig() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getSymbolPrefix() {
        return config.getSymbolPrefix();
    }

    /** {@inheritDoc} */
    @Override
    public int getRowCount() {
        return config.getRowCount();
    }

    /** {@inheritDoc} */
    @Override
    public int getWildMultiplier() {
        return config.wildMultiplier;
    }

    /** {@inheritDoc} */
    @Override
    public int getReelCount() {
        return config.getReelCount();
    }

    /** {@inheritDoc} */
    @Override
    public int getMinWinCount() {
        return config.minWinCount;
    }

    /** {@inheritDoc} */
    @Override
    public int getMaxWinCount() {
        return config.maxWinCount;
    }

    /** {@inheritDoc} */
    @Override
    public int getMaxLines() {
        return config.maxLines;
    }

    @Override
    public boolean isFeatureEnabled() {
        return true;
    }

    @Override
    public int getWildSymbol() {
        // Stays 0 when getResultCells returns null or fewer than three cells, which makes the
        // returned product 0.
        int bonusLines = 0;
        int[] results = getResultCells();
        if (results != null && results.length >= 3) {
            bonusLines = results[2];
        }
        // Product of the third cell, MainGame.creditPrice and the total bet; for example, a cell
        // of 2, a price of 5 and a bet of 10 give 100.
        return bonusLines * MainGame.creditPrice * getTotalBet();
    }

    @Override
    public Pair<String, Integer> resolveSymbol(int x, int sym, int count) {
        Pair<String, Integer> result;
        // Each group of ids maps to a fixed sound name with value 0. H has its own name, and
        // unlisted ids get an empty name.
        if (sym == SymbolIds.SYM_B || sym == SymbolIds.SYM_A || sym == SymbolIds.SYM_P) {
            result = new Pair<String, Integer>("win_90", 0);
        } else if (sym == SymbolIds.SYM_O || sym == SymbolIds.SYM_N || sym == SymbolIds.SYM_M) {
            result = new Pair<String, Integer>("win_100", 0);
        } else if (sym == SymbolIds.SYM_L) {
            result = new Pair<String, Integer>("win_125", 0);
        } else if (sym == SymbolIds.SYM_K) {
            result = new Pair<String, Integer>("win_250", 0);
        } else if (sym == SymbolIds.SYM_J) {
            result = new Pair<String, Integer>("win_500", 0);
        } else if (sym == SymbolIds.SYM_I) {
            result = new Pair<String, Integer>("win_1000", 0);
        } else if (sym == SymbolIds.SYM_H) {
            result = new Pair<String, Integer>("win_substitutes_for_all_symbols", 0);
        } else {
            result = new Pair<String, Integer>("", 0);
        }
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isAutoplay() {
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public void onBonusStart() {
        // Hands control to a new VariantNBonusScreen bound to this game.
        this.setState(new VariantNBonusScreen(this));
    }

    /** {@inheritDoc} */
    @Override
    public String getSymbolName(int reelIdx) {
        // Reels 1 to 3 get fixed names; any other index uses the inherited name.
        switch (reelIdx) {
            case 1:
                return "sym8_000";
            case 2:
                return "sym9_000";
            case 3:
                return "sym10_000";
        }
        return super.getSymbolName(reelIdx);
    }

}
