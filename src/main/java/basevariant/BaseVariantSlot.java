/*
 * Configures a slot game whose symbol set, wild and scatter characters, wild multiplier and
 * feature trigger values are all read from the shared config object rather than fixed here.
 * Variant pay and scatter wins are switched on, and no symbol is treated as a bonus symbol.
 * Symbols 1 to 3 get their own frame name prefixes, and every other id falls back to the parent's
 * naming. The three public pay methods at the end give the same result for the same code.
 */
package basevariant;

import app.core.util.Pair;
import game.features.SlotGame;

public class BaseVariantSlot extends SlotGame {
    @Override
    public boolean usesVariantPay() {
        return true;
    }

    @Override
    public String getSymbolSet() {
        return config.buildSymbols();
    }

    @Override
    public int getWildChar() {
        return config.getWildChar();
    }

    @Override
    public int getWildMultiplier() {
        return config.wildMultiplier;
    }

    @Override
    public int getScatterChar() {
        return config.getScatterChar();
    }

    @Override
    public int getFeatureScatterCount() {
        return config.featureScatterCount;
    }

    @Override
    public int getFeatureCount() {
        return config.featureCount;
    }

    @Override
    public int getFeatureMultiplier() {
        return config.featureMultiplier;
    }

    @Override
    public boolean isScatterWinAllowed() {
        return true;
    }

    @Override
    public Pair<String, Integer> resolveSymbol(int score, int symbol, int level) {
        // Score, symbol and level are all ignored, so every win plays a randomly chosen sound, and
        // the second value is always 0.
        return new Pair<String, Integer>(randomWinSound(), 0);
    }

    @Override
    public String getSymbolName(int symbol) {
        // Only ids 1, 2 and 3 are remapped here, for example symbol 2 becomes "sym11_"; any other
        // id reaches the parent call.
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
    public boolean hasBonus(int symbol) {
        return false;
    }

    // The feature pay of the board (free games won) under the names the bonus games of this base override it
    // with (A.A.G.D.roll.BonusWinGame, app.slot.wheel.WheelSlot, bonus.BonusSlotGame); their computeFeaturePayout
    // calls their own, which falls back on these.

    public int getWinAmount(String code) {
        // All three methods pass the code unchanged to computeFeaturePayout, so they differ only
        // in name.
        return super.computeFeaturePayout(code);
    }

    public int getWinCount(String code) {
        return super.computeFeaturePayout(code);
    }

    public int getSymbolPay(String code) {
        return super.computeFeaturePayout(code);
    }
}
