/*
 * Slot game configured entirely from config, with the same getter pattern as the other variants.
 * It differs in three ways: a smaller table of win sounds, different fixed symbol names for reels
 * 1 to 3, and bonus reels 2 and 3. createMainScreen returns a VariantMaMainScreen.
 */
package app.slot.variantma;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import game.features.MainScreen;
import game.features.SlotGame;

public class VariantMaGame extends SlotGame {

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
    public Pair<String, Integer> resolveSymbol(int x, int sym, int count) {
        Pair<String, Integer> result;
        if (sym == SymbolIds.SYM_J || sym == SymbolIds.SYM_F || sym == SymbolIds.SYM_L) {
            result = new Pair<String, Integer>("win02", 0);
        } else if (sym == SymbolIds.SYM_M) {
            result = new Pair<String, Integer>("win04", 0);
        } else if (sym == SymbolIds.SYM_I || sym == SymbolIds.SYM_B) {
            result = new Pair<String, Integer>("win01", 0);
        } else {
            // Every other id gets randomWinSound(), so the sound for those symbols can change from
            // one win to the next.
            result = new Pair<String, Integer>(randomWinSound(), 0);
        }
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public String getSymbolName(int reelIdx) {
        // Only indexes 1 to 3 are overridden; any other reel index uses the parent's symbol name.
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
        // Two reels can carry a bonus here, for example hasBonus(3) is true while hasBonus(1) is
        // false.
        return reelIdx == 2 || reelIdx == 3;
    }

    @Override
    public MainScreen createMainScreen() {
        return new VariantMaMainScreen(this);
    }

}
