/*
 * Configures one slot game variant. The layout name, reel count, row count, reel height, symbol
 * sizes and wild multiplier are read straight from the inherited config. Win sound names, sprite
 * prefixes and the bonus symbol are fixed here. createMainScreen passes this object to
 * AltFeatureInitializer, which builds the main screen from it.
 */
package app.game.variant.alt;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import game.features.MainScreen;
import game.features.SlotGame;

public class AltSymbolLayoutConfig extends SlotGame {

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getLayoutName() {
        return config.getLayoutName();
    }

    @Override
    public int getReelCount() {
        return config.getReelCount();
    }

    @Override
    public int getWildMultiplier() {
        return config.wildMultiplier;
    }

    @Override
    public int getRowCount() {
        return config.getRowCount();
    }

    @Override
    public int getReelHeight() {
        return config.reelHeight;
    }

    @Override
    public int getSymbolWidth() {
        return config.symbolWidth;
    }

    @Override
    public int getSymbolHeight() {
        return config.symbolHeight;
    }

    @Override
    public boolean hasRallaNor() {
        return true;
    }

    @Override
    public Pair<String, Integer> resolveSymbol(int lanmeNoIndex, int symbolId, int winIndex) {
        // Each listed symbol id maps to a win sound. LOW_PAY_BASE, LOW_PAY_LOW and LOW_PAY_MID
        // share "win_100", and any other id, wild and scatter included, falls back to
        // randomWinSound. lanmeNoIndex and winIndex are ignored, and the number in the pair is
        // always 0.
        if (symbolId == SymbolIds.LOWEST_PAY) {
            return new Pair<>("win_90", 0);
        } else if (symbolId == SymbolIds.LOW_PAY_BASE ||
                   symbolId == SymbolIds.LOW_PAY_LOW ||
                   symbolId == SymbolIds.LOW_PAY_MID) {
            return new Pair<>("win_100", 0);
        } else if (symbolId == SymbolIds.LOW_PAY_HIGH) {
            return new Pair<>("win_125_1", 0);
        } else if (symbolId == SymbolIds.LOW_PAY_TOP) {
            return new Pair<>("win_125_2", 0);
        }
        return new Pair<>(randomWinSound(), 0);
    }

    @Override
    public String getSymbolName(int type) {
        // Types 1 to 3 get this variant's prefixes, so type 2 gives "sym6_". Any other type uses
        // the base class name.
        switch (type) {
            case 1:   {
                return "sym5_";
            }
            case 2: {
                return "sym6_";
            }
            case 3: {
                return "sym7_";
            }
            default:
                return super.getSymbolName(type);
        }
    }

    @Override
    public boolean hasBonus(int symbol) {
        // Reports true for symbol 2 alone.
        return symbol == 2;
    }

    @Override
    public MainScreen createMainScreen() {
        return new AltFeatureInitializer(this);
    }
}
