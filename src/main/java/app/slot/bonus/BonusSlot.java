/*
 * Slot machine whose result cell 0 picks the feature: 1 is a free-spin total, 2 opens the
 * SelroDorGame pick screen and 3 runs an AlmazSequence. Amounts are result values scaled by total
 * bet and credit price. While bonusSequence is set, widget clicks go to it; its finish callback
 * clears the field, adds the bonus win to the total and ends the spin. markWinningCells finds the
 * first bet line with three or more feature symbols and hands their positions and amount to the
 * scorer.
 */
package app.slot.bonus;

import app.client.MainGame;
import app.core.util.Pair;
import app.core.util.Point;
import app.core.util.SymbolIds;
import app.game.wheel.Callback;
import app.game.wheel.WheelRowStore;
import app.screen2.SlotGameScreen;
import app.slots.game.SlotMachine;
import app.slots.game.SlotScene;
import app.ui.AnimWidget;

import java.util.ArrayList;
import java.util.List;

public class BonusSlot extends SlotMachine {

    /**
     * Also read by BonusSlotView.highlightSymbolCells and used for the scatter payouts below.
     */
    protected static final int symbolKind = SymbolIds.SCATTER_SYMBOL;
    public AlmazSequence bonusSequence;

    @Override
    public SlotScene createGameScene() {
        return new BonusSlotView(this);
    }

    @Override
    public int getWildSymbol() {
        // Mode 2 sums result values from index 1 up and scales the sum; a sum of 10 with total bet
        // 5 and credit price 2 gives 100.
        if (getResultValue(0) == 2) {
            int sum = 0;
            for (int i = 1; i <= getResultCells().length; i++) {
                sum += getResultValue(i);
            }
            return sum * getTotalBet() * MainGame.creditPrice;
        }
        if (getResultValue(0) == 3) {
            return getBonusWin();
        }
        return 0;
    }

    @Override
    public void markWinningCells() {
        // Only modes 2 and 3 mark cells.
        if (getResultValue(0) != 2 && getResultValue(0) != 3) {
            return;
        }

        int symbol = -1;
        int lineIdx = -1;

        if (getResultValue(0) == 2) {
            symbol = SymbolIds.PICK_BONUS_SYMBOL;
        } else if (getResultValue(0) == 3) {
            symbol = SymbolIds.ALMAZ_BONUS_SYMBOL;
        }

        // Lines are checked in order and the first with at least three matches wins; later lines
        // are ignored.
        for (int i = 0; i < getBetLines(); i++) {
            int count = countSymbols(getBoardCode(), symbol, i);
            if (count >= 3) {
                lineIdx = i;
                break;
            }
        }

        if (lineIdx >= 0) {
            List<WheelRowStore.SymbolPosition> list = new ArrayList<WheelRowStore.SymbolPosition>();
            // Each line mask gives the row per column, so each matching column is recorded as
            // (column, row).
            int[] pairs = getLineMasks().get(lineIdx);
            for (int col = 0; col < getNumberOfReels(); col++) {
                if (getSymbolAt(getBoardCode(), lineIdx, col) == symbol) {
                    list.add(new WheelRowStore.SymbolPosition(col, pairs[col]));
                }
            }
            scorer.putBonus(list, symbol, getWildSymbol());
        }
    }

    @Override
    public boolean isAutoplay() {
        return true;
    }

    @Override
    public void onBonusStart() {
        if (getResultValue(0) == 2) {
            showScreen(new SelroDorGame(this));
        } else if (getResultValue(0) == 3) {
            final int bonusWin = getBonusWin();

            List<Integer> steps = new ArrayList<Integer>();
            // Index 1 holds the multiplier read by getBonusWin, so the steps start at index 2;
            // cells [3, 40, 0, 2, 0, 1, 0] give steps [0, 2, 0, 1, 0].
            for (int i = 2; i < getResultCells().length; i++) {
                steps.add(getResultValue(i));
            }

            // If the handler is not a SlotGameScreen, no sequence starts, bonusSequence stays null
            // and clicks keep going to the superclass.
            final BonusSlotView slotView = handlerChain instanceof SlotGameScreen ? (BonusSlotView) handlerChain : null;
            if (slotView == null) {
                return;
            }

            bonusSequence = new AlmazSequence(bonusWin, steps, slotView, new Callback() {
                @Override
                public void run() {
                    // Cleared first so later clicks route back to the superclass.
                    bonusSequence = null;
                    setTotalWin(getTotalWin() + bonusWin);
                    slotView.finishSpin();
                }
            });

            bonusSequence.start();
        }
    }

    @Override
    public Point getSymbolPosition(AnimWidget anim, int symbolIdx) {
        if (symbolIdx == SymbolIds.SYMBOL_B) {
            return new Point(-2, 15);
        } else if (symbolIdx == SymbolIds.SLOW_WIN_SYMBOL) {
            return new Point(2, -40);
        } else if (symbolIdx == SymbolIds.SYMBOL_P) {
            return new Point(-10, 0);
        } else if (symbolIdx == SymbolIds.SYMBOL_N) {
            return new Point(-3, -10);
        } else if (symbolIdx == SymbolIds.SYM6_SYMBOL) {
            return new Point(-5, 20);
        } else if (symbolIdx == SymbolIds.SYMBOL_L) {
            return new Point(-2, 5);
        } else if (symbolIdx == SymbolIds.SCATTER_SYMBOL) {
            return new Point(-10, 3);
        } else if (symbolIdx == SymbolIds.FREE_SPIN_PICK_SYMBOL) {
            return new Point(-3, 10);
        } else if (symbolIdx == SymbolIds.ALMAZ_BONUS_SYMBOL) {
            return new Point(-23, -70);
        } else if (symbolIdx == SymbolIds.PICK_BONUS_SYMBOL) {
            return new Point(-1, 0);
        }
        return Point.ZERO;
    }

    @Override
    public Pair<String, Integer> resolveSymbol(int s, int v, int cell) {
        if (v == SymbolIds.SYM4_SYMBOL) {
            return new Pair<String, Integer>("sym4", 0);
        } else if (v == SymbolIds.SYM6_SYMBOL) {
            return new Pair<String, Integer>("sym6", 0);
        } else if (v == SymbolIds.SCATTER_SYMBOL) {
            return new Pair<String, Integer>("sym8", 0);
        }
        return null;
    }

    /**
     * Nonzero only in mode 1; a value of 8 with total bet 5 and credit price 1 gives 40.
     */
    public int getFreeSpinTotal() {
        int val = 0;
        if (getResultValue(0) == 1) {
            val = getResultValue(1);
        }
        val *= getTotalBet() * MainGame.creditPrice;
        return val;
    }

    /**
     * Same scaling as getFreeSpinTotal, but reads result cell 1 only in mode 3.
     */
    public int getBonusWin() {
        int val = 0;
        if (getResultValue(0) == 3) {
            val = getResultValue(1);
        }
        val *= getTotalBet() * MainGame.creditPrice;
        return val;
    }

    @Override
    public boolean hasFirstLineWin() {
        return (getResultValue(0) == 2) || (getResultValue(0) == 3);
    }

    @Override
    public int frameHeightOf(AnimWidget anim) {
        return 133;
    }

    @Override
    public int computeFeaturePayout(String boardCode) {
        for (int i = 0; i < getBetLines(); i++) {
            int count = countSymbols(boardCode, symbolKind, i);
            switch (count) {
                case 3:
                    return 5;
                case 4:
                    return 10;
                case 5:
                    return 25;
            }
        }
        return 0;
    }

    /**
     * Routes clicks to the running sequence.
     */
    @Override
    public void onWidgetClick(String name) {
        if (bonusSequence != null) {
            bonusSequence.playMatch(name);
        } else {
            super.onWidgetClick(name);
        }
    }
}
