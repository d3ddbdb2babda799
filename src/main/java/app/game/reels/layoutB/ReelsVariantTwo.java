/*
 * Describes a slot game whose size, index and multiplier getters pass config values straight
 * through, with the game and its bonus always enabled. resolveSymbol sorts symbol ids into coarser
 * sound groups than the other variants do: it folds 250 into the 90–125 group and merges both 400
 * variants and both 750 variants. getSymbolName renames indices 1 to 3, and createMainScreen
 * supplies ReelsViewWithRoll.
 */
package app.game.reels.layoutB;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import game.features.MainScreen;
import game.features.SlotGame;

public class ReelsVariantTwo extends SlotGame {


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

        // The checks run in order and each returns at once, so an id lands in at most one group.
        // Column and count are ignored.
        if (sym == SymbolIds.SYMBOL_90 || sym == SymbolIds.SYMBOL_100_A || sym == SymbolIds.SYMBOL_100_B || sym == SymbolIds.SYMBOL_100_C || sym == SymbolIds.SYMBOL_125_A || sym == SymbolIds.SYMBOL_125_B || sym == SymbolIds.SYMBOL_250) {
            return new Pair<>("win_90_100_125", 0);
        }
        if (sym == SymbolIds.SYMBOL_400_B || sym == SymbolIds.SYMBOL_400_A) {
            return new Pair<>("win_400", 0);
        }
        if (sym == SymbolIds.SYMBOL_750_A || sym == SymbolIds.SYMBOL_750_B) {
            return new Pair<>("win_750", 0);
        }
        if (sym == SymbolIds.WILD) {
            return new Pair<>("win_substitutes_for_all_symbols", 0);
        }

        // Unmatched ids get an empty name here instead of a random win sound, always with count 0.
        return new Pair<>("", 0);
    }

    @Override
    public String getSymbolName(int i) {
        switch (i) {
            case 1:
                return "sym10_00";
            case 2:
                return "sym11_00";
            case 3:
                return "sym12_000";
        }
        // Any other index, such as 0 or 4, keeps the parent's name.
        return super.getSymbolName(i);
    }

    @Override
    public MainScreen createMainScreen() {
        return new ReelsViewWithRoll(this);
    }
}
