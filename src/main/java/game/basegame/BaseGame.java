package game.basegame;

import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;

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
}
