/*
 * Ties the machine to this game's scenes: the main reel scene, the double-up scene and a bonus
 * handler added when a bonus starts. Autoplay is always on and the bonus symbol is J.
 * getWildSymbol returns the total bonus win summed from the result cells.
 */
package app.slot.game;

import app.client.MainGame;
import app.core.util.SymbolIds;
import app.lorrotia.slot.SuperSlotScene;
import app.screen2.IdleState;
import game.seif.SeifMachine;

public class ReelSlotGame extends SeifMachine {
    @Override
    public SuperSlotScene createGameState() {
        return new FruitReelGame(this);
    }

    @Override
    public void onBonusStart() {
        addHandler(new BonusReelGame(this));
    }

    @Override
    public IdleState createDoubleUp() {
        return new DoubleUpGame(this);
    }

    @Override
    public boolean isAutoplay() {
        return true;
    }

    @Override
    public int getBonusSymbol() {
        return SymbolIds.J;
    }

    @Override
    public int getWildSymbol() {
        // Cell 0 gives the number of bonus games, 1 to 3. From cell 1 on, each pair (count, value)
        // adds count × value × total bet, and a count of 255 ends the sum. Empty (0, 0) pairs
        // separate the games, so the last expected one ends the sum. Example: one game with pairs
        // (2, 5), (1, 10), (0, 0) and a total bet of 3 gives 30 + 30 = 60 times the credit price.
        int amount = 0;
        int[] cells = getResultCells();
        if (getResultCell(0)==1) {
            for (int i = 0; i < 10; i++) {
                if (cells[i * 2 + 1] == 0 && cells[i * 2 + 2] == 0)
                    return amount * MainGame.creditPrice;
                if (cells[i * 2 + 1] == 255)
                    return amount * MainGame.creditPrice;
                amount += cells[i * 2 + 1] * cells[i * 2 + 2] * getTotalBet();
            }
        }
        if (getResultCell(0)==2) {
            boolean pass = true;
            for (int i = 0; i < 20; i++) {
                if (cells[i * 2 + 1] == 0 && cells[i * 2 + 2] == 0 && pass==false)
                    return amount * MainGame.creditPrice;
                // The first empty pair only marks the end of the first game.
                if (cells[i * 2 + 1] == 0 && cells[i * 2 + 2] == 0 && pass==true) {
                    pass=false;
                    continue;
                }
                if (cells[i * 2 + 1] == 255)
                    return amount * MainGame.creditPrice;
                amount += cells[i * 2 + 1] * cells[i * 2 + 2] * getTotalBet();
            }
        }
        if (getResultCell(0)==3) {
            // две пустые пары пропускаются, третья завершает подсчёт
            int skips = 2;
            for (int i = 0; i < 30; i++) {
                if (cells[i * 2 + 1] == 0 && cells[i * 2 + 2] == 0 && skips==0)
                    return amount * MainGame.creditPrice;
                if (cells[i * 2 + 1] == 0 && cells[i * 2 + 2] == 0 && skips!=0) {
                    skips--;
                    continue;
                }
                if (cells[i * 2 + 1] == 255)
                    return amount * MainGame.creditPrice;
                amount += cells[i * 2 + 1] * cells[i * 2 + 2] * getTotalBet();
            }
        }
        return amount * MainGame.creditPrice;
    }
}
