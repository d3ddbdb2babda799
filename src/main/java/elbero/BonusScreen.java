/*
 * Binds the elbero game to its screens: the main scene, a PickBonus handler added when a bonus
 * starts, and PickBonusLabels as the double-up state, with autoplay always on. getWildSymbol here
 * returns an amount rather than a symbol. It sums the pick prizes and any super prize from the
 * result cells and scales the sum by total bet and credit price.
 */
package elbero;

import app.client.MainGame;
import app.lorrotia.slot.SuperSlotScene;
import game.seif.SeifMachine;
import app.screen2.IdleState;

public class BonusScreen extends SeifMachine {

    @Override
    public SuperSlotScene createGameState() {
        return new BonusMainScreen(this);
    }

    @Override
    public void onBonusStart() {
        addHandler(new PickBonus(this));
    }

    @Override
    public IdleState createDoubleUp() {
        return new PickBonusLabels(this);
    }

    @Override
    public boolean isAutoplay() {
        return true;
    }

    @Override
    public int getWildSymbol() {
        // Each pick cell that exists and is neither 255 nor 254 adds its value; for example, cells
        // 1 to 3 holding 2, 255 and 4 give a count of 6.
        int count = 0;
        int[] cells = getResultCells();
        // cells 1..5 hold the pick prizes; 255 and 254 are skipped
        if (cells != null) {
            if (cells.length >= 2 && cells[1] != 255 && cells[1] != 254) {
                count += cells[1];
            }

            if (cells.length >= 3 && cells[2] != 255 && cells[2] != 254) {
                count += cells[2];
            }

            if (cells.length >= 4 && cells[3] != 255 && cells[3] != 254) {
                count += cells[3];
            }

            if (cells.length >= 5 && cells[4] != 255 && cells[4] != 254) {
                count += cells[4];
            }

            if (cells.length >= 6 && cells[5] != 255 && cells[5] != 254) {
                count += cells[5];
            }
        }

        // The super prize counts only when cell 6 equals 1, the same win test BrameVikScreen uses.
        if (getResultCell(6) == 1) {
            count += getResultCell(7);
        }

        // Example: a count of 6 and a total bet of 10 give 60, then multiplied by creditPrice, the
        // factor the screens divide coins by to show credits.
        return count * getTotalBet() * MainGame.creditPrice;
    }
}
