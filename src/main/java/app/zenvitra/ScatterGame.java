package app.zenvitra;

import app.game.wheel.AbstractGameScreen;
import game.features.MainScreen;

public class ScatterGame extends MainScreen {

    public ScatterGame(AbstractGameScreen argRoll) {
        super(argRoll);
    }

    protected void initStates() {
        super.initStates();
        this.spinState = new RollFeature(this);
    }

    protected boolean canSkipAnimation() {
        return ((getGame().getResultCells() == null) || (getGame().getResultCells().length <= 1)) && super.canSkipAnimation();
    }

    public void onReelStopped(int index) {
        if (getGame().countSymbolInRow(index, getGame().getScatterSymbol()) > 0) {
            this.reelStopCount++;

            if (getGame().getWidget("scatter") != null) {
                getGame().playSound("scatter");
            } else {
                getGame().playSound("scatter" + this.reelStopCount);
            }
        } else {
            getGame().playSoundWithVolume(sndWheelStopName, 0.25F);
        }
    }
}
