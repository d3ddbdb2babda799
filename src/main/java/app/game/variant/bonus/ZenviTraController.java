/*
 * Runs a one-pick bonus round driven by timestamps. attachChild plays the feature sound and starts
 * a timer, and each later call to initDefaults shows the bonus scene once 3 seconds have passed. A
 * "button_line_N" message records the pick, computes the prize from the result cells and the total
 * bet, plays that line's animation and removes all five buttons. Later initDefaults calls reveal
 * the prize, play a win or lose sound and finish the round. A timestamp of 0 means that step is
 * not pending.
 */
package app.game.variant.bonus;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ComponentBase;
import app.screen2.ScreenBase;
import app.ui.AnimWidget;

public class ZenviTraController extends ScreenBase {

    /**
     * Each timestamp is set when its step is armed and reset to 0 when the step fires, so each
     * step runs at most once per arming.
     */
    private long winAnimStartTime = 0L;
    private long winDisplayStartTime = 0L;
    private long featureStartTime = 0L;
    private long loseCheckTime = 0L;
    /**
     * Holds a line index from 1 to 5, taken from the clicked button id. It keeps its earlier value
     * if the id is not 1, 3, 5, 7 or 9.
     */
    private int selectedLineIndex;
    private boolean hasWin;
    private int winAmount;

    public ZenviTraController(AbstractGameScreen abstractGameScreen) {
        super(abstractGameScreen);
    }

    @Override
    public void attachChild(ComponentBase componentBase) {
        getGame().playSound("featurestart");
        featureStartTime = System.currentTimeMillis();
    }

    @Override
    public void handleMessage(String message) {
        if (message.startsWith("button_line_")) {
            getGame().playSound("bonusgamesspeenbutton");

            // parse button id
            int clickedLine = Integer.parseInt(message.substring("button_line_".length()));

            // convert button id to line index
            switch (clickedLine) {
                // Odd button ids map to consecutive indexes. For example, "button_line_7" gives 4,
                // which selects anim_4 and lb_bp_4.
                case 1: selectedLineIndex = 1; break;
                case 3: selectedLineIndex = 2; break;
                case 5: selectedLineIndex = 3; break;
                case 7: selectedLineIndex = 4; break;
                case 9: selectedLineIndex = 5; break;
            }

            // calculate win amount
            winAmount = getGame().getResultCells()[1] * getGame().getTotalBet();
            // The prize is result cell 1 times the total bet, so 5 × 20 gives 100. Cell 2 above 0
            // decides whether the pick counts as a win.
            hasWin = getGame().getResultCells()[2] > 0;

            // start animation
            AnimWidget anim = getGame().getAnim("anim_" + selectedLineIndex);
            anim.visible = true;
            anim.play(8);
            winAnimStartTime = System.currentTimeMillis();
            // All three timers share one start time. The sound fires after 10 ms, the prize label
            // after 1.2 s and the finish after 5.9 s.
            winDisplayStartTime = winAnimStartTime;
            loseCheckTime = winAnimStartTime;

            // remove all buttons
            getGame().removeElement("button_line_1");
            // With every line button gone, no second message can re-arm the timers or change the
            // pick.
            getGame().removeElement("button_line_3");
            getGame().removeElement("button_line_5");
            getGame().removeElement("button_line_7");
            getGame().removeElement("button_line_9");
        }
    }

    @Override
    public void initDefaults() {
        super.initDefaults();

        // show the won amount on the chosen line's label
        if (hasWin && winAnimStartTime > 0) {
            // 1200 ms after the pick, and only on a win, the chosen line's label is shown with the
            // computed amount.
            if (System.currentTimeMillis() > winAnimStartTime + 1200) {
                winAnimStartTime = 0L;

                getGame().showElement("lb_bp_" + selectedLineIndex);
                getGame().setText("lb_bp_" + selectedLineIndex, "" + winAmount);
            }
        }

        // play win or lose sound
        if (loseCheckTime > 0) {
            if (System.currentTimeMillis() > loseCheckTime + 10) {
                loseCheckTime = 0L;

                if (hasWin) {
                    getGame().playSound("bonusgamessuccess");
                } else {
                    getGame().playSound("bonusgameslose");
                }
            }
        }

        // end bonus game
        if (winDisplayStartTime > 0) {
            if (System.currentTimeMillis() > winDisplayStartTime + 5900) {
                winDisplayStartTime = 0;

                finishZenviTra();
            }
        }

        // prepare bonus game after feature start 3 sec
        if (featureStartTime > 0) {
            // The timer is cleared before loading, so the scenes and the ambient loop start only
            // once.
            if (System.currentTimeMillis() > featureStartTime + 3000) {
                featureStartTime = 0;

                showBonusIntro();
            }
        }
    }

    public void finishZenviTra() {
        getGame().stopAllSounds();
        getGame().getTurnScreen();
    }

    public void showBonusIntro() {
        getGame().loadScene("BONUS", true);
        getGame().loadScene("JPOT", false);
        getGame().startSound("bonusgamesambient", true);
        // The intro label shows bonus prize 1 scaled by the total bet, so a prize of 50 at a bet
        // of 10 reads "500".
        getGame().setText("lb_bp", "" + getGame().getBonusPrize(1) * getGame().getTotalBet());
    }
}
