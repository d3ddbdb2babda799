/*
 * A collect-stage state used under auto-play: entering it disables the controls when needsPrize()
 * holds, and every bet or line change first stops the win-line sequencer and then hands the change
 * to the ready state. The auto button flips auto-play on the screen, which must be a
 * MainGameScreen for the cast. It then starts through start() when auto-play is now on and
 * disables the controls when it is off.
 */
package app.slots.base;

import app.screen2.SlotGameScreen;
import app.slot.state.HavePrizeState;
import app.slot.state.GameState;

public class AutoPlayState extends HavePrizeState {
    public AutoPlayState(SlotGameScreen g) {
        super(g);
    }

    @Override
    public void onEnter(GameState from) {
        super.onEnter(from);
        if (needsPrize()) {
            game.disableButtons();
        }
    }

    @Override
    public void onBetOne() {
        game.stopSequencer();
        game.readyState.onBetOne();
    }

    @Override
    public void onBetUp() {
        // Bet up takes the same path as bet one.
        onBetOne();
    }

    @Override
    public void onBetDown() {
        game.stopSequencer();
        game.readyState.onBetDown();
    }

    @Override
    public void onPlusLine() {
        game.stopSequencer();
        game.readyState.onPlusLine();
    }

    @Override
    public void onLinesUp() {
        onPlusLine();
    }

    @Override
    public void onLinesDown() {
        game.stopSequencer();
        game.readyState.onLinesDown();
    }

    @Override
    public void onAutoStart() {
        ((MainGameScreen)game).toggleAutoPlay();
        if (game.isAutoStart()) {
            onSpinStart();
        } else {
            game.disableButtons();
        }
    }

    /** Goes on from the win under auto-play: the win is taken. */
    protected void onSpinStart() {
        start();
    }
}
