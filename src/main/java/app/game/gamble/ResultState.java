/*
 * Spin-result state that disables the risk button on entry and toggles autoplay on auto-start,
 * starting a spin when autoplay is now on and disabling the buttons otherwise.
 */
package app.game.gamble;

import app.slot.state.NormalSpinState;
import app.slot.state.GameState;
import app.screen2.SlotGameScreen;

public class ResultState extends NormalSpinState {

    public ResultState(SlotGameScreen a_) {
        super(a_);
    }

    @Override
    public void onEnter(GameState f) {
        super.onEnter(f);
        getMachine().disableButton(SlotMachine.buttonRisk);
    }

    @Override
    public void onBetMax() {
        // Stores the current bet back before the max bet is applied.
        getMachine().setBetAmount(getMachine().getBetAmount());
        super.onBetMax();
    }

    @Override
    public void onAutoStart() {
        ((SlotMachine)game).toggleAutoPlay();
        if (game.isAutoStart()) {
            start();
        } else {
            game.disableButtons();
        }
    }
}
