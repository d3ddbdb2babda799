/*
 * Bonus slot machine that supplies a BonusScene, enables autoplay, attaches a JewelBonus screen
 * when the bonus starts, and reads bonus amounts from the result cells. The first cell selects the
 * kind: 1 feeds getBonusWin, and 2 feeds getWildSymbol and hasFirstLineWin. markWinningCells hands
 * the bonus symbols on the first bet line with at least three hits to the scorer.
 */
package app.slots.game.bonus;

import app.client.MainGame;
import app.core.util.Point;
import app.core.util.SymbolIds;
import app.game.wheel.WheelRowStore;
import app.slots.game.SlotMachine;
import app.slots.game.SlotScene;
import app.ui.AnimWidget;

import java.util.ArrayList;
import java.util.List;

public class BonusSlotMachine extends SlotMachine {
    public SlotScene createGameScene() {
        return new BonusScene(this);
    }

    public boolean isAutoplay() {
        return true;
    }

    public void onBonusStart() {
        attachScreen(new JewelBonus(this));
    }

    public Point getSymbolPosition(AnimWidget symbol, int id) {
        // Only the bonus and pick symbols get an offset; every other id uses Point.ZERO.
        if(id == SymbolIds.BONUS_SYMBOL) return new Point(-83, -40);
        if(id == SymbolIds.PICK_SYMBOL) return new Point(-60, -45);
        return Point.ZERO;
    }

    public int getWildSymbol() {
        // While cells[0] is 2, cells 1 to 3 are each multiplied by the total bet and summed,
        // stopping early at the array end or the terminator. The sum is then scaled by
        // creditPrice. Example: cells {2, 3, 5, 255} with total bet 10 give (30 + 50) *
        // creditPrice.
        int wilds = 0;
        int[] cells = getResultCells();
        if(cells != null) {
            if(cells.length > 0 && cells[0] == 2) {
                // a value of 255 ends the list
                if(cells.length < 2 || cells[1] == 255) return wilds * MainGame.creditPrice;
                wilds += cells[1] * getTotalBet();
                if(cells.length < 3 || cells[2] == 255) return wilds * MainGame.creditPrice;
                wilds += cells[2] * getTotalBet();
                if(cells.length < 4 || cells[3] == 255) return wilds * MainGame.creditPrice;
                wilds += cells[3] * getTotalBet();
            }
        }

        return wilds * MainGame.creditPrice;
    }

    
    public void markWinningCells() {
        int symbol = SymbolIds.BONUS_SYMBOL;
        int reel = -1;

        // Stops at the first bet line whose hit count reaches 3, leaving that line index in reel;
        // if no line qualifies, reel stays -1 and nothing is marked.
        for(int line = 0; line < getBetLines(); line++) {
            int leftCount = countHits(getBoardCode(), symbol, line);
            int rightCount = countHits(getBoardCode(), symbol, line);
            if(Math.max(leftCount, rightCount) >= 3) {
                reel = line;
                break;
            }
        }
        
        if(reel >= 0) {
            List<WheelRowStore.SymbolPosition> list = new ArrayList<WheelRowStore.SymbolPosition>();
            
            int[] masks = getLineMasks().get(reel);
            // Each reel on that line holding the bonus symbol is collected with the line's mask
            // for that reel. The scorer then gets the list along with the getWildSymbol amount.
            for(int j = 0; j < getNumberOfReels(); j++) {
                if(lineSymbolAt(getBoardCode(), reel, j) == symbol) list.add(new WheelRowStore.SymbolPosition(j, masks[j]));
            }
            
            scorer.putBonus(list, symbol, getWildSymbol());
        }
    }

    public int getBonusWin() {
        int bonusGames = 0;
        int[] cells = getResultCells();
        if(cells != null) {
            // When cells[0] is 1, cells must have a second entry. Example: cells {1, 4} with total
            // bet 5 give 4 * 5 * creditPrice.
            if(cells.length > 0 && cells[0] == 1) bonusGames = cells[1];
        }
        return bonusGames * getTotalBet() * MainGame.creditPrice;
    }

    public boolean hasFirstLineWin() {
        int[] cells = getResultCells();
        return cells != null && cells.length > 0 && cells[0] == 2;
    }
}
