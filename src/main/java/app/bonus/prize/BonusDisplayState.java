/*
 * Prize-display state that needs a prize when the machine has no first-line win or is dirty.
 * Entering it in that case disables the game's buttons after the parent's entry logic runs.
 */
package app.bonus.prize;

import app.slot.state.GameState;
import app.slot.state.HavePrizeState;
import app.screen2.SlotGameScreen;

public class BonusDisplayState extends HavePrizeState {
    public BonusDisplayState(SlotGameScreen viewPanel) {
    super(viewPanel);
    }

    @Override
    public void onEnter(GameState oldState) {
    super.onEnter(oldState);
        if (needsPrize()) {
            game.disableButtons();
        }
    }
 
    
    @Override
    public boolean needsPrize() {
        return !getMachine().hasFirstLineWin() || getMachine().isDirty();
    }
    
}
