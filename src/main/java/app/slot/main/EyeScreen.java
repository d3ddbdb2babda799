/*
 * Runs the eye bonus: up to five picks from line buttons, each revealing the result cell for that
 * pick number, then a two-way super pick. handleMessage routes buttons to pickEye while
 * brameVikMode is false and to superPick once showBrameVik sets it. A pick whose cell is 0 or 255
 * ends the bonus through clearAll after a second. Five paying picks lead, after two seconds, to
 * the super pick, whose outcome comes from cells[6]. bonusWin starts at the risk level in credits
 * and grows with each paying pick.
 */
package app.slot.main;

import app.ui.AnimWidget;
import app.client.MainGame;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.screen2.ScreenBase;

import java.util.ArrayList;
import java.util.List;

public class EyeScreen extends ScreenBase {

	/**
	 * Picks made so far, 0..5, and also the index into the result cells for the current pick.
	 */
	int pickCount = 0;
	boolean brameVikMode = false;
	boolean busy = false;
	int bonusWin = 0;
	/**
	 * Buttons listed here stay disabled in setLineButtons.
	 */
	List<String> chosenLines = new ArrayList<String>();

	public EyeScreen(AbstractGameScreen game) {
		super(game);
	}

	/** The game this screen belongs to. */
	public AbstractGameScreen getGameScreen() {
		return getGame();
	}

	@Override
	public void attachChild(ComponentBase child) {
		getGameScreen().playSound("b1_intro");
		bonusWin = getGame().getRiskLevel() / MainGame.creditPrice;
		getGameScreen().setBanner("BONUS", true);
		getGameScreen().hideWidget("button_close");
		getGameScreen().hideWidget("button_max");
		AnimWidget anim = getGameScreen().getAnim("eye_round0");
		anim.frameMillis = 4;

		anim = getGameScreen().getAnim("double_patefon00");
		anim.frameMillis = 7;

		getGameScreen().setLabelText("lbl_totalbet", "" + getGameScreen().getTotalBet());
		getGame().setWidgetText("lbl_balance", "" + (getGame().getCoins() / MainGame.creditPrice));
		updateWinLabels();
	}

	public void updateWinLabels() {
		getGameScreen().setLabelText("lbl_sbwin", "" + bonusWin);
		getGameScreen().setLabelText("intl_sbwin", "" + bonusWin);
	}

	@Override
	public void handleMessage(final String message) {
		// While not busy, the pressed button's widget is hidden so it can't be chosen again.
		if (!busy)
			getGameScreen().hideWidget(message);

		if (!brameVikMode) {

			if ("button_plus_line".equalsIgnoreCase(message))
				pickEye(1);

			if ("button_3_line".equalsIgnoreCase(message))
				pickEye(2);

			if ("button_5_line".equalsIgnoreCase(message))
				pickEye(3);

			if ("button_7_line".equalsIgnoreCase(message))
				pickEye(4);

			if ("button_9_line".equalsIgnoreCase(message))
				pickEye(5);

		} else {

			// In the super stage only two buttons count: button_3_line for the left choice and
			// button_7_line for the right.
			if ("button_3_line".equalsIgnoreCase(message))
				superPick(1);

			if ("button_7_line".equalsIgnoreCase(message))
				superPick(2);

		}
	}

	private void pickEye(final int dx) {
		if (busy || pickCount >= 5)
			return;

		// Incremented before the read, so the first pick reads cells[1] and the fifth reads
		// cells[5], the same cells EyeMachine.getWildSymbol sums.
		pickCount++;
		getGameScreen().stopAllSounds();
		getGameScreen().playSound("bet");
		final int value = getGameScreen().getResultCells()[pickCount];
		if (value != 0 && value != 255) {
			// The widget is named from button position and cell value: position 2 with value 3
			// shows w_2_3, and at bet 10 it adds 30 credits.
			getGameScreen().showWidget("w_" + dx + "_" + value);
			getGameScreen().playSound("b2_box_open");
			bonusWin += (value * getGameScreen().getTotalBet());
			updateWinLabels();
			finishPick();
		} else {
			// 0 and 255 both count as a losing pick here and close the bonus.
			getGameScreen().showWidget("w_" + dx + "_0");
			getGameScreen().playSound("b1_lose");
			setLineButtons(false);
			getGameScreen().addTimer(1000, new Callback() {
				@Override
				public void run() {
					clearAll();
				}
			});
		}
	}

	public void finishPick() {
		busy = false;
		// Under five picks the idle animations return; the fifth paying pick moves to the super
		// stage instead.
		if (pickCount < 5) {
			getGameScreen().showWidget("eye_round0");
			getGameScreen().showWidget("double_patefon00");
		} else {
			getGameScreen().addTimer(2000, new Callback() {

				@Override
				public void run() {
					getGameScreen().stopAllSounds();
					showBrameVik();
				}
			});
		}
	}

	public void showBrameVik() {
		getGameScreen().setBanner("BRAMEVIK", true);
		getGameScreen().hideWidget("button_close");
		getGameScreen().hideWidget("button_max");
		AnimWidget anim = getGameScreen().getAnim("eye_round");
		anim.frameMillis = 3;

		anim = getGameScreen().getAnim("double_patefon");
		anim.frameMillis = 7;

		anim = getGameScreen().getAnim("extra_arrow0");
		anim.frameMillis = 2;

		getGameScreen().setLabelText("intl_totalbet", "" + getGameScreen().getTotalBet());
		getGame().setWidgetText("intl_balance", "" + (getGame().getCoins() / MainGame.creditPrice));
		updateWinLabels();
		// Set last, after the labels and animations are ready, so handleMessage switches to
		// superPick only then.
		brameVikMode = true;
	}

	private void superPick(final int dx) {
		// Both choices are hidden at once, so only one super pick can happen.
		getGameScreen().hideWidget("button_3_line");
		getGameScreen().hideWidget("button_7_line");

		getGameScreen().stopAllSounds();
		getGameScreen().playSound("bet");

		// Arrays shorter than seven cells count as a loss.
		final int value = getGameScreen().getResultCells().length >= 7 ? getGameScreen().getResultCells()[6] : 0;
		if (value != 1) {
			getGameScreen().playSound("b1_lose");
			// dx 1 is the left choice and 2 the right; the qleft or qright widget is swapped for
			// its lose or win image.
			getGameScreen().setWidgetVisible("q" + (dx == 1 ? "left" : "right"), false);
			getGameScreen().showWidget("q" + (dx == 1 ? "l" : "r") + "_lose");
			getGameScreen().addTimer(1500, new Callback() {
				@Override
				public void run() {
					clearAll();
				}
			});
		} else {
			getGameScreen().playSound("b2_win");
			getGameScreen().setWidgetVisible("q" + (dx == 1 ? "left" : "right"), false);
			getGameScreen().showWidget("q" + (dx == 1 ? "l" : "r") + "_win");
			// A win adds 250 times the total bet (2500 credits at bet 10), and clearAll waits
			// longer here (4.3s) than on a loss (1.5s).
			bonusWin += (250 * getGameScreen().getTotalBet());
			updateWinLabels();
			getGameScreen().addTimer(4300, new Callback() {
				@Override
				public void run() {
					clearAll();
				}
			});
		}
	}

	public void setLineButtons(boolean val) {
		getGameScreen().setWidgetEnabled("button_plus_line", val && !chosenLines.contains("button_plus_line"));
		getGameScreen().setWidgetEnabled("button_3_line", val && !chosenLines.contains("button_3_line"));
		getGameScreen().setWidgetEnabled("button_5_line", val && !chosenLines.contains("button_5_line"));
		getGameScreen().setWidgetEnabled("button_7_line", val && !chosenLines.contains("button_7_line"));
		getGameScreen().setWidgetEnabled("button_9_line", val && !chosenLines.contains("button_9_line"));
	}

}
