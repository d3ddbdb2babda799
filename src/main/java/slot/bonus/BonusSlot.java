/*
 * Configures a slot game whose main screen is a ZenviTraLogic and whose bonus start installs a
 * ZenviTraController as the active feature, while mapping symbol ids to win-sound keys and symbol
 * name prefixes.
 */
package slot.bonus;

import A.A.G.D.roll.BonusWinGame;
import app.core.util.Pair;
import app.core.util.SymbolIds;
import game.features.MainScreen;

/**
 * Slot whose bonus opens the {@link ZenviTraController}.
 */
public class BonusSlot extends BonusWinGame {

    @Override
    public MainScreen createMainScreen() {
        return new ZenviTraLogic(this);
    }

    @Override
    public void onBonusStart() {
        setFeature(new ZenviTraController(this));
    }

    /**
     * Six low symbols share one key, and the mid, high and wild symbols each get their own; the
     * second element is 0 in every case, and any other symbol returns early with an empty key.
     */
    @Override
    public Pair<String, Integer> resolveSymbol(int reel, int symbol, int count) {
        Pair<String, Integer> s;
        if(symbol == SymbolIds.LOW_A || symbol == SymbolIds.LOW_B
                || symbol == SymbolIds.LOW_C || symbol == SymbolIds.LOW_D
                || symbol == SymbolIds.LOW_E || symbol == SymbolIds.LOW_F) {
            s = new Pair<>("win_90_100", 0);
        } else if(symbol == SymbolIds.MID_A) {
            s = new Pair<>("win_125", 0);
        } else if(symbol == SymbolIds.MID_B) {
            s = new Pair<>("win_250", 0);
        } else if(symbol == SymbolIds.MID_C) {
            s = new Pair<>("win_500", 0);
        } else if(symbol == SymbolIds.HIGH) {
            s = new Pair<>("win_1000", 0);
        } else if(symbol == SymbolIds.WILD) {
            s = new Pair<>("win_sub", 0);
        } else {
            return new Pair<>("", 0);
        }
        return s;
    }

    /**
     * Symbols 1 to 3 get their own name prefixes; every other id falls back to the parent's
     * naming.
     */
    @Override
    public String getSymbolName(int symbol) {
        switch(symbol) {
            case 1:
                return "sym8_";
            case 2:
                return "sym9_";
            case 3:
                return "sym10_";
            default:
                return super.getSymbolName(symbol);
        }
    }
}
