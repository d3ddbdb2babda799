/*
 * Runs a pick-one bonus screen. attachChild computes the bonus amount and stamps the start time. A
 * line-button message turns into a pick from 1 to 5, reads win or lose from a result cell, and
 * plays the matching animation, whose end shows the result text. initDefaults fires the timed
 * steps once each: the bonus total 3 s after start, the outcome sound 100 ms after the pick, and
 * the return 8 s after the pick.
 */
package game.pickbonus;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.gui.Widget;
import app.screen2.ScreenBase;
import app.ui.AnimWidget;

import java.util.Random;

public class PickBonusFeature extends ScreenBase {
	long pickStartTime = 0, resultTime = 0,  featureStartTime = 0, endTime = 0;
	int pickedLine;
	String resultKey;
	boolean won;
	int bonusAmount;

	public PickBonusFeature(AbstractGameScreen game) {
		super(game);
	}

	@Override
	public void attachChild(ComponentBase parent) {
		getGame().playSound("featurestart");
		featureStartTime = System.currentTimeMillis();

		// Result cell 1 times the total bet, so a cell value of 3 with a bet of 20 gives 60.
		bonusAmount = getGame().getResultCells()[1] * getGame().getTotalBet();
	}

	@Override
	public void handleMessage(String id) {
		if (id.startsWith("button_line_")) {
			getGame().playSound("bonusgamesspeenbutton");
			// Integer.parseInt throws NumberFormatException if the suffix after button_line_ is
			// not an integer.
			final int line = Integer.parseInt(id.substring("button_line_".length()));
			// line buttons 1, 3, 5, 7, 9 map to picks 1..5
			switch (line) {
				case 1: pickedLine = 1; break;
				case 3: pickedLine = 2; break;
				case 5: pickedLine = 3; break;
				case 7: pickedLine = 4; break;
				case 9: pickedLine = 5; break;
			}
			// The outcome comes from result cell 2 being positive, not from which line was picked.
			won = getGame().getResultCells()[2] > 0;

			Random random = new Random();
			int winEnd = random.nextInt(2) + 1;

			// For example, a win on pick 3 gives the widget key win3.
			resultKey = (won ? ("win") : ("lose")) + pickedLine;
			final Widget w = getGame().getWidget(resultKey);
			// If the widget is missing or not an AnimWidget, nothing is animated and
			// showResultText is not reached through this path.
			if (w instanceof AnimWidget) {
				final AnimWidget anim = (AnimWidget) w;
				anim.frameMillis = 15;
				anim.startFrame = 0;
				anim.restart();
				anim.visible = true;
				anim.finishCallback = new Callback() {
					@Override
					public void run() {
						showResultText();
					}
				};
			}

			// All three timers share the pick time and fire at different offsets in initDefaults.
			pickStartTime = System.currentTimeMillis();
			resultTime = pickStartTime;
			endTime = pickStartTime;

			getGame().setWidgetVisible("wait", false);
			getGame().setWidgetVisible("arrows", false);
			getGame().hideWidget("button_line_1");
			getGame().hideWidget("button_line_3");
			getGame().hideWidget("button_line_5");
			getGame().hideWidget("button_line_7");
			getGame().hideWidget("button_line_9");
		}
	}

	@Override
	public void initDefaults() {
		super.initDefaults();

		// This check only disarms pickStartTime after 4200 ms and triggers nothing.
		if (pickStartTime > 0 && System.currentTimeMillis() > pickStartTime + 4200) {
			pickStartTime = 0;
		}
		if (endTime > 0 && System.currentTimeMillis() > endTime + 100) {
			endTime = 0;
			if (!won)
				getGame().playSound("bonusgameslose");
			else
				getGame().playSound("bonusgamessuccess");
		}
		if (resultTime > 0 && System.currentTimeMillis() > resultTime + 8000) {
			resultTime = 0;
			returnToBase();
		}
		if (featureStartTime > 0 && System.currentTimeMillis() > featureStartTime + 3000) {
			featureStartTime = 0;
			showBonusTotal();
		}
	}

	public void showResultText() {
		if (won) {
			getGame().showText("you win_text");
		}
		else
			getGame().showText("you lose_text");
	}

	public void returnToBase() {
		getGame().stopAllSounds();
		getGame().getTurnScreen();
	}

	public void showBonusTotal() {
		getGame().setFlag("BONUS", true);
		getGame().setFlag("JPOT", false);
		getGame().playSoundLooped("bonusgamesambient", true);
		// The amount computed in attachChild is written as decimal text.
		getGame().setWidgetText("lb_bp", "" + bonusAmount);
	}

}
