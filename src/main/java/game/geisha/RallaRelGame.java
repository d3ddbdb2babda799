package game.geisha;

import app.gamble.cardgame.BetLinesScene;

/** The main screen of the geisha slot with a special sound: it plays when a spin wins free games. */
public class RallaRelGame extends BetLinesScene {

    /** The special sound, played when a spin wins free games. */
    protected String rallaRelName = "";

    public RallaRelGame(GeishaConfig game) {
        super(game);
    }

    @Override
    public void finishSpin() {
        super.finishSpin();
        if (getGame().getTotalScore() == 0 && getGame().getPendingScore() > 0) {
            getGame().playSound(rallaRelName);
        }
    }
}
