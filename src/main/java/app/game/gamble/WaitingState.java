/*
 * State entered while a prize is pending: it disables the buttons when needsPrize says so, starts
 * the gamble on the risk button, and stops the sequencer before handing bet changes to readyState.
 */
package app.game.gamble;

import app.screen2.SlotGameScreen;
import app.slot.state.GameState;
import app.slot.state.HavePrizeState;

public class WaitingState extends HavePrizeState {

    public WaitingState(SlotGameScreen a_) {
        super(a_);
    }

    @Override
    public void onEnter(GameState f) {
        super.onEnter(f);
        if (needsPrize()) {
            game.disableButtons();
        }
    }

    @Override
    public void onAutoStart() {
        ((SlotMachine)game).toggleAutoPlay();
        // The toggled autoplay decides between starting a spin and disabling the buttons.
        if (game.isAutoStart()) {
            start();
        } else {
            game.disableButtons();
        }
    }

    @Override
    public void onMessage(String msg) {
        super.onMessage(msg);
        // super.onMessage runs first for every message; any message other than the risk button
        // stops the sequencer.
        if (SlotMachine.buttonRisk.equalsIgnoreCase(msg)) {
            getMachine().playSound(SlotMachine.buttonSound);
            startGamble();
        } else {
            game.stopSequencer();
        }
    }

    @Override
    public void onBetOne() {
        game.stopSequencer();
        getMachine().playSound(app.screen2.SlotGameScreen.sndSelectBetName);
        game.readyState.onBetOne();
    }

    @Override
    public void onBetMax() {
        saveCurrentBet();
        game.stopSequencer();
        getMachine().playSound(app.screen2.SlotGameScreen.sndSelectBetName);
        game.readyState.onBetMax();
    }

    public void saveCurrentBet() {
        getMachine().setBetAmount(getMachine().getBetAmount());
    }
}
