package app.slots.base;

import app.screen2.SlotGameScreen;
import app.slot.state.NormalSpinState;

/** The ready state of the app.slots.base games: the lines up/down buttons, and the auto-play button. */
public class SpinState extends NormalSpinState {

    public SpinState(SlotGameScreen g) {
        super(g);
    }

    /** One line more, up to all lines. */
    @Override
    public void onLinesUp() {
        // Unlike plus-line, this stops at the line total instead of wrapping to one.
        if (isIdle() && getMachine().getBetLines() < getMachine().getLineTotal()) {
            getMachine().setBetLines(getMachine().getBetLines() + 1);
        }
    }

    /** One line less, down to one. */
    @Override
    public void onLinesDown() {
        if (isIdle() && getMachine().getBetLines() > 1) {
            getMachine().setBetLines(getMachine().getBetLines() - 1);
        }
    }

    /** Auto-play switched on starts a spin at once. */
    @Override
    public void onAutoStart() {
        ((MainGameScreen) game).toggleAutoPlay();
        // The cast above requires the screen to be a MainGameScreen. The spin starts only if the
        // toggle left auto-start on.
        if (game.isAutoStart()) {
            start();
        }
    }
}
