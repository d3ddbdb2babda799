/*
 * Configures a slot game variant whose main screen comes from PlayCounterInitializer. The layout,
 * reel and symbol sizes and the wild multiplier are read straight from the inherited config. Sound
 * names, sprite prefixes and the bonus symbol are fixed here.
 */
package app.game.variant.playcount;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import game.features.MainScreen;
import game.features.SlotGame;

public class PlayCounterValviRia extends SlotGame {

    @Override
    public MainScreen createMainScreen() {
        return new PlayCounterInitializer(this);
    }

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
        // Each mid, high and top pay id, plus wild and scatter, has its own sound, so TOP_PAY
        // gives "strawberry". Low-pay ids and any unlisted id fall back to randomWinSound, and the
        // number in the pair is always 0.
        if (symbolId == SymbolIds.MID_PAY_MINOR) {
            return new Pair<>("aquanaft", 0);
        } else if (symbolId == SymbolIds.MID_PAY_MAJOR) {
            return new Pair<>("cocos", 0);
        } else if (symbolId == SymbolIds.HIGH_PAY_MINOR) {
            return new Pair<>("ananas", 0);
        } else if (symbolId == SymbolIds.HIGH_PAY_MAJOR) {
            return new Pair<>("threebananas", 0);
        } else if (symbolId == SymbolIds.TOP_PAY) {
            return new Pair<>("strawberry", 0);
        } else if (symbolId == SymbolIds.WILD) {
            return new Pair<>("symbol_zamena", 0);
        } else if (symbolId == SymbolIds.SCATTER) {
            return new Pair<>("chemodans", 0);
        }
        return new Pair<>(randomWinSound(), 0);
    }

    @Override
    public String getSymbolName(int type) {
        // Type 1 maps to "sym10_00", type 2 to "sym9_00" and type 3 to "sym12_00". Other types
        // defer to the base class.
        switch (type) {
            case 1:   {
                return "sym10_00";
            }
            case 2: {
                return "sym9_00";
            }
            case 3: {
                return "sym12_00";
            }
            default:
                return super.getSymbolName(type);
        }
    }


    @Override
    public boolean hasBonus(int symbol) {
        // True for symbol 2 only.
        return symbol == 2;
    }
}
