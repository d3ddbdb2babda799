/*
 * Runs a timed bonus round driven by timestamps that initDefaults checks on each call. attachChild
 * starts the first timer, which opens the bonus board after 3100 ms. A line button press records
 * the pick, computes the bonus points and starts two more timers, one showing the clock board
 * after 3300 ms and one ending the bonus after 7000 ms. A timestamp of 0 means the step is not
 * pending, and each timestamp is cleared before its action runs so the action fires once.
 */
package app.slots.games.slot.bonusgames;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ComponentBase;
import app.screen2.ScreenBase;
import app.gui.Widget;
import app.ui.AnimWidget;

import java.util.Random;

public class BonusGamesController extends ScreenBase {
  long clockStartTime = 0;
  long bonusEndTime = 0;
  long boardStartTime = 0;
  int selectedLine;
  int bonusPoints;
  int clockLevel;
  /**
   * Six values, one per lb_bp label, each multiplied by the total bet for display.
   */
  int multipliers[] = {100, 50, 40, 30, 20, 10};

  public BonusGamesController(AbstractGameScreen handler) {
    super(handler);
  }

  @Override
  public void attachChild(ComponentBase child) {
    getHandler().playSound("featurestart");
    // Arms the board timer, and the board itself appears later from initDefaults.
    boardStartTime = System.currentTimeMillis();
  }

  @Override
  public void handleMessage(String message) {
    if (message.startsWith("button_line_")) {

      getHandler().playSound("bonusgamesspeenbutton");
      // The prefix is 12 characters long, so button_line_5 yields 5.
      int line = Integer.parseInt(message.substring(12));
      switch (line) {
        case 1:
          selectedLine = 1;
          break;
        case 3:
          selectedLine = 2;
          break;
        case 5:
          selectedLine = 3;
          break;
        case 7:
          selectedLine = 4;
          break;
        case 9:
          selectedLine = 5;
          break;
      }
      Widget w = getHandler().getWidget("win" + selectedLine);
      if ((w != null) && ((w instanceof AnimWidget))) {
        AnimWidget anim = (AnimWidget)w;
        anim.frameMillis = 10;
        anim.startFrame = 0;
        anim.restart();
        anim.visible = true;
      }
      // Stops the wait animations of the four slots that were not picked.
      for (int i = 1; i <= 5; i++) {
        if (i != selectedLine) {
          String sid = "wait" + i;
          w = getHandler().getWidget(sid);
          if ((w != null) && ((w instanceof AnimWidget))) {
            AnimWidget anim = (AnimWidget)w;
            anim.frameMillis = 10;
            anim.startFrame = 0;
            anim.stop();
          }
        }
      }



          clockStartTime = System.currentTimeMillis();
          // Both timers start at the same moment, so after the press the clock board shows at 3300
          // ms and the bonus ends at 7000 ms.
          bonusEndTime = clockStartTime;
          // Example: result cell 2 holding 4 with a total bet of 10 gives 40 points.
          this.bonusPoints = (getHandler().getResultCells()[2] * getHandler().getTotalBet());
          getHandler().disableButton("button_line_1");
          getHandler().disableButton("button_line_3");
          getHandler().disableButton("button_line_5");
          getHandler().disableButton("button_line_7");
          getHandler().disableButton("button_line_9");


    }
  }

  @Override
  public void initDefaults() {
    super.initDefaults();
    if ((clockStartTime > 0L) && (System.currentTimeMillis() > clockStartTime + 3300L)) {
      clockStartTime = 0L;
      showClockBoard();
    }
    if ((bonusEndTime > 0L) && (System.currentTimeMillis() > bonusEndTime + 7000L)) {
      bonusEndTime = 0L;
      endBonus();
    }
    if ((boardStartTime > 0L) && (System.currentTimeMillis() > boardStartTime + 3100L)) {
      boardStartTime = 0L;
      showBonusBoard();
    }
  }

  public void showBonusBoard() {
    getHandler().loadScene("BONUS", true);
    getHandler().loadScene("JPOT", false);
    getHandler().playSoundLooped("bonusgamesambient", true);


    for (int i = 1; i <= 5; i++) {
      String sid = "wait" + i;
      Widget w = getHandler().getWidget(sid);
      if ((w != null) && ((w instanceof AnimWidget))) {
        AnimWidget anim = (AnimWidget)w;
        anim.frameMillis = 10;
        anim.startFrame = 0;
      }
    }
    for (int i = 1; i <= 6; i++) {
      getHandler().showWidget("lb_bp_" + i);
      // With a total bet of 5 the labels read 500, 250, 200, 150, 100 and 50.
      getHandler().setLabelText("lb_bp_" + i, "" + this.multipliers[(i - 1)] * getHandler().getTotalBet());
    }
    // Stored for showClockBoard, which turns it into the displayed time.
    this.clockLevel = getHandler().getResultCells()[1];
  }

  public void showClockBoard() {
    getHandler().showWidget("win dialog");
    getHandler().showWidget("lb_bp");
    getHandler().setLabelText("lb_bp", "" + this.bonusPoints);
    getHandler().showWidget("tochki");
    getHandler().showWidget("lb_clock_1");
    getHandler().showWidget("lb_clock_2");
    String h = "";
    int m = 0;
    // Levels 0 to 5 step by half hours from 1:00 to 3:30, and any other level leaves the hour
    // blank and the minutes at 0.
    switch (clockLevel) {
      case 0:
        h = "1";
        m = 0;
        break;
      case 1:
        h = "1";
        m = 30;
        break;
      case 2:
        h = "2";
        m = 0;
        break;
      case 3:
        h = "2";
        m = 30;
        break;
      case 4:
        h = "3";
        m = 0;
        break;
      case 5:
        h = "3";
        m = 30;
        break;
    }

    Random rnd = new Random();
    // Adds 0 to 29 minutes, so level 3 shows hour 2 with minutes 30 to 59, written without zero
    // padding.
    m += rnd.nextInt(30);
    getHandler().setLabelText("lb_clock_1", h);
    getHandler().setLabelText("lb_clock_2", "" + m);
  }

  public void endBonus() {
    getHandler().stopAllSounds();
    getHandler().getOrCreateGameScreen();
  }

  /** The game, as this screen names it. */
  public AbstractGameScreen getHandler() {
    return getGame();
  }
}
