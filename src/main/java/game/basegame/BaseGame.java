package game.basegame;

import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.game.wheel.Callback;
import app.game.wheel.DelayedAction;

/** The bullseye slot: the player puts the target on a cell of the reels, and the next turn is sent with that cell. */
public class BaseGame extends SlotGame {

    /** The cell the target is on (reel * rows + row). */
    protected int savedLevel = 0;

    @Override
    public SlotMachine createPrimaryFlow() {
        return new BullseyeScreen(this);
    }

    /** Puts the target on the cell: the next turn sends it, and the screen moves the target there. */
    public void highlight(int index) {
        savedLevel = index;
        setSelectedCells(new int[] {index});
        if (handlerChain instanceof BullseyeScreen) {
            ((BullseyeScreen) handlerChain).moveTarget();
        }
    }

    public int getSavedLevel() {
        return savedLevel;
    }

    /**
     * A timer may be added from another timer's callback: the family's dialogs run their callbacks from a timer
     * (FreeSpinFeature.slideItems) and the free games' intro starts its own timers there. Such a timer starts once
     * the timers' update is over.
     */
    @Override
    public DelayedAction addTimer(long delayMs, Callback callback) {
        return addTimer(delayMs, true, callback);
    }

    /** The number of symbols; the last of them is the one the scanner puts on the cells it marks. */
    public int getSymbolCount() {
        return getSymbolStrip().length();
    }

    /** The scatters on the board {@code code}. */
    public int countScatter(String code) {
        int count = 0;
        for (int i = 0; i < code.length(); i++) {
            if (symbolIdAt(code, i) == getScatterSymbol()) {
                count++;
            }
        }
        return count;
    }
}
