package app.slot.main;

import app.ui.SpriteActor;
import app.client.MainGame;
import app.core.util.ButtonIds;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.gui.Widget;
import app.lorrotia.slot.SuperSlotScene;
import app.screen2.IdleState;
import app.screen2.SlotGameScreen;

import java.util.Random;

public class DoubleScreen extends IdleState {

	int currentIndex;

	int winAmount, round, pickedColumn;
	boolean doubling = false;

	public String balanceLabel = "lbl_balance";
	public String winLabel = "lbl_win";
	public String doubleWinLabel = "lbl_doublewin";
	public String stepLabel = "intl_doublestep";
	public String torLabel = "tor_lbl";
	public String dblLabel = "dbl_lbl";
	public String doubleToLabel = "intl_doubleto";

	public String eyeRoundName = "eye_round0";

	public String patefonName = "double_patefon00";

	public static int maxRandom = 15;
	public static int randomBound = 15;
	public static String pickPattern = "pick{n}";

	protected Random random;
	SpriteActor[][] cells;

	public DoubleScreen(AbstractGameScreen game) {
		super(game);
		this.random = new Random();
		winAmount = 0;
		round = 1;

		initButtonNames();
		registerButtons();

	}

	@Override
	public void attachChild(ComponentBase child) {
		game.loadScene("DOUBLE", true);
		cells = new SpriteActor[5][15];
		for (int j = 0; j < 5; j++)
			for (int i = 0; i < 15; i++) {
				Widget w = getGame().getWidget("d" + i);
				if (w != null && w instanceof SpriteActor) {
					SpriteActor spriteActor = ((SpriteActor) w).clone();
					w.addSibling(spriteActor);
					spriteActor.setPosition(90 + j * 115, 131);
					spriteActor.visible = false;
					cells[j][i] = spriteActor;
				}
			}
		getGame().hideWidget("button_close");
		getGame().hideWidget("button_max");
		getGame().setWidgetText(doubleWinLabel, "0");
		getGame().setWidgetVisible(torLabel, false);
		getGame().showWidget(dblLabel);
		getGame().showWidget(doubleToLabel);
		getGame().setWidgetText(doubleToLabel, "" + (getGame().getRiskLevel() / MainGame.progressPercent) * 2);
		winAmount = (getGame().getRiskLevel() / MainGame.progressPercent);
		getGame().setWidgetText(winLabel, "" + winAmount);
		getGame().setWidgetText(balanceLabel, "" + (getGame().getCoins() / MainGame.progressPercent));
		updateStepLabel();
		currentIndex = randomStart();
		setSelected(0, currentIndex);
		getGame().getAnimWidget(eyeRoundName).frameMillis = 4;
		getGame().getAnimWidget(patefonName).frameMillis = 7;
	}

	public void updateDoubleWin() {
		getGame().setWidgetText(doubleWinLabel, "" + winAmount);
	}

	public void updateStepLabel() {
		getGame().setWidgetText(stepLabel, "" + round);
	}

	protected int randomStart() {
		int val = random.nextInt(randomBound - 2) + 1;
		return val;
	}

	// picks an index above or below the current one
	private int randomIndex(boolean up) {
		int val = 0;

		if (up) {
			val = random.nextInt(randomBound - currentIndex - 1) + currentIndex + 1;
		} else {
			val = random.nextInt(currentIndex);
		}

		return val;
	}

	@Override
	public void handleMessage(String message) {
		if (message.equalsIgnoreCase(SuperSlotScene.button3LineKey))
			pickColumn(1);

		if (message.equalsIgnoreCase(SuperSlotScene.button5LineKey))
			pickColumn(2);

		if (message.equalsIgnoreCase(SuperSlotScene.button7LineKey))
			pickColumn(3);

		if (message.equalsIgnoreCase(SuperSlotScene.button9LineKey))
			pickColumn(4);

		if (message.equalsIgnoreCase(SlotGameScreen.buttonStartName))
			startDouble();
	}

	private void startDouble() {
		setButtonsEnabled(false);
		game.requestRiskEnd(new Callback() {
			@Override
			public void run() {
				doubling = true;
				final SlotGameScreen turnScreen = getGame().getOrCreateGameScreen();
				turnScreen.showButtons();
				turnScreen.queueAction(new Callback() {

					@Override
					public void run() {
						turnScreen.disableButtons();
					}
				});
			}
		});

	}

	public void pickColumn(int n) {
		setButtonsEnabled(false);
		this.pickedColumn = n;
		getGame().playSound("bet");
		spinRandom();
	}

	public void spinRandom() {
		int r = random.nextInt(2) + 16;
		game.requestRisk(r, new Callback() {
			@Override
			public void run() {
				if (game.getRiskLevel() > 0) {
					doubling = true;
					onWin();
				} else {
					doubling = false;
					onLose();
				}
			}
		});
	}

	public void onWin() {
		winAmount += winAmount;
		updateDoubleWin();
		int pick = randomIndex(true);
		setSelected(pickedColumn, pick);
		getGame().showWidget(pickPattern.replace("{n}", "" + pickedColumn));
		getGame().playSound("b2_win");
		getGame().setWidgetVisible(torLabel, false);
		getGame().showWidget(dblLabel);
		getGame().showWidget(doubleToLabel);
		getGame().setWidgetText(doubleToLabel, "" + winAmount * 2);
		getGame().addTimer(1000, new Callback() {
			@Override
			public void run() {
				revealOthers();
			}
		});
		getGame().addTimer(3000, new Callback() {
			@Override
			public void run() {
				resetRound();
			}
		});

	}

	public void onLose() {
		int pick = randomIndex(false);
		setSelected(pickedColumn, pick);
		getGame().showWidget(pickPattern.replace("{n}", "" + pickedColumn));
		getGame().playSound("b1_lose");
		getGame().setWidgetText(doubleWinLabel, "0");
		getGame().showWidget(torLabel);
		getGame().setWidgetVisible(dblLabel, false);
		getGame().setWidgetVisible(doubleToLabel, false);
		getGame().addTimer(1000, new Callback() {
			@Override
			public void run() {
				revealOthers();
			}
		});
		getGame().addTimer(2500, new Callback() {
			@Override
			public void run() {
				SlotGameScreen turnScreen = getGame().getOrCreateGameScreen();
			}
		});
	}

	public void revealOthers() {
		for (int i = 1; i <= 4; i++) {
			if (i != pickedColumn) {
				setSelected(i, random.nextInt(maxRandom));
			}
		}
	}

	public void resetRound() {
		round++;
		updateStepLabel();
		for (int i = 0; i <= 4; i++) {
			getGame().setWidgetVisible(pickPattern.replace("{n}", "" + i), false);
			setSelected(i, -1);
		}
		currentIndex = randomStart();
		setSelected(0, currentIndex);
		getGame().setWidgetVisible(doubleToLabel, false);
		getGame().setWidgetVisible(dblLabel, false);
		getGame().showWidget(torLabel);
		setButtonsEnabled(true);

	}

	public void registerButtons() {
		getGame().getKeyMap().put(ButtonIds.BUTTON_START, SlotGameScreen.buttonStartName);
		getGame().getKeyMap().put(ButtonIds.BUTTON_LINES_1, SuperSlotScene.button1LineKey);
		getGame().getKeyMap().put(ButtonIds.BUTTON_LINES_3, SuperSlotScene.button3LineKey);
		getGame().getKeyMap().put(ButtonIds.BUTTON_LINES_5, SuperSlotScene.button5LineKey);
		getGame().getKeyMap().put(ButtonIds.BUTTON_LINES_7, SuperSlotScene.button7LineKey);
		getGame().getKeyMap().put(ButtonIds.BUTTON_LINES_9, SuperSlotScene.button9LineKey);
	}

	public void setButtonsEnabled(boolean value) {
		getGame().setWidgetEnabled(SuperSlotScene.button3LineKey, value);
		getGame().setWidgetEnabled(SuperSlotScene.button5LineKey, value);
		getGame().setWidgetEnabled(SuperSlotScene.button7LineKey, value);
		getGame().setWidgetEnabled(SuperSlotScene.button9LineKey, value);
		getGame().setWidgetEnabled(SuperSlotScene.buttonStartName, value);
	}

	public void initButtonNames() {
		SuperSlotScene.button1LineKey = "button_plus_line";
		SuperSlotScene.button3LineKey = "button_3_line";
		SuperSlotScene.button5LineKey = "button_5_line";
		SuperSlotScene.button7LineKey = "button_7_line";
		SuperSlotScene.button9LineKey = "button_9_line";
		SuperSlotScene.buttonStartName = "button_start";
	}

	public void setSelected(int d1, int value) {
		for (int i = 0; i < 15; i++) {
			cells[d1][i].visible = value == i;
		}
	}

}
