/*
 * Main-screen logic for this bonus game: it installs BonusRollListener as the free-games state,
 * forbids skipping animation while the game holds more than one result (the case that listener
 * treats as free spins), and plays a sound as each reel stops.
 */
package slot.bonus;

import app.game.wheel.AbstractGameScreen;
import game.features.MainScreen;

/**
 * Bonus game play. Base game logic
 */
public class ZenviTraLogic extends MainScreen {
    public ZenviTraLogic(AbstractGameScreen game) {
        super(game);
    }

    @Override
    protected void initStates() {
        super.initStates();
        this.freeGamesState = new BonusRollListener(this);
    }

    @Override
    protected boolean canSkipAnimation() {
        return (getGame().getResultCells() == null
          || getGame().getResultCells().length <= 1
        ) && super.canSkipAnimation();
    }

    /**
     * Plays the scatter or the reel stop sound.
     */
    @Override
    public void onReelStopped(int reel) {
        if(getGame().countSymbol(reel, getGame().getScatterSymbol()) > 0) { // check scatter
            reelStopCount++;
            if(getGame().loadSound("scatter") != null) {
                getGame().playSound("scatter");
            } else {
                // Without a plain scatter sound, each scatter reel gets a numbered one, e.g. the
                // second such reel plays scatter2.
                getGame().playSound("scatter" + reelStopCount);
            }
        } else {
            getGame().playSoundWithVolume(sndWheelStopName, 0.25f); // stop sound
        }
    }
}
