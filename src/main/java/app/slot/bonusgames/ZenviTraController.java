package app.slot.bonusgames;

import app.gui.Widget;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ComponentBase;
import app.screen2.ScreenBase;
import app.ui.AnimWidget;

/**
 * Bonus pick game: a line button starts the win or lose animation, then the won amount is shown and the round ends.
 */

public class ZenviTraController extends ScreenBase {
	public ZenviTraController(AbstractGameScreen screen) {
		super(screen);
	}

	long lineWinTime = 0;
	long roundEndTime = 0;
	long featureStartTime = 0;
	long resultDelayTime = 0;
	int winTier;
	boolean isWin;
	int winAmount;
	@Override
	public void attachChild(ComponentBase a_screen) {
		getGame().playSound("featurestart");
		featureStartTime = System.currentTimeMillis();
	}
	@Override
	public void handleMessage(String message) {
    if(message.startsWith("button_line_")) {
      getGame().playSound("bonusgamesspeenbutton");
      int num = Integer.parseInt(message.substring(12));
      switch(num){
      	case 1: winTier = 1; break;
				case 3: winTier = 2; break;
				case 5: winTier = 3; break;
				case 7: winTier = 4; break;
				case 9: winTier = 5; break;
				default: break;
			}
			winAmount = getGame().getResultCells()[1] * getGame().getTotalBet();
			isWin = getGame().getResultCells()[2] > 0;
      Widget frame = getGame().getWidget((isWin ? "win_":"lose_") + winTier);
      if(frame instanceof AnimWidget) {
        AnimWidget glow = (AnimWidget) frame;
        glow.frameMillis = 30;
        glow.startFrame = 0;
        glow.restart();
				glow.visible = true;
      }
      lineWinTime = System.currentTimeMillis();
			roundEndTime = lineWinTime;
			resultDelayTime = lineWinTime;
      // disable the line buttons after a pick
      getGame().disableButton("button_line_1");
      getGame().disableButton("button_line_3");
      getGame().disableButton("button_line_5");
      getGame().disableButton("button_line_7");
      getGame().disableButton("button_line_9");
    }
	}
	@Override
	public void initDefaults() {
		super.initDefaults();

		// show the won amount 3.2 sec after the pick
		if(lineWinTime > 0 && System.currentTimeMillis() > lineWinTime + 3200) {
			lineWinTime = 0;
			clearLineWin();
		}
		// play the win or lose sound
		if(resultDelayTime > 0 && System.currentTimeMillis() > resultDelayTime + 10) {
			resultDelayTime = 0;
			if(isWin)
				getGame().playSound("bonusgamessuccess");
			else getGame().playSound("bonusgameslose");
		}
		// wait 5.5 sec after the pick
		if(roundEndTime > 0 && System.currentTimeMillis() > roundEndTime + 5500) {
			roundEndTime = 0;
			endBonusRound();
		}
		// start the ambient loop 3.1 sec after the feature start
		if(featureStartTime > 0 && System.currentTimeMillis() > featureStartTime + 3100) {
			featureStartTime = 0;
			startAmbient();
		}

	}

	// show the won amount over the picked line
	public void clearLineWin() {
		if(isWin) {
			getGame().showWidget("lb_bp_" + winTier);
			getGame().setWidgetText("lb_bp_" + winTier, "" + winAmount);
		}
  }
	public void endBonusRound() {
    getGame().stopAllSounds();
		getGame().getTurnScreen();
	}

	public void startAmbient() {
		getGame().loadScene("BONUS", true);
		getGame().loadScene("JPOT", false);
		getGame().playSoundLooped("bonusgamesambient", true);
	}
}
