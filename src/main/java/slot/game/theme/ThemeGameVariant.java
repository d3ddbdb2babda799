/*
 * Sets up a themed slot game. It uses ThemeGame as the main reel flow and a double-or-half gamble
 * as the second flow, with its message label renamed. The maximum bet is fixed at 250. Win icons
 * depend only on the symbol: four symbols share one icon, the scatter has its own, and all others
 * get a fallback.
 */
package slot.game.theme;

import app.game.gamble.DoubleOrHalfGamble;
import app.game.gamble.SlotMachine;
import app.slots.feature.themed.ThemedSlotGame;
import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.screen2.IdleState;

public class ThemeGameVariant extends ThemedSlotGame {
    @Override
    public SlotMachine createPrimaryFlow() {
        return new ThemeGame(this);
    }

    @Override
    public IdleState createSecondaryFlow() {
        return new DoubleOrHalfGamble(this) {
            @Override
            protected void initLabelIds() {
                super.initLabelIds();
                lbMsg = "lb_msg";
            }
        };
    }

    @Override
    public int getMaxBet() {
        return 250;
    }

    @Override
    public Pair<String, Integer> getSymbolIcon(int count, int symbol, int line) {
        // count and line are ignored. The four-symbol check runs first, so if the scatter were one
        // of those four it would get "tl_themed_symbol". Every branch returns 0 as the second
        // value.
        if (symbol == SymbolIds.HIGH_LAST || symbol == SymbolIds.ONE_M || symbol == SymbolIds.TWO_M || symbol == SymbolIds.BONUS_MID) {
            return new Pair<>("tl_themed_symbol", 0);
        } else if (symbol == getScatterSymbol()) {
            return new Pair<>("tl_queen_symbol", 0);
        } else {
            return new Pair<>("low_win", 0);
        }
    }
}
