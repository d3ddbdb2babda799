/*
 * Main screen that switches between a normal and a bonus presentation depending on whether the
 * incoming state is a LanmeNoState. The bonusActive flag records the current mode. On each change
 * of mode, the screen swaps the spin sound name, resets and refreshes the reels, and reloads the
 * reel strings from the board code before passing the state on. In bonus mode, reels are built as
 * FreeGameReveal views and reel-stop handling is skipped.
 */
package app.slot.variantla;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.WheelActions;
import app.slot.state.LanmeNoState;
import app.slot.state.GameState;
import game.features.FreeGameReveal;
import game.features.MainScreen;

public class VariantLaMainScreen extends MainScreen {

    public VariantLaMainScreen(AbstractGameScreen slotGame) {
        super(slotGame);
    }

    private boolean bonusActive = false;

    /** {@inheritDoc} */
    @Override
    public void setStateThen(GameState newState, Callback done) {
        if (newState instanceof LanmeNoState) {
            // Reels are rebuilt only when the mode changes, so repeated LanmeNoState updates leave
            // the reels alone.
            if (!bonusActive) {
                sndSpinName = "";
                bonusActive = true;
                presenter.resetReels();
                presenter.refreshAll();
                presenter.setReelStrings(game.getBoardCode());
            }
        } else {
            if (bonusActive) {
                sndSpinName = "roll0";
                bonusActive = false;
                presenter.resetReels();
                presenter.refreshAll();
                presenter.setReelStrings(game.getBoardCode());
            }
        }
        // Runs for every state, after any reel rebuild, so the parent sees reels that already
        // match the new mode.
        super.setStateThen(newState, done);
    }

    /** {@inheritDoc} */
    @Override
    public WheelActions createReelView(int reel) {
        if (bonusActive) {
            // The flag is set before the reels are reset, so reels rebuilt during the switch to
            // bonus mode take this branch.
            return new FreeGameReveal(reel, this.game);
        }
        return super.createReelView(reel);
    }

    /** {@inheritDoc} */
    @Override
    public void onReelStopped(int reelIdx) {
        if (!bonusActive) {
            super.onReelStopped(reelIdx);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void initSoundNames() {
        super.initSoundNames();
        labelUnusedName1 = "freegamesenter";
    }

}
