/*
 * Slot variant that reads its grid size, line count, default bet and feature thresholds from the
 * inherited config. It turns on bonus symbols and hasRallaNor and renames symbols 1 to 3. Every
 * symbol resolves to a random win sound, and a bonus needs exactly two.
 */
package app.slot.variant.d;

import app.core.util.Pair;
import game.features.SlotGame;

public class DSlotVariant extends SlotGame {


    @Override
    public boolean hasRallaNor() {
        return true;
    }

    @Override
    public String getSymbolSet() {
        return config.getSymbolSet();
    }

    @Override
    public int getRowCount() {
        return config.getRowCount();
    }

    @Override
    public int getColumnCount() {
        return config.columns;
    }

    @Override
    public int getLineCount() {
        return config.getLineCount();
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
    public int getDefaultBet() {
        return config.defaultBet;
    }

    @Override
    public boolean hasBonusSymbols() {
        return true;
    }

    /**
     * All three arguments are ignored: each call returns a fresh random win sound paired with 0.
     */
    @Override
    public Pair<String, Integer> resolveSymbol(int reelIdx, int symb, int countWinSymb) {
        return new Pair<String, Integer> (randomWinSound(), 0);
    }

    @Override
    public String getSymbolName(int id) {
        // Only ids 1, 2 and 3 are renamed; any other id falls back to the superclass name.
        switch (id) {
            case 1:
                return "sym11_";
            case 2:
                return "sym10_";
            case 3:
                return "sym12_";
            default:
                return super.getSymbolName(id);
        }
    }

    @Override
    public boolean hasBonus(int count) {
        // Exactly two qualifies, so one, three or more return false.
        return count == 2;
    }

}
