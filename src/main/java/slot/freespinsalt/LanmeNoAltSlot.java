/*
 * Game definition for the alternate free-spins slot: it reads theme, layout and scatter symbol
 * from config, maps symbols to win sound names and image name prefixes, marks symbol 2 as the
 * bonus symbol and builds LanmeNoAltController as its main screen. Bonus and wild play are
 * switched on unconditionally.
 */
package slot.freespinsalt;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import game.features.MainScreen;
import game.features.SlotGame;

public class LanmeNoAltSlot extends SlotGame {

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
    public int getRowCount( ) {
        return config.rows;
    }

    @Override
    public int getScatterSymbol() {
        return config.getScatterSymbol();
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
     * Returns a win sound name paired with 0: the six low symbols share one sound, the three mid
     * symbols win_400, HIGH win_750, WILD its substitute sound, and any other symbol a random win
     * sound; reel and count never change the result.
     */
    @Override
    public Pair<String, Integer> resolveSymbol(int reel, int symbol, int count) {
        Pair<String, Integer> s;
        if(symbol == SymbolIds.LOW_A || symbol == SymbolIds.LOW_B
          || symbol == SymbolIds.LOW_C || symbol == SymbolIds.LOW_D
          || symbol == SymbolIds.LOW_E || symbol == SymbolIds.LOW_F) {
            s = new Pair<String, Integer>("win_90_100_125", 0);
        } else if(symbol == SymbolIds.MID_A) {
            s = new Pair<String, Integer>("win_400", 0);
        } else if(symbol == SymbolIds.MID_B) {
            s = new Pair<String, Integer>("win_400", 0);
        } else if(symbol == SymbolIds.MID_C) {
            s = new Pair<String, Integer>("win_400", 0);
        } else if(symbol == SymbolIds.HIGH) {
            s = new Pair<String, Integer>("win_750", 0);
        } else if(symbol == SymbolIds.WILD) {
            s = new Pair<String, Integer>("win_substitutes_for_all_symbols", 0);
        } else {
            s = new Pair<String, Integer>(randomWinSound(), 0);
        }
        return s;
    }

    @Override
    public String getSymbolName(int symbol) {
        // Symbols 1 to 3 get their own name prefixes, e.g. 2 gives sym10_; others keep the
        // parent's naming.
        switch(symbol) {
            case 1:
                return "sym9_";
            case 2:
                return "sym10_";
            case 3:
                return "sym11_";
            default:
                return super.getSymbolName(symbol);
        }
    }

    @Override
    public boolean hasBonus(int symbol) {
        // Only symbol 2 counts as a bonus symbol, the one named sym10_ above.
        return symbol == 2;
    }

    @Override
    public MainScreen createMainScreen() {
        return new LanmeNoAltController(this);
    }
}
