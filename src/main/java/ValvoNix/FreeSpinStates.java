/*
 * Main screen that tracks whether the game is in a LanmeNoState and changes its behaviour to
 * match. setStateThen flips the inLanmeNo flag only on transitions and rebuilds the reels each
 * time. While the flag is set, new reel views are FreeGameReveal objects and MainScreen's
 * reel-stop handling is skipped.
 */
package ValvoNix;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.WheelActions;
import app.slot.state.LanmeNoState;
import app.slot.state.GameState;
import game.features.FreeGameReveal;
import game.features.MainScreen;

public class FreeSpinStates extends MainScreen {
    /**
     * Written only by setStateThen; createReelView and onReelStopped read it to choose their
     * behaviour.
     */
    private boolean inLanmeNo = false;

    public FreeSpinStates(AbstractGameScreen stateMachine) {
        super(stateMachine);
    }

    @Override
    public void setStateThen(GameState state, Callback ready) {
        // entering or leaving free spins switches the spin sound and restarts the presenter
        if (state instanceof LanmeNoState) {
            if (!inLanmeNo) {
                sndSpinName = "";
                inLanmeNo = true;
                presenter.resetReels();
                presenter.refreshAll();
                presenter.setReelStrings(game.getBoardCode());
            }
        } else {
            if (inLanmeNo) {
                sndSpinName = "roll0";
                inLanmeNo = false;
                presenter.resetReels();
                presenter.refreshAll();
                presenter.setReelStrings(game.getBoardCode());
            }
        }
        // The base state change runs only after any reel rebuild above has finished.
        super.setStateThen(state, ready);
    }

    @Override
    public WheelActions createReelView(int reel) {
        if (inLanmeNo) {
            return new FreeGameReveal(reel, game);
        }
        return super.createReelView(reel);
    }

    @Override
    public void onReelStopped(int reel) {
        if (!inLanmeNo) {
            super.onReelStopped(reel);
        }
    }

    @Override
    public void initSoundNames() {
        super.initSoundNames();
        labelUnusedName1 = "freegamesenter";
    }

}
