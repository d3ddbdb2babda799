/*
 * Defines the fruit slot game. The fruit reel screen is the primary flow, and a double-or-half
 * gamble is the secondary flow. That gamble uses card_ prefixed cards, five gamble win widgets and
 * its own lose card id. The game caps the bet at 200, allows doubling up, reports hasLanmeNo as
 * true, and maps symbols to icon names.
 */
package app.slot.fruit;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.game.gamble.DoubleOrHalfGamble;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.screen2.IdleState;

public class FruitSlotGame extends SlotGame {
    @Override
    public String getObjectPattern() {
        return "obj_{bar}_{sym}";
    }

    @Override
    public SlotMachine createPrimaryFlow() {
        return new FruitReelsScreen(this);
    }

    @Override
    public boolean canDoubleUp() {
        return true;
    }

    @Override
    public IdleState createSecondaryFlow() {
        return new DoubleOrHalfGamble(this) {
            @Override
            protected void initLabelIds() {
                super.initLabelIds();
                cardPrefix = "card_";
            }

            @Override
            protected void initWinIds() {
                super.initWinIds();
                // The array is replaced with five entries, gamble_win_1 through gamble_win_5, so
                // its size is fixed here whatever the base class set up.
                gambleWinIds = new String[5];
                for (int i = 0; i < gambleWinIds.length; i++) {
                    gambleWinIds[i] = "gamble_win_" + (i + 1);
                }
                loseCardId = "gambleloose";
            }
        };
    }

    @Override
    public int getMaxBet() {
        return 200;
    }

    @Override
    public boolean hasLanmeNo() {
        return true;
    }

    @Override
    public Pair<String, Integer> getSymbolIcon(int reel, int symbol, int y) {
        // The wild check comes first but applies only while the total score is zero; otherwise a
        // wild position falls through to the symbol checks. isWild is given only y. Any symbol not
        // listed gets "small_win".
        if (getScorer().isWild(y) && getTotalScore() == 0) {
            return new Pair<String, Integer>("wild_icon", 0);
        } else if (symbol == SymbolIds.SYMBOL_L) {
            return new Pair<String, Integer>("flower_icon", 0);
        } else if (symbol == SymbolIds.SYMBOL_K) {
            return new Pair<String, Integer>("waterflover_icon", 0);
        } else if (symbol == SymbolIds.SYMBOL_J) {
            return new Pair<String, Integer>("dragonfly_icon", 0);
        } else if (symbol == SymbolIds.SYMBOL_I) {
            return new Pair<String, Integer>("jackal_icon", 0);
        } else if (symbol == SymbolIds.SYMBOL_H) {
            return new Pair<String, Integer>("owl_icon", 0);
        } else if (symbol == SymbolIds.SYMBOL_F) {
            return new Pair<String, Integer>("scatter_icon", 0);
        } else {
            return new Pair<String, Integer>("small_win", 0);
        }
    }
}
