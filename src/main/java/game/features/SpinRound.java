/*
 * Adds a looped "wait" sound while a pending callback runs during play, and raises the static
 * WheelBoard.forceShowAll flag around showing all lines and stopping.
 */
package game.features;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ReelGroup;
import app.game.wheel.WinLinePresenter;

public class SpinRound extends WinLinePresenter {
    public SpinRound(AbstractGameScreen game, ReelGroup reels) {
        super(game, reels);
    }

    @Override
    public boolean runPendingCallback() {
        if (playing) {
            gameView.playSoundLooped("wait", true);
        }
        return super.runPendingCallback();
    }

    @Override
    public void showAllLines() {
        // The flag is true only while the superclass call runs, then cleared.
        WheelBoard.forceShowAll = true;
        super.showAllLines();
        WheelBoard.forceShowAll = false;
    }

    @Override
    public void stop() {
        // Stop does nothing when not running, so the flag and sounds are left as they are.
        if (!running) {
            return;
        }
        WheelBoard.forceShowAll = true;
        super.stop();
        WheelBoard.forceShowAll = false;
        // Sounds are stopped only after the superclass stop has finished.
        gameView.stopAllSounds();
    }
}
