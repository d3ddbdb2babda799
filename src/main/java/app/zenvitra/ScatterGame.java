/*
 * Main screen that uses RollFeature for free games. Animation skipping is allowed only when there
 * is at most one result cell. When a reel shows a scatter, its stop plays a scatter sound,
 * numbered by how many scatter reels have stopped unless a "scatter" widget exists. Other reels
 * play the stop sound at 0.25 volume.
 */
package app.zenvitra;

import app.game.wheel.AbstractGameScreen;
import game.features.MainScreen;

public class ScatterGame extends MainScreen {

    public ScatterGame(AbstractGameScreen argRoll) {
        super(argRoll);
    }

    /** The game of the screen. */
    public AbstractGameScreen getGameView() {
        return getGame();
    }

    protected void initStates() {
        super.initStates();
        this.freeGamesState = new RollFeature(this);
    }

    protected boolean canSkipAnimation() {
        return ((getGameView().getResultCells() == null) || (getGameView().getResultCells().length <= 1)) && super.canSkipAnimation();
    }

    public void onReelStopped(int index) {
        if (getGameView().countSymbol(index, getGameView().getScatterSymbol()) > 0) {
            // Counts only reels showing a scatter. Example: the second such reel plays "scatter2".
            this.reelStopCount++;

            if (getGameView().findWidget("scatter") != null) {
                getGameView().playSound("scatter");
            } else {
                getGameView().playSound("scatter" + this.reelStopCount);
            }
        } else {
            getGameView().playSoundWithVolume(sndWheelStopName, 0.25F);
        }
    }
}
