/*
 * Bonus pick screen driven by one message and three timestamps that update() polls. When attached,
 * it plays a start sound and records featureStartTime; 3100 ms later it loads the BONUS and JPOT
 * scenes and loops the ambient sound. A "button_line_N" message picks a carrot animation and
 * computes bonusPoints from the result cells and total bet. It also disables all five line buttons
 * and starts two timers. After 3300 ms the score is shown, and after 5000 ms the bonus ends. A
 * timestamp of 0 means that timer is idle, and each timer is cleared before its action so it fires
 * once.
 */
package app.slot.variantn;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ComponentBase;
import app.gui.Widget;
import app.screen2.ScreenBase;
import app.ui.AnimWidget;

public class VariantNBonusScreen extends ScreenBase {

    /**
     * Carrot index from 1 to 5, derived from the clicked line, used to build widget and label
     * names.
     */
    int bonusLine;
    int bonusPoints;
    int spinsLeft;
    long lineTimerStart = 0;
    long winDisplayStart = 0;
    long featureStartTime = 0;

    public VariantNBonusScreen(AbstractGameScreen slotGame) {
        super(slotGame);
    }

    /** {@inheritDoc} */
    @Override
    public void attachChild(ComponentBase comp) {
        getGame().playSound("featurestart");
        featureStartTime = System.currentTimeMillis();
    }

    /** {@inheritDoc} */
    @Override
    public void handleMessage(String msg) {
        if (msg.startsWith("button_line_")) {
            getGame().playSound("bonusgamesspeenbutton");
            // line number follows the "button_line_" prefix
            int clickLine = Integer.parseInt(msg.substring(12));
            Widget carrot = null;
            switch (clickLine) {
                case 1:
                    carrot = getGame().getWidget("carrots_1");
                    bonusLine = 1;
                    break;
                case 3:
                    carrot = getGame().getWidget("carrots_2");
                    bonusLine = 2;
                    break;
                case 5:
                    carrot = getGame().getWidget("carrots_3");
                    bonusLine = 3;
                    break;
                case 7:
                    carrot = getGame().getWidget("carrots_4");
                    bonusLine = 4;
                    break;
                case 9:
                    carrot = getGame().getWidget("carrots_5");
                    bonusLine = 5;
                    break;
            }
            // Also false when carrot is null, so an unmapped line skips the animation but still
            // starts both timers.
            if (carrot instanceof AnimWidget) {
                AnimWidget carrotAnim = (AnimWidget) carrot;
                carrotAnim.frameMillis = 10;
                carrotAnim.startFrame = 0;
                carrotAnim.restart();
                carrotAnim.visible = true;

                // For example, with resultCells[1] = 2 and bonusLine 4, spinsLeft is 3 and the
                // animation prefix is "bn_4_3_".
                spinsLeft = 5 - getGame().getResultCells()[1];
                getGame().setAnimation(carrotAnim, "bn_" + bonusLine + "_" + spinsLeft + "_");
            }
            lineTimerStart = System.currentTimeMillis();
            // Both timers share one start, so the score appears at 3.3 s and the bonus ends at 5 s
            // after the click.
            winDisplayStart = lineTimerStart;
            // For example, resultCells[2] = 4 and a total bet of 10 give 40 points.
            bonusPoints = getGame().getResultCells()[2] * getGame().getTotalBet();

            // All five buttons are disabled so the player can make only one pick per bonus.
            getGame().disableWidget("button_line_1");
            getGame().disableWidget("button_line_3");
            getGame().disableWidget("button_line_5");
            getGame().disableWidget("button_line_7");
            getGame().disableWidget("button_line_9");
        }
    }

    /** {@inheritDoc} */
    @Override
    public void update() {
        super.update();

        // Zeroing the timestamp before acting keeps this from firing again on later frames.
        if (lineTimerStart > 0 && System.currentTimeMillis() > lineTimerStart + 3300) {
            lineTimerStart = 0;
            submitBonusScore();
        }
        if (winDisplayStart > 0 && System.currentTimeMillis() > winDisplayStart + 5000) {
            winDisplayStart = 0;
            finishBonus();
        }
        if (featureStartTime > 0 && System.currentTimeMillis() > featureStartTime + 3100) {
            featureStartTime = 0;
            getGame().loadScene("BONUS", true);
            getGame().loadScene("JPOT", false);
            getGame().playSoundLooped("bonusgamesambient", true);
        }
    }

    /**
     * Writes the points into the label for the chosen line, highlights it and plays the success
     * sound.
     */
    public void submitBonusScore() {
        getGame().setLabelText("lb_bp_" + bonusLine, "" + bonusPoints);
        getGame().highlightWidget("lb_bp_" + bonusLine);
        getGame().playSound("bonusgamessuccess");
    }

    /**
     * Stops every sound, including the looped ambient, then calls getTurnScreen.
     */
    public void finishBonus() {
        getGame().stopAllSounds();
        getGame().getTurnScreen();
    }

}
