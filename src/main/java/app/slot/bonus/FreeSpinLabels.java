package app.slot.bonus;

import app.client.MainGame;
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

    public void setFreeSpinState(boolean val) {
        getMachine().setWidgetVisible(SlotGameScreen.buttonPlusLineName, !val);
        getMachine().setWidgetVisible(SlotGameScreen.buttonBetOneName, !val);
        getMachine().setWidgetVisible(SlotGameScreen.buttonBetMaxName, !val);
        getMachine().setWidgetVisible(SlotGameScreen.buttonStartName, !val);
        getMachine().setWidgetVisible("free_spin", val);
        getMachine().setWidgetVisible("lb_fs_left", val);
        getMachine().setWidgetVisible("lb_fs_win", val);
    }

    @Override
    public void onDispose() {
        super.onDispose();
        if (getMachine().getTotalScore() > 0) {
            getMachine().setWidgetText("lb_fs_left", "" + getMachine().getRemainingTurns());
        } else {
            getMachine().setWidgetText("lb_fs_left", "" + getMachine().getPendingScore());
        }
        getMachine().setWidgetText("lb_fs_win", "" + getMachine().getRiskLevel() / MainGame.progressPercent);
    }
}
