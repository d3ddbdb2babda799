/*
 * A game state that, on entry, disables the game's buttons while a prize is still needed: there is
 * no first-line win yet, or a bonus is pending.
 */
package app.slots.game;

import app.screen2.SlotGameScreen;
import app.slot.state.GameState;
import app.slot.state.HavePrizeState;

public class AutoSpinAction extends HavePrizeState {
    public AutoSpinAction(SlotGameScreen scene) {
        super(scene);
        }

    public void onEnter(GameState old) {
        super.onEnter(old);
        if(this.needsPrize()) game.disableButtons();
        }
    
    public boolean needsPrize() {
    	return !getMachine().hasFirstLineWin() || getMachine().isBonusPending();
    	}
}
