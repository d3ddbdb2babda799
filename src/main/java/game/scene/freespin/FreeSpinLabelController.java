/*
 * Shows and updates the free-spin labels while the LanmeNoState phase runs, and briefly shows a
 * splash screen with the machine's buttons hidden. The begin and end hooks show and hide the count
 * and win widgets as a set. onDispose rewrites their text and hides the splash once it has been up
 * for more than two seconds. lastSplashTime is shared between the step hook, which starts the
 * splash, and onDispose, which ends it.
 */
package game.scene.freespin;

import app.slot.state.LanmeNoState;
import app.screen2.SlotGameScreen;
import app.client.MainGame;

public class FreeSpinLabelController extends LanmeNoState {
    /**
     * Time the splash was shown, in milliseconds; 0 means no splash is pending, and it is reset to
     * 0 when the splash is hidden.
     */
    private long lastSplashTime = 0;

    public FreeSpinLabelController(SlotGameScreen host) {
        super(host);
    }

    @Override
    public void onLanmeNoBegin() {
        super.onLanmeNoBegin();
        getMachine().showWidget("freelabel");
        getMachine().showWidget("intl_fscount");
        getMachine().showWidget("intl_fswin");
    }

    @Override
    public void onLanmeNoEnd() {
        super.onLanmeNoEnd();
        getMachine().setWidgetVisible("freelabel", false);
        getMachine().setWidgetVisible("intl_fscount", false);
        getMachine().setWidgetVisible("intl_fswin", false);
    }

    @Override
    public void onDispose() {
        // With free games granted, this shows the ones still left: for example total 10, used 3,
        // pending 2 shows 10 - 3 + 2 - 1 = 8. With no total, only the pending count is shown.
        if (getMachine().getTotalScore() > 0) {
            getMachine().setWidgetText("intl_fscount", "" + (getMachine().getTotalScore() - getMachine().getUsedTurns() + getMachine().getPendingScore() - 1));
        } else {
            getMachine().setWidgetText("intl_fscount", "" + getMachine().getPendingScore());
        }
        // The win is shown in credits, so the total is divided by the credit price.
        getMachine().setWidgetText("intl_fswin", "" + getMachine().getTotalWin() / MainGame.creditPrice);

        // The splash is hidden only on the first call that comes more than 2000 ms after it was
        // shown.
        if (lastSplashTime > 0 && System.currentTimeMillis() - lastSplashTime > 2000) {
            lastSplashTime = 0;
            getMachine().setWidgetVisible("freesplash", false);
        }
    }

    @Override
    public void onLanmeNoStep() {
        super.onLanmeNoStep();
        hideButtonsForSplash();
    }

    private void hideButtonsForSplash() {
        // The guard makes the splash and button hiding run once per splash; later steps do nothing
        // until onDispose clears the timestamp.
        if (lastSplashTime != 0) return;
        lastSplashTime = System.currentTimeMillis();
        getMachine().showWidget("freesplash");
        getMachine().hideWidget("button_close");
        getMachine().hideWidget("button_max");
        getMachine().hideWidget("button_info");
        getMachine().hideWidget("button_1l");
        getMachine().hideWidget("button_betone");
        getMachine().hideWidget("button_betmax");
        getMachine().hideWidget("button_start");
        getMachine().hideWidget("button_7l");
        getMachine().hideWidget("button_25l");
        getMachine().hideWidget("button_select_game");
    }
}
