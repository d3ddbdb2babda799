/*
 * Defines the pirate slot game on top of its config base class. It supplies the pirate reel screen
 * as the primary flow, a double-or-half gamble with card_ prefixed cards as the secondary flow, a
 * bet cap of 200 and the icon names for symbols.
 */
package app.slot.pirate;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.game.gamble.DoubleOrHalfGamble;
import app.game.gamble.SlotMachine;
import app.screen2.IdleState;
import game.bonus.base.ZenviTraConfig;

public class PirateSlotGame extends ZenviTraConfig {
    @Override
    public SlotMachine createPrimaryFlow() {
        return new PirateReelsScreen(this);
    }

    @Override
    public IdleState createSecondaryFlow() {
        return new DoubleOrHalfGamble(this) {
            @Override
            protected void initWinIds() {
                super.initWinIds();
                // This writes into the gambleWinIds array prepared by the base initWinIds, so that
                // array must already hold at least five entries.
                for (int i = 0; i < 5; i++) {
                    gambleWinIds[i] = "gamble_win_" + (i + 1);
                }
            }

            @Override
            protected void initLabelIds() {
                super.initLabelIds();
                cardPrefix = "card_";
            }
        };
    }

    @Override
    public int getMaxBet() {
        return 200;
    }

    @Override
    public Pair<String, Integer> getSymbolIcon(int reel, int symbol, int y) {
        // Wild positions take precedence over every symbol check, whatever the score. The scatter
        // comparison comes after the fixed ids, and any other symbol yields null.
        if (getScorer().isWild(y)) {
            return new Pair<String, Integer>("wild", 0);
        } else if (symbol == SymbolIds.SYMBOL_M) {
            return new Pair<String, Integer>("cannon", 0);
        } else if (symbol == SymbolIds.SYMBOL_L) {
            return new Pair<String, Integer>("ship", 0);
        } else if (symbol == SymbolIds.SYMBOL_K) {
            return new Pair<String, Integer>("parrot", 0);
        } else if (symbol == SymbolIds.SYMBOL_J) {
            return new Pair<String, Integer>("captain", 0);
        } else if (symbol == getScatterSymbol()) {
            return new Pair<String, Integer>("bonus", 0);
        }
        return null;
    }
}
