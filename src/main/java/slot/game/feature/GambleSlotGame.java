/*
 * A slot game with a bet limit of 200, whose main flow is `FeatureSlotGame` and whose gamble is a
 * red/black game with its own win sound. Its bonus starts `BonusFeature` as an added screen. The
 * bonus cells are chosen by looking for three or more of the high, mid and low bonus symbols, in
 * that order. The bonus pays result cell 0 times the stake, scaled to credits.
 */
package slot.game.feature;

import app.game.Units;
import app.game.gamble.RedBlackGamble;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.game.wheel.WheelRowStore;
import app.screen2.IdleState;

import java.util.ArrayList;
import java.util.List;

public class GambleSlotGame extends SlotGame {
    @Override
    public String getItemNameFormat() {
        // `getSymbolPayout` fills "{bar}" with 1 when it looks up a symbol's animation.
        return "obj_{bar}_{sym}";
    }

    @Override
    public int getMaxBet() {
        // With this limit, `initTurnIndices` builds 0 to 50 in steps of 1, 55 to 100 in steps of 5
        // and 110 to 200 in steps of 10: 71 levels.
        return 200;
    }

    @Override
    public SlotMachine createPrimaryFlow() {
        return new FeatureSlotGame(this);
    }

    @Override
    public IdleState createSecondaryFlow() {
        return new RedBlackGamble(this) {
            @Override
            public void initSoundIds() {
                super.initSoundIds();
                // Set after the parent's sound ids so this name is not overwritten.
                gambleWinName = "gamble_win_1";
            }
        };
    }

    @Override
    public boolean usesBigWins() {
        return true;
    }

    @Override
    public boolean hasFirstLineWin() {
        return getWinCount(0) > 0;
    }

    @Override
    public void onBonusStart() {
        addFeature(new BonusFeature(this));
    }

    @Override
    public void chooseLine() {
        int idx = -1;
        // Only the first symbol with three or more cells is marked; if none qualifies, nothing is
        // marked.
        if (countSymbol(SymbolIds.BONUS_HIGH, getBoardCode()) >= 3) {
            idx = SymbolIds.BONUS_HIGH;
        }
        else if (countSymbol(SymbolIds.BONUS_MID, getBoardCode()) >= 3) {
            idx = SymbolIds.BONUS_MID;
        }
        else if (countSymbol(SymbolIds.BONUS_LOW, getBoardCode()) >= 3) {
            idx = SymbolIds.BONUS_LOW;
        }
        if (idx >= 0) {
            List<WheelRowStore.SymbolPosition> cells = new ArrayList<>();

            for (int i = 0; i < getReelCellCount(); i++) {
                if (getCellSymbol(getBoardCode(), i) == idx) {
                    // Cell i lies on reel i / rows, with row i % rows + 1; with 3 rows, i = 7 is
                    // reel 2, row 2.
                    cells.add(new WheelRowStore.SymbolPosition(i / getNumberOfRows(), i % getNumberOfRows() + 1));
                }
            }
            bonusSlot.setPending(cells, idx, getTotalBet());
        }
    }

    @Override
    public int getBonusPayout() {
        // For example, a cell value of 5 with 10 lines at 2 each gives 5 * 20 = 100, times
        // CREDIT_SCALE.
        return getWinCount(0) * getStake() * Units.CREDIT_SCALE;
    }

    @Override
    public int getWildSymbolValue(String itemName) {
        return 0;
    }

    @Override
    public Pair<String, Integer> getSymbolIcon(int count, int symbol, int line) {
        if (symbol <= SymbolIds.LOW_LAST) {
            return new Pair<>("themed_low_win_icon", 0);
        }
        else if (symbol <= SymbolIds.HIGH_LAST) {
            return new Pair<>("themed_high_win_icon", 0);
        }
        else if (symbol == SymbolIds.ONE_M) {
            return new Pair<>("1m_icon", 0);
        }
        else if (symbol == SymbolIds.TWO_M) {
            return new Pair<>("2m_icon", 0);
        }
        else if (line == 1001) {
            return new Pair<>("bonus_scatter", 0);
        }
        return null;
    }
}
