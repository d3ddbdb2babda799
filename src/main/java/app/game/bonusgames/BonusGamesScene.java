/*
 * Runs a timed bonus round screen. Attaching it plays a start sound and stamps a time, and update
 * later uses that time to reset the board. Pressing the start button plays a win animation picked
 * from the result cells, computes the bet multiplier and starts two more timers. update polls
 * three millisecond timestamps, where 0 means idle. It fires the success sound 3800 ms after the
 * press, the end of the bonus 8000 ms after the press, and the board reset 3100 ms after attach.
 */
package app.game.bonusgames;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ComponentBase;
import app.gui.Widget;
import app.screen2.ScreenBase;
import app.ui.AnimWidget;

public class BonusGamesScene extends ScreenBase {

    // индикация нажатия на кнопку
    long buttonStartMillis = 0;
    // индикация сброса уровня
    long resetStartMillis = 0;
    // индикация запуска фичи
    long featureStartMillis = 0;

    int spinCounter;
    // множитель
    int betMultiplier;
    // индекс результатов
    int bonusLevel;
    // награда для уровней
    int tierValues[] = {10,20,30,40,50,60};

    public BonusGamesScene(AbstractGameScreen game) {
        super(game);
    }

    @Override
    public void attachChild(ComponentBase p) {
        getGame().playSound("featurestart");
        featureStartMillis = System.currentTimeMillis();
    }

    @Override
    public void handleMessage(String message) {
        if (message.startsWith("button_start")) {
            getGame().playSound("bonusgamesspeenbutton");

            Widget win = getGame().getWidget("win");
            AnimWidget animation = null;
            if (win instanceof AnimWidget) {
                animation = (AnimWidget)win;
                animation.frameMillis = 10;
                animation.startFrame = 0;
                animation.restart();
                animation.visible = true;

                int resultCells[] = getGame().getResultCells();
                // Result cell 1 is shifted up by one to pick the animation. For example, a cell
                // value of 2 gives level 3 and the prefix "win03_".
                bonusLevel = resultCells[1] + 1;

                getGame().playAnimation(animation, "win0" + bonusLevel + "_");
            }

            getGame().setWidgetVisible("wait", false);
            buttonStartMillis = System.currentTimeMillis();
            // Both timers share the press time, so the success sound at 3800 ms comes before the
            // finish at 8000 ms.
            resetStartMillis = buttonStartMillis;

            int resultCells[] = getGame().getResultCells();
            betMultiplier = resultCells[2];
            // The multiplier is result cell 2 times the total bet. For example, 4 times 10 gives
            // 40.
            betMultiplier *= getGame().getTotalBet();

            // The start button is hidden after it is pressed.
            getGame().hideWidget("button_start");
        }
    }

    @Override
    public void update() {
        super.update();

        if (buttonStartMillis > 0 && System.currentTimeMillis() > buttonStartMillis + 3800) {
            // Each timestamp is zeroed before its action runs, so every timer fires once per time
            // it is set.
            buttonStartMillis = 0;

            getGame().playSound("bonusgamessuccess");
        }
        // завершение бонусной игры
        if (resetStartMillis > 0 && System.currentTimeMillis() > resetStartMillis + 8000) {
            resetStartMillis = 0;
            finishBonus();
        }
        // для проигрывания короткого звука
        if (featureStartMillis > 0 && System.currentTimeMillis() > featureStartMillis + 3100) {
            featureStartMillis = 0;
            // The board reset follows the feature start sound, 3100 ms after attach.
            resetBonusBoard();
        }
    }

    public void resetBonusBoard() {
        getGame().setLight("BONUS", true);
        getGame().setLight("JPOT", false);
        getGame().playSoundLooped("bonusgamesambient", true);   // фоновая музыка.

        for (int i=1; i<=5; i++) {
            String animationName = "wait" + i;
            Widget win = getGame().getWidget(animationName);
            if (win instanceof AnimWidget) {
                AnimWidget animation = (AnimWidget)win;
                animation.frameMillis = 10;
                animation.startFrame = 0;
            }
        }

        for (int i=1; i<=6; i++) {
            getGame().showWidget("lb_bp_" + i);
            // Labels lb_bp_1 to lb_bp_6 map to tierValues[0] to tierValues[5].
            getGame().setLabel("lb_bp_" + i, "" + (tierValues[i-1] * getGame().getTotalBet()));
        }

        int resultCells[] = getGame().getResultCells();
        // Here bonusLevel takes the raw cell value, without the +1 that the button press adds.
        bonusLevel = resultCells[1];
    }

    public void onFeatureEnd() {
    }

    public void finishBonus() {
        getGame().stopAllSounds();
        getGame().getTurnScreen();
    }

}
