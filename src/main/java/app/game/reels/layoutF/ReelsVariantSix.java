/*
 * Describes a slot game whose getters pass config values straight through, with the game and its
 * general bonus always enabled. resolveSymbol gives each value tier its own sound: 90, 100 with
 * three variants, 125 with two, and 250. Every other id, the wild included, draws a random win
 * sound. Symbol indices 1 to 3 get their own names, only index 2 counts as a bonus, and
 * ReelsViewSix is the main screen.
 */
package app.game.reels.layoutF;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import game.features.MainScreen;
import game.features.SlotGame;

public class ReelsVariantSix extends SlotGame {


    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getLabelText() {
        return config.getLabel();
    }

    @Override
    public int getRowCount() {
        return config.getRows();
    }

    @Override
    public int getWildMultiplier() {
        return config.wildMultiplier;
    }

    @Override
    public int getReelCount() {
        return config.getReelCount();
    }

    @Override
    public int getReelHeight() {
        return config.reelHeight;
    }

    @Override
    public int getStopIndex() {
        return config.stopIndex;
    }

    @Override
    public int getSpinIndex() {
        return config.spinIndex;
    }

    @Override
    public boolean hasBonus() {
        return true;
    }

    @Override
    public Pair<String, Integer> resolveSymbol(int column, int sym, int count) {
        // The ids checked below map to distinct names, so the order of the checks does not change
        // the result.
        if (sym == SymbolIds.SYMBOL_90) {
            return new Pair<>("win_90", 0);
        }
        if (sym == SymbolIds.SYMBOL_100_A || sym == SymbolIds.SYMBOL_100_B || sym == SymbolIds.SYMBOL_100_C) {
            return new Pair<>("win_100", 0);
        }
        if (sym == SymbolIds.SYMBOL_125_A || sym == SymbolIds.SYMBOL_125_B) {
            return new Pair<>("win_125", 0);
        }
        if (sym == SymbolIds.SYMBOL_250) {
            return new Pair<>("win_250", 0);
        }

        // Ids from 400 upward and the wild get no fixed sound and fall back to a random one.
        return new Pair<>(this.randomWinSound(), 0);
    }

    @Override
    public String getSymbolName(int i) {
        switch (i) {
            case 1:
                return "sym6_";
            case 2:
                return "sym7_";
            case 3:
                return "sym8_";
        }
        return super.getSymbolName(i);
    }

    @Override
    public boolean hasBonus(int i) {
        // Only index 2 counts as a bonus, so hasBonus(1) and hasBonus(3) return false even though
        // hasBonus() returns true.
        return i == 2;
    }

    @Override
    public MainScreen createMainScreen() {
        return new ReelsViewSix(this);
    }
}
