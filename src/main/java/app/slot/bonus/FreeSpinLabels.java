/*
 * Free-spin state that swaps the four main buttons for the "free_spin", "lb_fs_left" and
 * "lb_fs_win" widgets when the state begins, and swaps them back when it ends. On dispose it
 * writes the remaining count, or the pending score when total score is zero, and the win in whole
 * credits.
 */
package app.slot.bonus;

import app.client.MainGame;
import app.game.wheel.AbstractGameScreen;
import app.screen2.SlotGameScreen;
import app.slot.state.LanmeNoState;

public class FreeSpinLabels extends LanmeNoState {

    public FreeSpinLabels(SlotGameScreen g) {
        super(g);
    }

    @Override
    public void onLanmeNoBegin() {
        super.onLanmeNoBegin();
        setFreeSpinState(true);
    }

    @Override
    public void onLanmeNoEnd() {
        super.onLanmeNoEnd();
        setFreeSpinState(false);
    }

    /**
     * true hides the four buttons and shows the three free-spin widgets; false does the reverse.
     */
    public void setFreeSpinState(boolean val) {
        getGame().setWidgetVisible(SlotGameScreen.buttonPlusLineName, !val);
        getGame().setWidgetVisible(SlotGameScreen.buttonBetOneName, !val);
        getGame().setWidgetVisible(SlotGameScreen.buttonBetMaxName, !val);
        getGame().setWidgetVisible(SlotGameScreen.buttonStartName, !val);
        getGame().setWidgetVisible("free_spin", val);
        getGame().setWidgetVisible("lb_fs_left", val);
        getGame().setWidgetVisible("lb_fs_win", val);
    }

    @Override
    public void onDispose() {
        super.onDispose();
        if (getMachine().getTotalScore() > 0) {
            getGame().setText("lb_fs_left", "" + getGame().getRemainingTurns());
        } else {
            getGame().setText("lb_fs_left", "" + getGame().getPendingScore());
        }
        // Money divided by creditPrice, truncated to whole credits.
        getGame().setText("lb_fs_win", "" + getGame().getTotalWin() / MainGame.creditPrice);
    }

    public AbstractGameScreen getGame() {
        return getMachine();
    }
}
