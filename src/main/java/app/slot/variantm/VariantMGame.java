/*
 * Slot game whose dimensions, wild multiplier, win counts and line limit all come from config,
 * because usesCustomConfig returns true. It fixes symbol names for reels 1 to 3 and allows a bonus
 * only on reel 2. resolveSymbol maps symbol ids to named win sounds and falls back to a random
 * one. createMainScreen builds a VariantMMainScreen.
 */
package app.slot.variantm;

import app.core.util.SymbolIds;
import app.core.util.Pair;
import game.features.MainScreen;
import game.features.SlotGame;

public class VariantMGame extends SlotGame {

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

    /** {@inheritDoc} */
    @Override
    public String getSymbolName(int reelIdx) {
        // Reels 1, 2 and 3 get fixed names; any other index, such as 0 or 4, falls through to the
        // parent's name.
        switch (reelIdx) {
            case 1:
                return "sym10_";
            case 2:
                return "sym11_";
            case 3:
                return "sym12_";
        }
        return super.getSymbolName(reelIdx);
    }

    /** {@inheritDoc} */
    @Override
    public boolean hasBonus(int reelIdx) {
        // Only reel 2 can hold a bonus; for example, hasBonus(3) is false.
        return reelIdx == 2;
    }

    @Override
    public Pair<String, Integer> resolveSymbol(int x, int sym, int count) {
        Pair<String, Integer> result;
        if (sym == SymbolIds.SYM_B || sym == SymbolIds.SYM_A || sym == SymbolIds.SYM_P || sym == SymbolIds.SYM_O
                || sym == SymbolIds.SYM_N || sym == SymbolIds.SYM_M) {
            result = new Pair<String, Integer>("win_90_100_125", 0);
        } else if (sym == SymbolIds.SYM_L) {
            result = new Pair<String, Integer>("win_250", 0);
        } else if (sym == SymbolIds.SYM_K) {
            result = new Pair<String, Integer>("win_400_1", 0);
        } else if (sym == SymbolIds.SYM_J) {
            result = new Pair<String, Integer>("win_400_2", 0);
        } else if (sym == SymbolIds.SYM_I) {
            result = new Pair<String, Integer>("win_750_1", 0);
        } else if (sym == SymbolIds.SYM_H) {
            result = new Pair<String, Integer>("win_750_2", 0);
        } else if (sym == SymbolIds.SYM_G) {
            result = new Pair<String, Integer>("win_9000", 0);
        } else {
            // Any id not listed above, SYM_G through SYM_P aside, gets a random win sound, so the
            // same symbol can sound different on each win.
            result = new Pair<String, Integer>(randomWinSound(), 0);
        }
        return result;
    }

    @Override
    public MainScreen createMainScreen() {
        return new VariantMMainScreen(this);
    }

}
