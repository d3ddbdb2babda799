/*
 * Runs the double-up gamble on a slot win. On attach it loads the DOUBLE scene, shows the stake,
 * starts a blink that swaps the suit and red/black stake labels, and deals a five-card history. A
 * button message becomes a choice in chooseCard, which locks the buttons and asks the game for the
 * outcome through showResult. That callback records the drawn card, then either re-opens the
 * buttons for another round or hands back through collectGamble. The card history is kept in the
 * game's previewCells, which dealCards and recordCard share.
 */
package app.gamble.cardgame;

import app.client.MainGame;
import scene.action.BlinkAction;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.screen2.IdleState;
import app.screen2.SlotGameScreen;

import java.util.Random;

public class CardGambleScreen extends IdleState {
	public static final String CARDS_NODE = "cards";

	public static final String RED_BUTTON = "btn_red";
	public static final String BLACK_BUTTON = "btn_black";
	public static final String CARD_BUTTON_3 = "btn_cards_3";
	public static final String CARD_BUTTON_2 = "btn_cards_2";
	public static final String CARD_BUTTON_1 = "btn_cards_1";
	public static final String CARD_BUTTON_0 = "btn_cards_0";
	/**
	 * Choice codes passed to requestRisk: the colour choices use 17 and 16 and the card buttons
	 * use 0 to 3. chooseCard treats only the colour codes as a 2x gamble.
	 */
	public static final int RED_CHOICE = 17;
	public static final int BLACK_CHOICE = 16;
	public static final int CARD_CHOICE_3 = 3;
	public static final int CARD_CHOICE_2 = 2;
	public static final int CARD_CHOICE_1 = 1;
	public static final int CARD_CHOICE_0 = 0;

	public static final String DOUBLE_WIN_TEXT = "double_win";
	public static final String DOUBLE_LOSE_TEXT = "double_lose";

	public static final String SUIT_GAMBLE = "suit_gamble_to_win";
	public static final String RED_BLACK_GAMBLE = "red_black_gamble_to_win";
	protected BlinkAction gamble;

	public static final String GAMBLE_WIN_TEXT = "gamble_win";
	
	public static final String GAMBLE_WIN_LABEL = "lb_gamble_win";
	public static final String GAMBLE_AMOUNT_LABEL = "lb_gamble_amount";

	public static final String GAMBLE_TO_WIN_LABEL = "lb_gamble_to_win";

	/** The game whose win is gambled. */
	protected SlotGame screen = (SlotGame) game;

	public CardGambleScreen(SlotGame game) {
		super(game);
	}

	@Override
	public void attachChild(ComponentBase child) {
		screen.reset();
		screen.playSound(BetLinesScene.sndSpinAltName);
		screen.loadScene("DOUBLE", true);

		// the max and close buttons of the game are disabled while gambling
		getGame().setWidgetEnabled(SlotGameScreen.buttonMaxName, false);
		getGame().setWidgetEnabled(SlotGameScreen.buttonCloseName, false);

		updateLabels();

		// show the amount at stake
		int amount = screen.getWinAmount() / MainGame.creditPrice;
		screen.showWidget(GAMBLE_AMOUNT_LABEL);
		screen.setWidgetText(GAMBLE_AMOUNT_LABEL, amount + "");

		// Each blink step calls setVisible, redirected here to swap the two stake labels, with the
		// amount read again from the game.
		gamble = new BlinkAction(screen.getWidget(SUIT_GAMBLE)) {
			@Override
			protected void setVisible(boolean state) {
				updateGambleLabels(screen.getWinAmount() / MainGame.creditPrice, state);
			}
		};
		gamble.setDuration(2000);
		gamble.start();

		// drop the oldest card of the history
		if (screen.previewCells != null && screen.previewCells.length > 1) {
			// Removing the first entry frees one slot at the front: a history [a,b,c,d,e] becomes
			// [b,c,d,e], which dealCards turns into [r,b,c,d,e] with r random.
			int[] newCells = new int[screen.previewCells.length - 1];
			System.arraycopy(screen.previewCells, 1, newCells, 0, newCells.length);
			screen.previewCells = newCells;
		}
		dealCards();
	}

	/**
	 * Only with a positive win does it show the turn screen's buttons and queue a callback that
	 * disables them again; otherwise it does nothing.
	 */
	protected void collectGamble() {
		final SlotGameScreen slotScreen = screen.getTurnScreen();
		if (screen.getWinAmount() > 0) {
			slotScreen.showButtons();
			slotScreen.queueAction(new Callback() {
				@Override
				public void run() {
					slotScreen.disableButtons();
				}
			});
		}
	}

	protected void dealCards() {
		// keep the latest known cards at the end, fill the rest with random ones
		Random r = new Random();
		int[] array = new int[5];
		// Copies the history backwards from its end into the array's end, so [a,b,c] gives
		// [r,r,a,b,c], each r drawn from 0 to 3. A null or empty history gives five random cards,
		// and a longer one keeps only its last five.
		int pos = screen.previewCells != null ? (screen.previewCells.length - 1) : -1;
		for (int cell = array.length - 1; cell >= 0; cell--) {
			if (screen.previewCells != null && pos >= 0) {
				array[cell] = screen.previewCells[pos--];
			} else {
				array[cell] = r.nextInt(4);
			}
		}
		screen.previewCells = array;
		for (int cell = 0; cell < screen.previewCells.length; cell++) {
			screen.showWidget("sm_cards_" + cell);
			screen.setWidgetSkin("sm_cards_" + cell, "sm_cards_" + screen.previewCells[cell]);
		}
	}

	protected void updateGambleLabels(int amount, boolean suitGamble) {
		// check if we are risking for 2x on red or black, or 4x on suit
		screen.getWidget(SUIT_GAMBLE).visible = suitGamble;
		screen.getWidget(RED_BLACK_GAMBLE).visible = !suitGamble;
		// With amount 10, a suit gamble shows 40 and a colour gamble shows 20; callers pass the
		// amount already divided by creditPrice.
		screen.setWidgetText(GAMBLE_TO_WIN_LABEL, suitGamble ? ((amount * 4) + "") : ((amount * 2) + ""));
		screen.setWidgetVisible(GAMBLE_TO_WIN_LABEL, true);
	}

	@Override
	public void handleMessage(String id) {
		// catch buttons
		if (RED_BUTTON.equalsIgnoreCase(id) || BetLinesScene.buttonBetOneName.equalsIgnoreCase(id)) {
			chooseCard(RED_CHOICE);
		} else if (BLACK_BUTTON.equalsIgnoreCase(id) || BetLinesScene.buttonBetMaxName.equalsIgnoreCase(id)) {
			chooseCard(BLACK_CHOICE);
		} else if (CARD_BUTTON_3.equalsIgnoreCase(id) || "button_plus_line".equalsIgnoreCase(id)) {
			chooseCard(CARD_CHOICE_3);
		} else if (CARD_BUTTON_2.equalsIgnoreCase(id) || "button_3_line".equalsIgnoreCase(id)) {
			chooseCard(CARD_CHOICE_2);
		} else if (CARD_BUTTON_1.equalsIgnoreCase(id) || "button_7_line".equalsIgnoreCase(id)) {
			chooseCard(CARD_CHOICE_1);
		} else if (CARD_BUTTON_0.equalsIgnoreCase(id) || "button_9_line".equalsIgnoreCase(id)) {
			chooseCard(CARD_CHOICE_0);
		} else if (BetLinesScene.buttonStartName.equalsIgnoreCase(id)) {
			// collect the win
			setButtonsEnabled(false);
			screen.requestRiskEnd(new Callback() {
				@Override
				public void run() {
					collectGamble();
				}
			});
		}
	}

	protected void chooseCard(int cardPosition) {
		// disable buttons
		setButtonsEnabled(false);

		// Stays true for the four card codes and is cleared by the colour cases; any other code
		// keeps the suit stake and shows no button.
		boolean suitRisk = true;
		gamble.stop();
		switch (cardPosition) {
			case CARD_CHOICE_3:
				// setButtonsEnabled(false) hid every button; the chosen one is shown again but
				// left disabled as a marker.
				screen.showWidget(CARD_BUTTON_3);
				screen.setWidgetEnabled(CARD_BUTTON_3, false);
				break;
			case CARD_CHOICE_2:
				screen.showWidget(CARD_BUTTON_2);
				screen.setWidgetEnabled(CARD_BUTTON_2, false);
				break;
			case CARD_CHOICE_1:
				screen.showWidget(CARD_BUTTON_1);
				screen.setWidgetEnabled(CARD_BUTTON_1, false);
				break;
			case CARD_CHOICE_0:
				screen.showWidget(CARD_BUTTON_0);
				screen.setWidgetEnabled(CARD_BUTTON_0, false);
				break;
			case BLACK_CHOICE:
				screen.showWidget(BLACK_BUTTON);
				screen.setWidgetEnabled(BLACK_BUTTON, false);
				suitRisk = false;
				break;
			case RED_CHOICE:
				screen.showWidget(RED_BUTTON);
				screen.setWidgetEnabled(RED_BUTTON, false);
				suitRisk = false;
				break;
		}

		int amount = screen.getWinAmount() / MainGame.creditPrice;
		updateGambleLabels(amount, suitRisk);
		showResult(cardPosition);
	}

	protected void showResult(int cardPosition) {
		// request the outcome of the chosen card
		screen.requestRisk(cardPosition, new Callback() {
			@Override
			public void run() {
				screen.showWidget(CARDS_NODE);
				recordCard(screen.riskBonus);
				if (screen.getWinAmount() > 0) {
					screen.playSound(DOUBLE_WIN_TEXT);
					// The win picture appears after 500 ms and is hidden by the 2000 ms timer,
					// which then shows the new amount, re-enables the buttons, hides the card and
					// restarts the blink for the next round.
					screen.addTimer(500, new Callback() {
						@Override
						public void run() {
							screen.showWidget("pic_win");
						}
					});

					// after two seconds show the new amount and allow the next gamble
					screen.addTimer(2000, new Callback() {
						@Override
						public void run() {
							screen.setWidgetVisible("pic_win", false);
							int amount = screen.getWinAmount();
							screen.setWidgetText(GAMBLE_AMOUNT_LABEL, (amount / MainGame.creditPrice) + "");
							screen.showWidget(GAMBLE_WIN_TEXT);
							screen.showWidget(GAMBLE_WIN_LABEL);
							screen.setWidgetText(GAMBLE_WIN_LABEL, (amount / MainGame.creditPrice) + "");
							updateWinLabel(amount);
							setButtonsEnabled(true);
							screen.setWidgetVisible(CARDS_NODE, false);
							gamble.start();
						}
					});
				} else {
					screen.playSound(DOUBLE_LOSE_TEXT);
					// A loss zeroes the win label at once; the collectGamble two seconds later
					// does nothing unless the win amount has become positive by then.
					screen.setWidgetText(BetLinesScene.winLabelName, "0");
					screen.addTimer(2000, new Callback() {
						@Override
						public void run() {
							collectGamble();
						}
					});
				}
			}
		});
	}

	/**
	 * Expects previewCells to hold five entries, as dealCards leaves it: the shift drops index 0
	 * and the new card goes into index 4, so the dealCards that follows only redraws the skins and
	 * draws no random cards.
	 */
	protected void recordCard(int card) {
		screen.setWidgetSkin(CARDS_NODE, "card_" + card);

		// shift card values and add the new card
		System.arraycopy(screen.previewCells, 1, screen.previewCells, 0, screen.previewCells.length - 1);
		screen.previewCells[4] = card;

		dealCards();
	}

	/**
	 * Visibility changes only for the six choice buttons; the alternate line ids and the bet and
	 * start buttons are only enabled or disabled.
	 */
	protected void setButtonsEnabled(boolean enabled) {
		screen.setWidgetVisible(RED_BUTTON, enabled);
		screen.setWidgetVisible(BLACK_BUTTON, enabled);
		screen.setWidgetVisible(CARD_BUTTON_3, enabled);
		screen.setWidgetVisible(CARD_BUTTON_2, enabled);
		screen.setWidgetVisible(CARD_BUTTON_1, enabled);
		screen.setWidgetVisible(CARD_BUTTON_0, enabled);
		screen.setWidgetEnabled(RED_BUTTON, enabled);
		screen.setWidgetEnabled(BLACK_BUTTON, enabled);
		screen.setWidgetEnabled(CARD_BUTTON_3, enabled);
		screen.setWidgetEnabled(CARD_BUTTON_2, enabled);
		screen.setWidgetEnabled(CARD_BUTTON_1, enabled);
		screen.setWidgetEnabled(CARD_BUTTON_0, enabled);

		screen.setWidgetEnabled("button_plus_line", enabled);
		screen.setWidgetEnabled("button_3_line", enabled);
		screen.setWidgetEnabled("button_7_line", enabled);
		screen.setWidgetEnabled("button_9_line", enabled);
		screen.setWidgetEnabled(BetLinesScene.buttonBetOneName, enabled);
		screen.setWidgetEnabled(BetLinesScene.buttonBetMaxName, enabled);
		screen.setWidgetEnabled(BetLinesScene.buttonStartName, enabled);
	}

	/**
	 * Balance and win are divided by creditPrice, while total bet and lines are shown as the game
	 * returns them.
	 */
	protected void updateLabels() {
		screen.setWidgetText(BetLinesScene.balanceLabelName, (getGame().getCoins() / MainGame.creditPrice) + "");
		screen.setWidgetText(BetLinesScene.totalBetLabelName, getGame().getTotalBet() + "");
		screen.setWidgetText(BetLinesScene.linesLabelName, getGame().getBetLines() + "");
		screen.setWidgetText(BetLinesScene.winLabelName, (screen.getWinAmount() / MainGame.creditPrice) + "");
	}

	protected void updateWinLabel(int amount) {
		screen.setWidgetText(BetLinesScene.winLabelName, (amount / MainGame.creditPrice) + "");
	}
}
