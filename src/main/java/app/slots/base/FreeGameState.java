/*
 * The free-game state: on entry it starts the free-game background when the machine already has
 * used turns or a positive total score, and otherwise marks itself inactive and calls an empty
 * hook. start() restarts the looped background sound, then either resets the bonus or passes the
 * start to the ready state, and disposal rewrites the left label.
 */
package app.slots.base;

import app.screen2.SlotGameScreen;
import app.slot.state.LanmeNoState;
import app.slot.state.GameState;

public class FreeGameState extends LanmeNoState {
    protected static String leftLabelName;
    protected static String freeBackgroundName;
    protected boolean lanmeNoActive = false;

    public FreeGameState(SlotGameScreen g) {
        super(g);
        initNames();
    }

    protected void initNames() {
        this.leftLabelName = "lb_left";
        this.freeBackgroundName = "freeback";
    }

    @Override
    public void onEnter(GameState from) {
        super.onEnter(from);
        // Example: used turns 0 and total score 0 take the else branch, so isActive2 stays false
        // until start runs.
        if (getMachine().getUsedTurns() > 0 || getMachine().getTotalScore() > 0) {
            lanmeNoActive = true;
            startLanmeNo();
        } else {
            lanmeNoActive = false;
            onLanmeNoEnd2();
        }
    }

    public boolean isActive2() {
        return lanmeNoActive;
    }

    @Override
    public boolean isActive() {
        return getMachine().getUsedTurns() > 0 || lanmeNoActive;
    }

    protected void onLanmeNoEnd2() {}

    protected void startLanmeNo() {
        if (!getMachine().hasWidget(MainGameScreen.freeBackgroundName)) {
            getMachine().playSound(MainGameScreen.freeBackgroundName);
        }
        getMachine().showWidget(freeBackgroundName);
    }

    @Override
    public void start() {
        getMachine().stopSound(MainGameScreen.freeBackgroundName);
        getMachine().playSoundLooped(MainGameScreen.freeBackgroundName, true);
        if (!lanmeNoActive) {
            lanmeNoActive = true;
            startLanmeNo();
        }
        // Turn state 2 resets the bonus; any other value hands the start to the ready state.
        if (getMachine().getTurnState() == 2) {
            game.resetBonus();
        } else {
            game.readyState.start();
        }
    }

    @Override
    public void onAutoStart() {
        ((MainGameScreen)game).toggleAutoPlay();
        getMachine().press(SlotGameScreen.autoPlayButtonName);
    }

    @Override
    public void onLanmeNoEnd() {
        getMachine().stopSound(MainGameScreen.freeBackgroundName);
        getMachine().setVisible(freeBackgroundName, false);
    }

    @Override
    public void onDispose() {
        super.onDispose();
        refreshLeftLabel();
    }

    protected void refreshLeftLabel() {
        // The label shows spins left once the total score is positive, else the pending score; a
        // total of 0 shows the pending score.
        getMachine().setText(leftLabelName, "" + (getMachine().getTotalScore() > 0 ? getMachine().getSpinsLeft() : getMachine().getPendingScore()));
    }
}
