package app.slot.state;

import app.screen2.SlotGameScreen;

/** The free-games state: the free games won are played one after the other. */
public class LanmeNoState extends GameState {

    public LanmeNoState(SlotGameScreen game) {
        super(game);
    }

    /** True while free games are granted or pending. */
    public boolean isActive() {
        return getMachine().getTotalScore() + getMachine().getPendingScore() > 0;
    }

    /** Plays the next free game once the turn before is closed. */
    @Override
    public void start() {
        if (getMachine().getTurnState() == 0) {
            game.startSpin();
        }
    }

    /** Free games were won on the last spin. */
    public void onLanmeNoBegin() {
    }

    /** The free games are about to be played (their intro). */
    public void onLanmeNoStep() {
    }

    /** The free games are over. */
    public void onLanmeNoEnd() {
    }

    /** Leaving the free games ends them. */
    @Override
    public boolean canExit(GameState next) {
        onLanmeNoEnd();
        return true;
    }

    /** The last free game has been played: its wins are shown next. */
    public void handlePendingStops() {
        game.showNextWin();
    }
}
