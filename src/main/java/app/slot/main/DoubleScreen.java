/*
 * Runs the double-up round as a 5×15 grid of cloned sprites: column 0 shows a random starting
 * index, and the player picks one of columns 1–4 to beat it. attachChild builds the grid and seeds
 * the labels from the game's risk level. handleMessage routes button names to pickColumn or
 * startDouble, and pickColumn asks the game for a risk result whose bonus amount decides between
 * onWin and onLose. Both outcomes draw the picked column's index above or below currentIndex and
 * reveal the other columns after a second. onWin doubles winAmount and starts the next round after
 * three seconds.
 */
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

	/**
	 * Index shown in column 0. It is always 1..13 when set by randomStart, so randomIndex has room
	 * both above and below it.
	 */
	int currentIndex;

	/**
	 * winAmount is in credits (risk level divided by creditPrice), round is the number shown in
	 * the step label starting at 1, and pickedColumn is 1..4 as set from handleMessage.
	 */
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

	/**
	 * maxRandom bounds the indices revealOthers draws (0..14); randomBound sets the ranges of
	 * randomStart and randomIndex and matches the 15 rows of cells.
	 */
	public static int maxRandom = 15;
	public static int randomBound = 15;
	/**
	 * Widget name template; {n} is replaced by a column number to name the marker shown over that
	 * column.
	 */
	public static String pickPattern = "pick{n}";

	protected Random random;
	/**
	 * Indexed [column][row], 5 columns by 15 rows, and filled in attachChild; setSelected reads
	 * it, so attachChild must run first.
	 */
	SpriteActor[][] cells;

	public DoubleScreen(AbstractGameScreen game) {
		super(game);
		this.random = new Random();
		winAmount = 0;
		round = 1;

		// initButtonNames must run before registerButtons, which reads the static names it sets.
		initButtonNames();
		registerButtons();

	}

	/** The game this screen belongs to. */
	public AbstractGameScreen getGameScreen() {
		return getGame();
	}

	@Override
	public void attachChild(ComponentBase child) {
		game.setBanner("DOUBLE", true);
		// Each row i clones widget d{i} once per column, so every column holds its own hidden copy
		// of all 15 row sprites, placed at x = 90 + column*115 (90, 205, 320, 435, 550).
		cells = new SpriteActor[5][15];
		for (int j = 0; j < 5; j++)
			for (int i = 0; i < 15; i++) {
				Widget w = getGameScreen().getWidget("d" + i);
				if (w != null && w instanceof SpriteActor) {
					SpriteActor spriteActor = ((SpriteActor) w).clone();
					w.addSibling(spriteActor);
					spriteActor.setPosition(90 + j * 115, 131);
					spriteActor.visible = false;
					cells[j][i] = spriteActor;
				}
			}
		getGameScreen().hideWidget("button_close");
		getGameScreen().hideWidget("button_max");
		getGameScreen().setLabelText(doubleWinLabel, "0");
		getGameScreen().setWidgetVisible(torLabel, false);
		getGameScreen().showWidget(dblLabel);
		getGameScreen().showWidget(doubleToLabel);
		// Integer division: a risk level of 250 with creditPrice 10 shows 25 credits won and 50 as
		// the doubled target.
		getGame().setWidgetText(doubleToLabel, "" + (getGame().getRiskLevel() / MainGame.creditPrice) * 2);
		winAmount = (getGame().getRiskLevel() / MainGame.creditPrice);
		getGameScreen().setLabelText(winLabel, "" + winAmount);
		getGame().setWidgetText(balanceLabel, "" + (getGame().getCoins() / MainGame.creditPrice));
		updateStepLabel();
		// Column 0 gets the starting index that the player's pick is compared against.
		currentIndex = randomStart();
		setSelected(0, currentIndex);
		getGameScreen().getAnim(eyeRoundName).frameMillis = 4;
		getGameScreen().getAnim(patefonName).frameMillis = 7;
	}

	public void updateDoubleWin() {
		getGameScreen().setLabelText(doubleWinLabel, "" + winAmount);
	}

	public void updateStepLabel() {
		getGameScreen().setLabelText(stepLabel, "" + round);
	}

	protected int randomStart() {
		// nextInt(13) + 1 gives 1..13, leaving at least one index above it (up to 14) and one
		// below it (down to 0).
		int val = random.nextInt(randomBound - 2) + 1;
		return val;
	}

	// picks an index above or below the current one
	private int randomIndex(boolean up) {
		int val = 0;

		if (up) {
			// Up gives currentIndex+1..14; with currentIndex 5, nextInt(9)+6 gives 6..14. Down
			// gives 0..currentIndex-1. Both need currentIndex in 1..13, or nextInt gets a bound of
			// zero.
			val = random.nextInt(randomBound - currentIndex - 1) + currentIndex + 1;
		} else {
			val = random.nextInt(currentIndex);
		}

		return val;
	}

	@Override
	public void handleMessage(String message) {
		if (message.equalsIgnoreCase(SuperSlotScene.torviZa3Name))
			pickColumn(1);

		if (message.equalsIgnoreCase(SuperSlotScene.torviZa5Name))
			pickColumn(2);

		if (message.equalsIgnoreCase(SuperSlotScene.torviZa7Name))
			pickColumn(3);

		if (message.equalsIgnoreCase(SuperSlotScene.torviZa9Name))
			pickColumn(4);

		if (message.equalsIgnoreCase(SlotGameScreen.buttonStartName))
			startDouble();
	}

	private void startDouble() {
		// Buttons stay off until the game reports the risk ended; the callback then shows the turn
		// screen's buttons and queues a step that disables them again.
		setButtonsEnabled(false);
		game.requestRiskEnd(new Callback() {
			@Override
			public void run() {
				doubling = true;
				final SlotGameScreen turnScreen = getGameScreen().getTurnScreen();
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
		// Buttons stay disabled until resetRound re-enables them after a win, so a second pick
		// can't start while a result is pending.
		setButtonsEnabled(false);
		this.pickedColumn = n;
		getGameScreen().playSound("bet");
		spinRandom();
	}

	public void spinRandom() {
		// r is 16 or 17 and is passed to requestRisk; the game's bonus amount afterward, not r,
		// decides the outcome.
		int r = random.nextInt(2) + 16;
		game.requestRisk(r, new Callback() {
			@Override
			public void run() {
				if (game.getBonusAmount() > 0) {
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
		// Doubles the credits: 25 becomes 50, and the target label then shows 100.
		winAmount += winAmount;
		updateDoubleWin();
		// A win puts the picked column above column 0's index and a loss (onLose) puts it below,
		// so the shown cells always agree with the outcome.
		int pick = randomIndex(true);
		setSelected(pickedColumn, pick);
		getGameScreen().showWidget(pickPattern.replace("{n}", "" + pickedColumn));
		getGameScreen().playSound("b2_win");
		getGameScreen().setWidgetVisible(torLabel, false);
		getGameScreen().showWidget(dblLabel);
		getGameScreen().showWidget(doubleToLabel);
		getGameScreen().setLabelText(doubleToLabel, "" + winAmount * 2);
		// The result is staggered: the other columns fill in at 1s and the next round starts at
		// 3s.
		getGameScreen().addTimer(1000, new Callback() {
			@Override
			public void run() {
				revealOthers();
			}
		});
		getGameScreen().addTimer(3000, new Callback() {
			@Override
			public void run() {
				resetRound();
			}
		});

	}

	public void onLose() {
		int pick = randomIndex(false);
		setSelected(pickedColumn, pick);
		getGameScreen().showWidget(pickPattern.replace("{n}", "" + pickedColumn));
		getGameScreen().playSound("b1_lose");
		// A loss zeroes the shown double win and swaps the double labels back to tor_lbl.
		getGameScreen().setLabelText(doubleWinLabel, "0");
		getGameScreen().showWidget(torLabel);
		getGameScreen().setWidgetVisible(dblLabel, false);
		getGameScreen().setWidgetVisible(doubleToLabel, false);
		getGameScreen().addTimer(1000, new Callback() {
			@Override
			public void run() {
				revealOthers();
			}
		});
		getGameScreen().addTimer(2500, new Callback() {
			@Override
			public void run() {
				SlotGameScreen turnScreen = getGameScreen().getTurnScreen();
			}
		});
	}

	public void revealOthers() {
		// Fills each of columns 1..4 except the picked one with any index 0..14, regardless of
		// currentIndex.
		for (int i = 1; i <= 4; i++) {
			if (i != pickedColumn) {
				setSelected(i, random.nextInt(maxRandom));
			}
		}
	}

	public void resetRound() {
		round++;
		updateStepLabel();
		// setSelected(i, -1) hides every row, since no row equals -1; the loop also hides the
		// pick0..pick4 markers.
		for (int i = 0; i <= 4; i++) {
			getGameScreen().setWidgetVisible(pickPattern.replace("{n}", "" + i), false);
			setSelected(i, -1);
		}
		// Draws a fresh start index for the next round.
		currentIndex = randomStart();
		setSelected(0, currentIndex);
		getGameScreen().setWidgetVisible(doubleToLabel, false);
		getGameScreen().setWidgetVisible(dblLabel, false);
		getGameScreen().showWidget(torLabel);
		setButtonsEnabled(true);

	}

	public void registerButtons() {
		// Maps hardware button ids to the widget names that handleMessage compares against.
		getGameScreen().getKeyMap().put(ButtonIds.BUTTON_START, SlotGameScreen.buttonStartName);
		getGameScreen().getKeyMap().put(ButtonIds.BUTTON_LINES_1, SuperSlotScene.torviZa1Name);
		getGameScreen().getKeyMap().put(ButtonIds.BUTTON_LINES_3, SuperSlotScene.torviZa3Name);
		getGameScreen().getKeyMap().put(ButtonIds.BUTTON_LINES_5, SuperSlotScene.torviZa5Name);
		getGameScreen().getKeyMap().put(ButtonIds.BUTTON_LINES_7, SuperSlotScene.torviZa7Name);
		getGameScreen().getKeyMap().put(ButtonIds.BUTTON_LINES_9, SuperSlotScene.torviZa9Name);
	}

	public void setButtonsEnabled(boolean value) {
		getGameScreen().setWidgetEnabled(SuperSlotScene.torviZa3Name, value);
		getGameScreen().setWidgetEnabled(SuperSlotScene.torviZa5Name, value);
		getGameScreen().setWidgetEnabled(SuperSlotScene.torviZa7Name, value);
		getGameScreen().setWidgetEnabled(SuperSlotScene.torviZa9Name, value);
		getGameScreen().setWidgetEnabled(SuperSlotScene.buttonStartName, value);
	}

	public void initButtonNames() {
		// Overwrites static fields shared through SuperSlotScene, so every reader of these names
		// sees these values once the constructor has run.
		SuperSlotScene.torviZa1Name = "button_plus_line";
		SuperSlotScene.torviZa3Name = "button_3_line";
		SuperSlotScene.torviZa5Name = "button_5_line";
		SuperSlotScene.torviZa7Name = "button_7_line";
		SuperSlotScene.torviZa9Name = "button_9_line";
		SuperSlotScene.buttonStartName = "button_start";
	}

	/**
	 * Shows only the row equal to value in column d1; a value outside 0..14 hides the whole
	 * column.
	 */
	public void setSelected(int d1, int value) {
		for (int i = 0; i < 15; i++) {
			cells[d1][i].visible = value == i;
		}
	}

}
