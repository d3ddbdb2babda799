/*
 * Configures a slot game entirely from the inherited config. needsConfig returns true, the symbol
 * strip comes from config.buildSymbols, and the wild, scatter and feature values are read from
 * config fields. Win sounds by pay tier, sprite prefixes for types 1 to 3 and the bonus symbol are
 * fixed here. createMainScreen passes this object to FeatureInitializer.
 */
package game.features;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import game.features.MainScreen;
import game.features.SlotGame;

public class SymbolLayoutConfig extends SlotGame {

    @Override
    public boolean needsConfig() {
        return true;
    }

    @Override
    public String getSymbolStrip() {
        // The strip is rebuilt from config on every call rather than stored here.
        return config.buildSymbols();
    }

    @Override
    public int getWildId() {
        return config.getWildChar();
    }

    @Override
    public int getWildMultiplier() {
        return config.wildMultiplier;
    }

    @Override
    public int getScatterSymbol() {
        return config.getScatterChar();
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
    public int getMinBet() {
        return config.featureMultiplier;
    }

    @Override
    public boolean isFeatureBlocked() {
        return true;
    }

    @Override
    public Pair<String, Integer> resolveSymbol(int lanmeNoIndex, int symbolId, int winIndex) {
        // Five low-pay ids share one sound, and every tier above has its own; for example,
        // MID_PAY_MAJOR gives "win_400_1". Wild, scatter and unknown ids fall back to
        // randomWinSound, and the number in the pair is always 0.
        if (symbolId == SymbolIds.LOWEST_PAY ||
                symbolId == SymbolIds.LOW_PAY_BASE ||
                symbolId == SymbolIds.LOW_PAY_LOW ||
                symbolId == SymbolIds.LOW_PAY_MID ||
                symbolId == SymbolIds.LOW_PAY_HIGH) {
            return new Pair<>("win_90_100_125", 0);
        } else if (symbolId == SymbolIds.LOW_PAY_TOP) {
            return new Pair<>("win_250", 0);
        } else if (symbolId == SymbolIds.MID_PAY_MINOR) {
            return new Pair<>("win_400_2", 0);
        } else if (symbolId == SymbolIds.MID_PAY_MAJOR) {
            return new Pair<>("win_400_1", 0);
        } else if (symbolId == SymbolIds.HIGH_PAY_MINOR) {
            return new Pair<>("win_750_1", 0);
        } else if (symbolId == SymbolIds.HIGH_PAY_MAJOR) {
            return new Pair<>("win_750_2", 0);
        } else if (symbolId == SymbolIds.TOP_PAY) {
            return new Pair<>("win_9000", 0);
        }
        return new Pair<>(randomWinSound(), 0);
    }

    @Override
    public String getSymbolName(int type) {
        // Types 1 to 3 map to "sym9_", "sym10_" and "sym11_". Other types use the base class name.
        switch (type) {
            case 1:   {
                return "sym9_";
            }
            case 2: {
                return "sym10_";
            }
            case 3: {
                return "sym11_";
            }
            default:
                return super.getSymbolName(type);
        }
    }


    @Override
    public boolean hasBonus(int symbol) {
        // Only symbol 2 reports a bonus.
        return symbol == 2;
    }

    @Override
    public MainScreen createMainScreen() {
        return new FeatureInitializer(this);
    }
}
