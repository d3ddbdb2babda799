/*
 * Runs a pick-a-button bonus round in which up to four buttons each reveal a prize cell.
 * pressButton hides the pressed button and plays a short effect. After one second it plays that
 * button's reveal animation. When the animation finishes, its callback shows value times total bet
 * and adds it to totalWin. After four finished reveals, finishBonus shows the total and calls
 * clearAll two seconds later. The busy flag keeps presses one at a time.
 */
package app.slot.bonus2;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.screen2.ScreenBase;
import app.ui.AnimWidget;

public class BonusButtonsScreen extends ScreenBase {
    private String bonusBackground = "bonusfon";
    private String bonusButtonName = "bonusbutton";
    /**
     * Counts finished reveal animations; when it reaches 4, finishBonus runs.
     */
    private int hitCount = 0;
    /**
     * The latest reveal animation, hidden when the next button is pressed.
     */
    private AnimWidget animation;
    private int totalWin = 0;

    public BonusButtonsScreen(AbstractGameScreen gameView) {
        super(gameView);
    }

    @Override
    public void attachChild(ComponentBase parent) {
        getGame().stopAllSounds();
        getGame().loadScene("BONUS", true);
        getGame().playSoundLooped(bonusBackground, true);
        getGame().clearWidget("button_close");
    }

    @Override
    public void handleMessage(String cmd) {
        // Any command other than the four button names is ignored.
        switch (cmd) {
            case "bobus_buttons_1":
                pressButton(1);
                break;
            case "bobus_buttons_2":
                pressButton(2);
                break;
            case "bobus_buttons_3":
                pressButton(3);
                break;
            case "bobus_buttons_4":
                pressButton(4);
                break;
        }
    }

    /**
     * Set on each accepted press and cleared only in the reveal's finish callback, so presses made
     * during a reveal return early.
     */
    boolean busy = false;

    private void pressButton(int v) {
        if (busy)
            return;
        busy = true;
        if (animation != null)
            animation.hide();
        getGame().playSound(bonusButtonName);
        getGame().setVisibleByName("bobus_buttons_" + v, false);
        // Read before the delayed animation so the callback uses the cell for this button; v is 1
        // to 4 here.
        final int value = getGame().getResultCells()[v];
        AnimWidget a1 = getGame().findAnim("sn1");
        a1.play(10);
        final AnimWidget bonusAnim = getGame().findAnim("banim_" + v);
        animation = bonusAnim;
        bonusAnim.stop();
        bonusAnim.hide();
        bonusAnim.finishCallback = new Callback() {
            @Override
            public void run() {
                hitCount++;
                busy = false;
                // For example, a cell value of 3 with a total bet of 20 gives 60, written to both
                // the per-button label and the shared lb_bp label.
                int amount = value * getGame().getTotalBet();
                totalWin += amount;

                getGame().clearLabel("lb_bp_" + v);
                getGame().setLabelText("lb_bp_" + v, "" + amount);
                getGame().clearLabel("lb_bp");
                getGame().setLabelText("lb_bp", "" + amount);

                if (hitCount == 4) {
                    finishBonus();
                }
            }
        };
        // The reveal starts 1000 ms after the press, while sn1 is already playing.
        getGame().addTimer(1000, new Callback() {
            @Override
            public void run() {
                bonusAnim.play(10);
            }
        });
    }

    private void finishBonus() {
        getGame().clearLabel("win_dlg");
        getGame().clearLabel("lb_bp_total");
        getGame().setLabelText("lb_bp_total", "" + totalWin);
        // Delaying clearAll by 2000 ms keeps the total visible for two seconds.
        getGame().addTimer(2000, new Callback() {
            @Override
            public void run() {
                clearAll();
            }
        });
    }
}
