/*
 * Wires the BrameVik scenes into the slot machine. It supplies the state screen, a BrameVikScreen
 * for double-up and a new BrameVikController whenever a bonus starts, and it always reports
 * autoplay as on. getWildSymbol computes the bonus payout from the same result cells the
 * controller reads: cells 1 to 4 for the first stage and 7 to 16 for the second.
 */
package app.bramevik;

import app.client.MainGame;
import app.core.util.SymbolIds;
import app.lorrotia.slot.SuperSlotScene;
import app.screen2.IdleState;

public class BrameVikGame extends game.seif.SeifMachine {

    public BrameVikGame() {
    }

    @Override
    public SuperSlotScene createGameState() {
        return new BrameVikStateScreen(this);
    }

    @Override
    public void onBonusStart() {
        // A new controller per bonus starts with its step cursor at zero, and its prize is set
        // afresh when it attaches.
        addHandler(new BrameVikController(this));
    }

    @Override
    public IdleState createDoubleUp() {
        return new BrameVikScreen(this);
    }

    @Override
    public boolean isAutoplay() {
        return true;
    }

    @Override
    public int getWildSymbol() {
        // Adds value times total bet for each cell in order, skipping index 0, and stops at the
        // first 255 or at the array's end. The sum is then scaled by the credit price, so cells
        // {x, 2, 3, 255} with a total bet of 10 and a credit price of 100 give (20 + 30) * 100 =
        // 5000.
        int result = 0;
        int[] values = this.getResultCells();

        if (values == null) {
            return 0;
        }

        // A 255 in cell 1, or an array too short to hold it, means no payout at all.
        if (values.length < 2 || values[1] == 255) {
            return 0 * MainGame.creditPrice;
        }
        result += values[1] * this.getTotalBet();

        if (values.length < 3 || values[2] == 255) {
            return result * MainGame.creditPrice;
        }
        result += values[2] * this.getTotalBet();

        if (values.length < 4 || values[3] == 255) {
            return result * MainGame.creditPrice;
        }
        result += values[3] * this.getTotalBet();

        if (values.length < 5 || values[4] == 255) {
            return result * MainGame.creditPrice;
        }
        result += values[4] * this.getTotalBet();

        // Cells 5 and 6 are not summed; the second-stage cells start at 7.
        if (values.length < 8 || values[7] == 255) {
            return result * MainGame.creditPrice;
        }
        result += values[7] * this.getTotalBet();


        if (values.length < 9 || values[8] == 255) {
            return result * MainGame.creditPrice;
        }
        result += values[8] * this.getTotalBet();

        if (values.length < 10 || values[9] == 255) {
            return result * MainGame.creditPrice;
        }
        result += values[9] * this.getTotalBet();

        if (values.length < 11 || values[10] == 255) {
            return result * MainGame.creditPrice;
        }
        result += values[10] * this.getTotalBet();

        if (values.length < 12 || values[11] == 255) {
            return result * MainGame.creditPrice;
        }
        result += values[11] * this.getTotalBet();

        if (values.length < 13 || values[12] == 255) {
            return result * MainGame.creditPrice;
        }
        result += values[12] * this.getTotalBet();

        if (values.length < 14 || values[13] == 255) {
            return result * MainGame.creditPrice;
        }
        result += values[13] * this.getTotalBet();

        if (values.length < 15 || values[14] == 255) {
            return result * MainGame.creditPrice;
        }
        result += values[14] * this.getTotalBet();

        if (values.length < 16 || values[15] == 255) {
            return result * MainGame.creditPrice;
        }
        result += values[15] * this.getTotalBet();

        if (values.length < 17 || values[16] == 255) {
            return result * MainGame.creditPrice;
        }
        result += values[16] * this.getTotalBet();

        return result * MainGame.creditPrice;
    }

    @Override
    public int getBonusSymbol() {
        return SymbolIds.BONUS_GAME_TYPE;
    }

}
