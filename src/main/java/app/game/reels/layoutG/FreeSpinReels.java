/*
 * Switches the main screen between normal reels and free-game reveal reels as the game state
 * enters or leaves LanmeNoState. The freeSpinActive flag holds the current mode, so the reels are
 * rebuilt only when the mode changes. The same flag decides which reel view createReelView builds
 * and whether reel stops reach the parent.
 */
package app.game.reels.layoutG;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.WheelActions;
import app.slot.state.LanmeNoState;
import app.slot.state.GameState;
import game.features.FreeGameReveal;
import game.features.MainScreen;

public class FreeSpinReels extends MainScreen {

    /**
     * Stays false until a LanmeNoState arrives, so the first non-LanmeNo state triggers no
     * rebuild.
     */
    private boolean freeSpinActive = false;

    public FreeSpinReels(AbstractGameScreen game) {
        super(game);
    }

    // Rebuilds the reel presentation whenever free spins start or end
    @Override
    public void setStateThen(GameState s, Callback callback) {
        if (s instanceof LanmeNoState) {
            if (!freeSpinActive) {
                sndSpinName = "";
                // The flag is flipped before the rebuild, so any createReelView call from here on
                // builds FreeGameReveal views.
                freeSpinActive = true;
                presenter.resetReels();
                presenter.attachAll();
                presenter.setReelStrings(game.getBoardCode());
            }
        } else {
            if (freeSpinActive) {
                sndSpinName = "roll0";
                freeSpinActive = false;

                presenter.resetReels();
                presenter.attachAll();
                presenter.setReelStrings(game.getBoardCode());
            }
        }
        // The parent's state handling runs for every state, after any rebuild.
        super.setStateThen(s, callback);
    }

    @Override
    public WheelActions createReelView(int i) {
        return freeSpinActive ? new FreeGameReveal(i, game) : super.createReelView(i);
    }

    @Override
    public void onReelStopped(int i) {
        // While free spins are active, reel stops are not forwarded to the parent.
        if (!freeSpinActive)
            super.onReelStopped(i);
    }
}
