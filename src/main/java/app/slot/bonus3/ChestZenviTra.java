/*
 * Game machine for this slot. It exposes the last result's cells through getState and uses two
 * flag cells to pick the key or box bonus screen. It also recomputes the bonus prize from the same
 * cells, so the prize can be reported together with the winning key or box symbols. The factory
 * methods supply the risk and double-up scenes.
 */
package app.slot.bonus3;

import app.client.MainGame;
import app.core.util.SymbolIds;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.WheelRowStore;
import app.lorrotia.slot.SuperSlotScene;
import app.screen2.IdleState;
import app.ui.AnimWidget;
import game.seif.SeifMachine;

import java.util.ArrayList;
import java.util.List;

public class ChestZenviTra extends SeifMachine {

    /** Value {@code index} of the last result (the bonus rounds' prizes, the feature flags). */
    public int getState(int index) {
        return getResultCell(index);
    }

    @Override
    public int frameHeightOf(AnimWidget anim) {
        // Every animation gets the same frame height of 104, whatever anim is passed.
        return 104;
    }

    @Override
    public SuperSlotScene createGameState() {
        return new RiskBonusScreen(this);
    }

    @Override
    public IdleState createDoubleUp() {
        return new DoubleBonusScreen(this);
    }

    @Override
    public boolean isAutoplay() {
        return true;
    }

    @Override
    public boolean hasFirstLineWin() {
        // True when either the key flag in cell 0 or the box flag in cell 8 is 1.
        return getState(0) == 1 || getState(8) == 1;
    }

    @Override
    public void onBonusStart() {
        // The key bonus takes precedence when both flags are set.
        if(getState(0) == 1) {     //keys
            showScreen(new KeyBonusScreen(this));
        } else {
            if(getState(8) == 1) {    //boxes
                showScreen(new BoxBonusScreen(this));
            }
        }
    }

    @Override
    public int getWildSymbol() {
        // Key prize: the multipliers in cells 1 to 5 are added in order, stopping at the first
        // 255. Cell 7 is added only when all five are present and cell 6 is 1. Cells 3, 4 and then
        // 255 at bet 10 give 70, times MainGame.creditPrice.
        if (getState(0) == 1) {
            int a = 0;
            if (getState(1) != 255) {
                a += getState(1) * getTotalBet();
                if (getState(2) != 255) {
                    a += getState(2) * getTotalBet();
                    if (getState(3) != 255) {
                        a += getState(3) * getTotalBet();
                        if (getState(4) != 255) {
                            a += getState(4) * getTotalBet();
                            if (getState(5) != 255) {
                                a += getState(5) * getTotalBet();
                                if (getState(6) == 1) {
                                    a += getState(7) * getTotalBet();
                                }
                            }
                        }
                    }
                }
            }
            return a * MainGame.creditPrice;
        } else {
            if(getState(8) == 1) {   //boxes
                return this.computeBoxWin();
            }
            return 0;
        }
    }

    /**
     * Replays the box round from cells 9 to 18 (pairs i*2+1 and i*2+2 for i from 4 to 8). Each
     * indicator starts from cells 22/25/28 and 23/26/29. A type 0 box with zero win ends the
     * replay early. Types 0 to 2 add their win to both the total and their indicator bonus, and
     * the bonus is added again when that count reaches exactly 5. Type 8 adds nothing, and any
     * other type adds only its win.
     */
    public int computeBoxWin() {
        int totalBoxWin = 0;
        //срабатывание индикаторов по типам коробок
        int indicator1SymbolCount = getState(22);
        int indicator2SymbolCount = getState(25);
        int indicator3SymbolCount = getState(28);

        int indicator1SymbolBonus = getState(23);
        int indicator2SymbolBonus = getState(26);
        int indicator3SymbolBonus = getState(29);

        // Example: start count 3, bonus 30, bet 10, two type 0 boxes of multiplier 2. The total
        // goes 20 then 40 and the bonus 50 then 70; count 5 adds 70, giving 110.
        for(int i=4; i<=8; i++) {
            int boxType = getState(i*2+1);
            int boxWin = getState(i*2+2) * getTotalBet();
            if(boxType == 0 && boxWin == 0) { //игра окончена возвращаем общий приз
                return totalBoxWin * MainGame.creditPrice;
            }

            if(boxType != 8 && boxType != 0 && boxType != 1 && boxType != 2) {
                totalBoxWin += boxWin;
            }

            if(boxType == 0) {
                indicator1SymbolCount++;
                totalBoxWin += boxWin;
                indicator1SymbolBonus += boxWin;
                if(indicator1SymbolCount == 5) {
                    totalBoxWin += indicator1SymbolBonus;
                }
            }
            if(boxType == 1) {
                indicator2SymbolCount++;
                totalBoxWin += boxWin;
                indicator2SymbolBonus += boxWin;
                if(indicator2SymbolCount == 5) {
                    totalBoxWin += indicator2SymbolBonus;
                }
            }
            if(boxType == 2) {
                indicator3SymbolCount++;
                totalBoxWin += boxWin;
                indicator3SymbolBonus += boxWin;
                if(indicator3SymbolCount == 5) {
                    totalBoxWin += indicator3SymbolBonus;
                }
            }
        }
        return totalBoxWin * MainGame.creditPrice;
    }

    @Override
    public void markWinningCells() {
        // Collects every cell holding the key symbol, or the box symbol when only the box flag is
        // set, as (index / rows, index % rows + 1); with 3 rows, cell 7 becomes (2, 2). The scorer
        // receives this list together with the prize from getWildSymbol.
        if (getState(0) == 1 || getState(8) == 1) {
            int scatter = -1;
            if (getState(0) == 1) {
                scatter = SymbolIds.KEY;
            } else if (getState(8) == 1) {
                scatter = SymbolIds.BOX;
            }
            String code = getBoardCode();
            List<WheelRowStore.SymbolPosition> cells = new ArrayList();
            for (int i = 0; i < getReelCellCount(); i++) {
                int sym = AbstractGameScreen.getSymbolAt(code, i);
                if (sym == scatter) {
                    cells.add(new WheelRowStore.SymbolPosition(i / getNumberOfRows(), i % getNumberOfRows() + 1));
                }
            }
            this.scorer.putBonus(cells, getGameType(), this.getWildSymbol());
        }
    }

    /**
     * Counts only key symbols on the current board.
     */
    public int countScatterSymbols() {
        return this.countSymbol(SymbolIds.KEY, this.getBoardCode());
    }
}
