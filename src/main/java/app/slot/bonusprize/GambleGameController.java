/*
 * Configures this slot game: it supplies the temple game view and a double-or-half gamble with
 * five win widgets, and it starts the prize bonus screen. It computes the bonus payout from the
 * same pick values that screen shows and maps symbols to the names used for special-symbol
 * display.
 */
package app.slot.bonusprize;

import app.client.MainGame;
import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.game.gamble.DoubleOrHalfGamble;
import app.game.gamble.SlotMachine;
import app.screen2.IdleState;
import selrodor.SelroDorConfig;

public class GambleGameController extends SelroDorConfig {

    @Override
    public SlotMachine createPrimaryFlow() {
        return new TempleGameView(this);
    }

    @Override
    public IdleState createSecondaryFlow() {
        // Gamble flow with win widgets gamble_win_1 to gamble_win_5 and its own lose card and card
        // prefix, each set after the inherited defaults.
        return new DoubleOrHalfGamble(this) {
            @Override
            protected void initWinIds() {
                super.initWinIds();
                gambleWinIds = new String[5];
                for (int i = 1; i <= gambleWinIds.length; i++) {
                    gambleWinIds[i - 1] = "gamble_win_" + i;
                }
                loseCardId = "gambleloose";
            }

            @Override
            protected void initLabelIds() {
                super.initLabelIds();
                cardPrefix = "card_";
            }
        };
    }

    /**
     * True when the pick count at index 0 is positive.
     */
    @Override
    public boolean hasFirstLineWin() {
        int firstWinCount = getPickValue(0);
        return firstWinCount > 0;
    }

    /**
     * Mirrors the prize screen: index 0 gives n picks, indexes 1 to n give the prize values, n + 1
     * gives the stage multiplier and 11 the extra one. Example: n 3, values 2, 5 and 1, total bet
     * 10, stage value 3 and extra 0 give 8 times 10 times 3 = 240, then times
     * MainGame.creditPrice.
     */
    @Override
    public int getBonusPayout() {
        int prizeSum = 0;
        int pickOffset = 1;

        for (int x = getPickValue(0); x > 0; x--) {
            prizeSum += getPickValue(pickOffset);
            pickOffset++;
        }

        int prize = prizeSum * getTotalBet();

        // zero multipliers leave the prize unchanged
        int pickMultiplier = getPickValue(getPickValue(0) + 1);
        if (pickMultiplier != 0) {
            prize *= pickMultiplier;
        }

        int extraMultiplier = getPickValue(11);
        if (extraMultiplier != 0) {
            prize *= extraMultiplier;
        }

        return prize * MainGame.creditPrice;
    }

    @Override
    public void onBonusStart() {
        setScreen(new BonusPrizeScreen(this));
    }

    /**
     * Any win on the current result makes every symbol low_win. Otherwise three high symbols and
     * the wild, scatter and bonus ids get their own names and the rest fall back to low_win,
     * always with 0 as the second value.
     */
    @Override
    public Pair<String, Integer> getSpecialSymbol(int reel, int symbolId, int row) {
        if (getWinCount() > 0) {
            return new Pair<String, Integer>("low_win", 0);
        }

        if (symbolId == SymbolIds.HIGH_SYMBOL_4) {
            return new Pair<String, Integer>("bag_icon", 0);
        } else if (symbolId == SymbolIds.HIGH_SYMBOL_3) {
            return new Pair<String, Integer>("plane", 0);
        } else if (symbolId == SymbolIds.HIGH_SYMBOL_2) {
            return new Pair<String, Integer>("monkey", 0);
        } else if (symbolId == getWildSymbolId()) {
            return new Pair<String, Integer>("wild_short", 0);
        } else if (symbolId == getScatterSymbolId()) {
            return new Pair<String, Integer>("scatter_short", 0);
        } else if (symbolId == getBonusSymbolId()) {
            return new Pair<String, Integer>("bonus_icon", 0);
        }

        return new Pair<String, Integer>("low_win", 0);
    }
}
