/*
 * Collect-state scene whose entry runs the parent's logic first, then disables the game's buttons
 * while a prize is pending and otherwise shows them.
 */
package app.slots.freespin;

import app.lorrotia.slot.RiskGameScene;
import app.slot.state.GameState;

public class FreeSpinTicker extends RiskGameScene {
    public FreeSpinTicker(FreeSpinScreen screen) {
        super(screen);
    }

    @Override
    public void onEnter(GameState prevState) {
        super.onEnter(prevState);
        if (needsPrize()) {
            game.disableButtons();
        } else {
            game.showButtons();
        }
    }
}
