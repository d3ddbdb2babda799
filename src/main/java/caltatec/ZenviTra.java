/*
 * Runs a pick-one bonus round in which choosing one of five line buttons plays a win or loss
 * animation, and timed steps then play sounds and end the round. attachChild records the bonus
 * value and starts the intro timer, handleMessage handles a pick, and update, called repeatedly,
 * compares four timestamps with the clock. A timestamp of zero means its timer is idle, and each
 * is cleared when it fires so its step runs once. The won flag and pickIndex set on a pick are
 * read later by the animation callback, update and saveLeaderboard.
 */
package caltatec;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.gui.Widget;
import app.screen2.ScreenBase;
import app.ui.AnimWidget;

public class ZenviTra extends ScreenBase {
  long spinStart = 0;
  long autoStopStart = 0;
  long featureStart = 0;
  long loseStart = 0;
  /**
   * Set to 1 to 5 from the picked line button; any other line number leaves the previous value in
   * place.
   */
  int pickIndex;
  boolean won;
  int bonusValue;

  public ZenviTra(AbstractGameScreen screen) {
    super(screen);
  }

  @Override
  public void attachChild(ComponentBase screen) {
    getGame().playSound("featurestart");
    featureStart = System.currentTimeMillis();
    // Example: resultCells[1] of 5 with a total bet of 20 gives 100, which startAmbient and
    // saveLeaderboard store as text.
    bonusValue = getGame().getResultCells()[1] * getGame().getTotalBet();
  }

  @Override
  public void handleMessage(String msg) {
    if (msg.startsWith("button_line_")) {
      getGame().playSound("bonusgamesspeenbutton");
      // Offset 12 is the length of "button_line_", so "button_line_7" parses to 7; a non-numeric
      // suffix throws NumberFormatException.
      int line = Integer.parseInt(msg.substring(12));
      AnimWidget anim = null;
      switch (line) {
        case 1: pickIndex = 1; break;
        case 3: pickIndex = 2; break;
        case 5: pickIndex = 3; break;
        case 7: pickIndex = 4; break;
        case 9: pickIndex = 5; break;
      }
      won = getGame().getResultCells()[2] > 0;
      Widget widget = getGame().getWidget((won ? "win" : "lost") + pickIndex);
      if (widget instanceof AnimWidget) {
        anim = (AnimWidget) widget;
        anim.frameMillis = 10;
        anim.startFrame = 0;
        anim.restart();
        anim.visible = true;
        // The result message waits for the reveal animation to finish rather than appearing at the
        // moment of the pick.
        anim.finishCallback = new Callback() {
          @Override
          public void run() {
            showResult();
            if (!won) {
            }
          }
        };
      }
      // All three timers start from the pick time: the loss sound plays after 2.5 s and the round
      // resets after 7.5 s.
      spinStart = System.currentTimeMillis();
      autoStopStart = spinStart;
      loseStart = spinStart;
      getGame().setWidgetVisible("wait", false);
      getGame().setWidgetVisible("arrows", false);
      getGame().disableWidget("button_line_1");
      getGame().disableWidget("button_line_3");
      getGame().disableWidget("button_line_5");
      getGame().disableWidget("button_line_7");
      getGame().disableWidget("button_line_9");
    }
  }

  @Override
  public void update() {
    super.update();

    if (spinStart > 0 && System.currentTimeMillis() > spinStart + 4200) {
      spinStart = 0;
    }

    if (loseStart > 0 && System.currentTimeMillis() > loseStart + 2500) {
      loseStart = 0;
      if (!won) {
        getGame().playSound("bonusgameslose");
      }
    }

    if (autoStopStart > 0 && System.currentTimeMillis() > autoStopStart + 7500) {
      autoStopStart = 0;

      resetGame();
    }

    // Starts the ambient loop and sets the indicators 3 s after the bonus was attached.
    if (featureStart > 0 && System.currentTimeMillis() > featureStart + 3000) {
      featureStart = 0;
      startAmbient();
    }
  }

  public void showResult() {
    if (won) {
      getGame().showMessage("you win");
      getGame().playSound("bonusgamessuccess");
    } else {
      getGame().showMessage("you lose");
    }
  }

  public void saveLeaderboard() {
    if (won) {
      getGame().showMessage("lb_bp_" + pickIndex);
      getGame().setValue("lb_bp_" + pickIndex, bonusValue + "");
    }
  }

  public void resetGame() {
    getGame().stopAllSounds();
    getGame().getTurnScreen();
  }

  public void startAmbient() {
    getGame().setIndicator("BONUS", true);
    getGame().setIndicator("JPOT", false);
    getGame().playSoundLooped("bonusgamesambient", true);
    getGame().setValue("lb_bp", bonusValue + "");
  }
}
