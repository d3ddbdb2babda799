/*
 * Defines a free-spin slot whose geometry, theme, scatter and pay values come from config and
 * whose main screen is a LanmeNoController.
 */
package slot.lanmeno;

import app.core.util.Pair;
import game.features.MainScreen;
import game.features.SlotGame;

/**
 * Free Spins Slot
 */
public class LanmeNoSlot extends SlotGame {
    @Override
    public boolean isBonusAllowed() {
        return true;
    }

    @Override
    public String getThemeName() {
        return config.getTheme();
    }

    @Override
    public int getReelCount() {
        return config.getReelCount();
    }

    @Override
    public int getRowCount() {
        return config.rows;
    }

    @Override
    public int getScatterSymbol() {
        return config.getScatterChar();
    }

    @Override
    public int getColumnCount() {
        return config.columns;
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
    public boolean isWildEnabled() {
        return true;
    }

    /**
     * Every reel, symbol and count resolves to a random win sound, with 0 as the second element.
     */
    @Override
    public Pair<String, Integer> resolveSymbol(int reel, int symbol, int count) {
        return new Pair<String, Integer>(randomWinSound(), 0);
    }

    /**
     * Symbols 1 to 3 have their own name prefixes, and any other id uses the parent's.
     */
    @Override
    public String getSymbolName(int symbol) {
        switch(symbol) {
            case 1:
                return "sym10_00";
            case 2:
                return "sym11_000";
            case 3:
                return "sym12_000";
            default:
                return super.getSymbolName(symbol);
        }
    }

    /**
     * Only symbols 2 and 3 count as bonus symbols; symbol 1 has its own name above but is not a
     * bonus symbol.
     */
    @Override
    public boolean hasBonus(int symbol) {
        return symbol == 2 || symbol == 3;
    }

    @Override
    public MainScreen createMainScreen() {
        return new LanmeNoController(this);
    }
}
