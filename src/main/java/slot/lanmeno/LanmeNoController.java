/*
 * Switches the main screen between normal and free-spin reel behavior, using inLanmeNo to detect a
 * move into or out of a LanmeNoState. On each move it toggles the spin sound and rebuilds the
 * reels from the board code. While free spins are active it supplies FreeGameReveal reel views and
 * skips the parent's reel-stop handling.
 */
package slot.lanmeno;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.WheelActions;
import app.slot.state.LanmeNoState;
import app.slot.state.GameState;
import game.features.FreeGameReveal;
import game.features.MainScreen;

/**
 * Free Spins Game Logic
 */
public class LanmeNoController extends MainScreen {

    private boolean inLanmeNo = false;

    public LanmeNoController(AbstractGameScreen game) {
        super(game);
    }
 
    @Override
    public void setStateThen(GameState state, Callback callback) {
        // The flag makes the reset run only when the mode changes, so repeated LanmeNoState
        // updates leave the reels alone; the parent's state change always runs afterwards.
        if(state instanceof LanmeNoState) {
            if(!inLanmeNo) {
                sndSpinName = ""; // turn off roll sound
                inLanmeNo = true;
                presenter.resetReels();
                presenter.refreshAll();
                presenter.setReelStrings(game.getBoardCode());
            }
        } else {
            if(inLanmeNo) { // changed from free to normal spins
                sndSpinName = "roll0"; // turn on roll sound
                inLanmeNo = false;
                presenter.resetReels();
                presenter.refreshAll();
                presenter.setReelStrings(game.getBoardCode());
            }
        }
        super.setStateThen(state, callback);
    }

    @Override
    public WheelActions createReelView(int reel) {
        if(inLanmeNo) {
            return new FreeGameReveal(reel, game);
        } else {
            return super.createReelView(reel);
        }
    }

    /** Reel stop handling only in the base game */
    @Override
    public void onReelStopped(int reel) {
        if(!inLanmeNo) {
            super.onReelStopped(reel);
        }
    }

    @Override
    public void initSoundNames() {
        super.initSoundNames();
        labelUnusedName1 = "freegamesenter";
    }
}
