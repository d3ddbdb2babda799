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

	int pickCount = 0;
	boolean brameVikMode = false;
	boolean busy = false;
	int bonusWin = 0;
	List<String> chosenLines = new ArrayList<String>();

	public EyeScreen(AbstractGameScreen game) {
		super(game);
	}

	@Override
	public void attachChild(ComponentBase child) {
		getGame().playSound("b1_intro");
		bonusWin = getGame().getRiskLevel() / MainGame.progressPercent;
		getGame().loadScene("BONUS", true);
		getGame().hideWidget("button_close");
		getGame().hideWidget("button_max");
		AnimWidget anim = getGame().getAnimWidget("eye_round0");
		anim.frameMillis = 4;

		anim = getGame().getAnimWidget("double_patefon00");
		anim.frameMillis = 7;

		getGame().setWidgetText("lbl_totalbet", "" + getGame().getTotalBet());
		getGame().setWidgetText("lbl_balance", "" + (getGame().getCoins() / MainGame.progressPercent));
		updateWinLabels();
	}

	public void updateWinLabels() {
		getGame().setWidgetText("lbl_sbwin", "" + bonusWin);
		getGame().setWidgetText("intl_sbwin", "" + bonusWin);
	}

	@Override
	public void handleMessage(final String message) {
		if (!busy)
			getGame().hideWidget(message);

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

			if ("button_3_line".equalsIgnoreCase(message))
				superPick(1);

			if ("button_7_line".equalsIgnoreCase(message))
				superPick(2);

		}
	}

	private void pickEye(final int dx) {
		if (busy)
			return;

		pickCount++;
		getGame().stopAllSounds();
		getGame().playSound("bet");
		final int value = getGame().getResultCells()[pickCount];
		if (value != 0 && value != 255) {
			getGame().showWidget("w_" + dx + "_" + value);
			getGame().playSound("b2_box_open");
			bonusWin += (value * getGame().getTotalBet());
			updateWinLabels();
			finishPick();
		} else {
			getGame().showWidget("w_" + dx + "_0");
			getGame().playSound("b1_lose");
			setLineButtons(false);
			getGame().addTimer(1000, new Callback() {
				@Override
				public void run() {
					clearAll();
				}
			});
		}
	}

	public void finishPick() {
		busy = false;
		if (pickCount < 5) {
			getGame().showWidget("eye_round0");
			getGame().showWidget("double_patefon00");
		} else {
			getGame().addTimer(2000, new Callback() {

				@Override
				public void run() {
					getGame().stopAllSounds();
					showBrameVik();
				}
			});
		}
	}

	public void showBrameVik() {
		getGame().loadScene("BRAMEVIK", true);
		getGame().hideWidget("button_close");
		getGame().hideWidget("button_max");
		AnimWidget anim = getGame().getAnimWidget("eye_round");
		anim.frameMillis = 3;

		anim = getGame().getAnimWidget("double_patefon");
		anim.frameMillis = 7;

		anim = getGame().getAnimWidget("extra_arrow0");
		anim.frameMillis = 2;

		getGame().setWidgetText("intl_totalbet", "" + getGame().getTotalBet());
		getGame().setWidgetText("intl_balance", "" + (getGame().getCoins() / MainGame.progressPercent));
		updateWinLabels();
		brameVikMode = true;
	}

	private void superPick(final int dx) {
		getGame().hideWidget("button_3_line");
		getGame().hideWidget("button_7_line");

		getGame().stopAllSounds();
		getGame().playSound("bet");

		final int value = getGame().getResultCells().length >= 7 ? getGame().getResultCells()[6] : 0;
		if (value != 1) {
			getGame().playSound("b1_lose");
			getGame().setWidgetVisible("q" + (dx == 1 ? "left" : "right"), false);
			getGame().showWidget("q" + (dx == 1 ? "l" : "r") + "_lose");
			getGame().addTimer(1500, new Callback() {
				@Override
				public void run() {
					clearAll();
				}
			});
		} else {
			getGame().playSound("b2_win");
			getGame().setWidgetVisible("q" + (dx == 1 ? "left" : "right"), false);
			getGame().showWidget("q" + (dx == 1 ? "l" : "r") + "_win");
			bonusWin += (250 * getGame().getTotalBet());
			updateWinLabels();
			getGame().addTimer(4300, new Callback() {
				@Override
				public void run() {
					clearAll();
				}
			});
		}
	}

	public void setLineButtons(boolean val) {
		getGame().setWidgetEnabled("button_plus_line", val && !chosenLines.contains("button_plus_line"));
		getGame().setWidgetEnabled("button_3_line", val && !chosenLines.contains("button_3_line"));
		getGame().setWidgetEnabled("button_5_line", val && !chosenLines.contains("button_5_line"));
		getGame().setWidgetEnabled("button_7_line", val && !chosenLines.contains("button_7_line"));
		getGame().setWidgetEnabled("button_9_line", val && !chosenLines.contains("button_9_line"));
	}

}
