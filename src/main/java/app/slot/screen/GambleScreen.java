/*
 * Runs the red/black and suit card gamble that follows a win. On attach it shows the balance and
 * win labels, puts up the waiting picture and deals the row of six small history cards. A choice
 * button calls requestRisk on the game. The callback then turns the drawn card, pushes it onto the
 * history row and shows a win or a loss. A win re-enables the buttons for another round. A loss,
 * or taking the win, ends in resetRound, which credits the win and returns the turn screen to its
 * collect state. The game reference, the preview cells and the static widget and sound keys are
 * shared by all of these steps.
 */
package app.slot.screen;

import app.client.MainGame;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.screen2.IdleState;
import app.screen2.SlotGameScreen;
import app.ui.AnimWidget;

import java.util.Random;

public class GambleScreen extends IdleState {
	public static enum GambleState {
		WAIT, CARD_TURN, WIN, LOSE;
	}

	protected static String gambleTakeWinKey;
	protected static String btnRedKey;
	protected static String btnBetOneKey;
	protected static String btnBlackKey;
	protected static String btnBetMaxKey;
	protected static String btnCards3Key;
	protected static String btnPlusLineKey;
	protected static String btnCards2Key;
	protected static String btn3LineKey;
	protected static String btnCards1Key;
	protected static String btn7LineKey;
	protected static String btnCards0Key;
	protected static String btn9LineKey;
	protected static String cardsKey;
	protected static final int CARD_INDEX_17 = 17;
	protected static final int CARD_INDEX_16 = 16;
	protected static final int CARD_INDEX_3 = 3;
	protected static final int CARD_INDEX_2 = 2;
	protected static final int CARD_INDEX_1 = 1;
	protected static final int CARD_INDEX_0 = 0;
	protected static String sndGambleWinKey;
	protected static String sndGambleLoseKey;
	protected static String sndButtonPressKey;
	protected static String sndButtonPressAltKey;
	protected static String emptyKey;
	protected static String sndButtonPressThirdKey;
	protected static String labelColorPaysKey;
	protected static String labelSuitPaysKey;

	/** The game whose win is gambled. */
	protected AbstractGameScreen screen = game;

	public GambleScreen(AbstractGameScreen game) {
		super(game);
		// The keys are static, so each construction rewrites them for every instance. They must be
		// set before any message reaches handleMessage.
		initKeys();
	}

	protected void initKeys() {
		cardsKey = "cards";
		gambleTakeWinKey ="gamble_take_win";
		btnRedKey = "btn_red";
		btnBetOneKey = "button_betone";
		btnBlackKey = "btn_black";
		btnBetMaxKey = "button_betmax";
		btnCards3Key = "btn_cards_3";
		btnPlusLineKey = "button_plus_line";
		btnCards2Key = "btn_cards_2";
		btn3LineKey = "button_3_line";
		btnCards1Key = "btn_cards_1";
		btn7LineKey = "button_7_line";
		btnCards0Key = "btn_cards_0";
		btn9LineKey = "button_9_line";
		sndGambleWinKey = "snd_gamble_win";
		sndGambleLoseKey = "snd_gamble_lose";
		sndButtonPressKey = "snd_buttonpress1";
		sndButtonPressAltKey = "snd_buttonpress1";
		emptyKey = "";
		sndButtonPressThirdKey = "snd_buttonpress1";
		labelColorPaysKey = "lb_colorpays";
		labelSuitPaysKey = "lb_suitpays";
	}

	/** The game whose win is gambled. */
	public AbstractGameScreen getScreen() {
		return game;
	}

	@Override
	public void attachChild(ComponentBase state) {
		screen.setFlag("DOUBLE", true);

		getScreen().showWidget(GambleSlotGame.buttonMaxName);
		getScreen().showWidget(GambleSlotGame.buttonCloseName);
		updateBalanceLabels();
		showPicture(GambleState.WAIT);
		// Drops the oldest history card when more than one is stored. For example, six cells
		// become the old cells 1 to 5, and dealCards then puts a fresh random card at position 0,
		// leaving positions 1 to 5 unchanged.
		if (screen.previewCells != null && screen.previewCells.length > 1) {
			int[] cells = new int[screen.previewCells.length - 1];
			System.arraycopy(screen.previewCells, 1, cells, 0, cells.length);
			screen.previewCells = cells;
		}
		dealCards();
	}

	protected void resetRound() {
		SlotGameScreen game = screen.getTurnScreen();
		getScreen().setCoins(getScreen().getCoins() + getScreen().getWinAmount());
		game.setState(game.collectState);
		getScreen().showWidget(GambleSlotGame.gamblePlayKey);
		getScreen().showWidget(GambleSlotGame.takeWinKey);
		getScreen().setVisible(GambleSlotGame.gamblePlayKey, false);
		getScreen().setVisible(GambleSlotGame.takeWinKey, false);
	}

	protected void dealCards() {
		Random random = new Random();
		// The row always has six cells. Stored cells are copied right-aligned from the end, and
		// any leftmost slots that are not covered get a random value from 0 to 3. With three
		// stored cells [a,b,c], the row becomes [r,r,r,a,b,c].
		int[] cells = new int[6];
		int i = screen.previewCells != null ? screen.previewCells.length - 1 : -1;
		for (int n = cells.length - 1; n >= 0; n--) {
			if (screen.previewCells == null || i < 0) {
				cells[n] = random.nextInt(4);
			} else {
				cells[n] = screen.previewCells[i--];
			}
		}
		screen.previewCells = cells;
		// Each small card widget is cleared and then given the skin named after its cell value, so
		// a cell value of 2 at position 4 sets sm_cards_4 to the skin sm_cards_2.
		for (int n = 0; n < screen.previewCells.length; n++) {
			screen.clearWidget("sm_cards_" + n);
			screen.setWidgetSkin("sm_cards_" + n, "sm_cards_" + screen.previewCells[n]);
		}
	}

	@Override
	public void handleMessage(String button) {
		// Each branch accepts two button names and maps them to one round constant. The buttons
		// are hidden and disabled first so that no second choice can be made while the round runs.
		if (btnRedKey.equalsIgnoreCase(button) || btnBetOneKey.equalsIgnoreCase(button)) {
			setButtonsEnabled(false);
			getScreen().playSound(sndButtonPressKey);
			playGambleRound(CARD_INDEX_17);
		} else if (btnBlackKey.equalsIgnoreCase(button) || btnBetMaxKey.equalsIgnoreCase(button)) {
			setButtonsEnabled(false);
			getScreen().playSound(sndButtonPressKey);
			playGambleRound(CARD_INDEX_16);
		} else if (btnCards3Key.equalsIgnoreCase(button) || btnPlusLineKey.equalsIgnoreCase(button)) {
			setButtonsEnabled(false);
			getScreen().playSound(sndButtonPressAltKey);
			playGambleRound(CARD_INDEX_3);
		} else if (btnCards2Key.equalsIgnoreCase(button) || btn3LineKey.equalsIgnoreCase(button)) {
			setButtonsEnabled(false);
			getScreen().playSound(sndButtonPressAltKey);
			playGambleRound(CARD_INDEX_2);
		} else if (btnCards1Key.equalsIgnoreCase(button) || btn7LineKey.equalsIgnoreCase(button)) {
			setButtonsEnabled(false);
			getScreen().playSound(sndButtonPressAltKey);
			playGambleRound(CARD_INDEX_1);
		} else if (btnCards0Key.equalsIgnoreCase(button) || btn9LineKey.equalsIgnoreCase(button)) {
			setButtonsEnabled(false);
			getScreen().playSound(sndButtonPressAltKey);
			playGambleRound(CARD_INDEX_0);
		} else if (gambleTakeWinKey.equalsIgnoreCase(button)) {
			setButtonsEnabled(false);
			getScreen().playSound(sndButtonPressThirdKey);
			// Taking the win first asks the game to end the risk round, and resetRound runs only
			// in that callback.
			screen.requestRiskEnd(new Callback() {
				@Override
				public void run() {
					resetRound();
				}
			});
		}
	}

	protected void playGambleRound(final int slot) {
		// The result comes from the game: the callback reads screen.riskBonus as the card to turn,
		// and the win amount afterwards decides whether the round was won.
		screen.requestRisk(slot, new Callback() {
			@Override
			public void run() {
				showPicture(GambleState.CARD_TURN);
				animateCardTurn(screen.riskBonus, new Callback() {
					@Override
					public void run() {
						// A win amount of zero or less counts as a loss.
						if (screen.getWinAmount() > 0) {
							screen.playSound(sndGambleWinKey);
							showPicture(GambleState.WIN);
							// After 500 ms the win picture is cleared and the labels show the new
							// win. At 2000 ms the waiting picture returns and the choice buttons
							// come back for another gamble.
							screen.addTimer(500L, new Callback() {
								@Override
								public void run() {
									screen.clearWidget("pic_win");
									updateWinLabels();
								}
							});
							screen.addTimer(2000L, new Callback() {
								@Override
								public void run() {
									screen.setVisible("pic_win", false);
									showPicture(GambleState.WAIT);
									setButtonsEnabled(true);
									screen.setVisible(cardsKey, false);
								}
							});
						} else {
							// On a loss the labels are updated at once. After 2000 ms resetRound
							// credits the win amount the game now holds and leaves the gamble.
							screen.playSound(sndGambleLoseKey);
							showPicture(GambleState.LOSE);
							updateWinLabels();
							screen.addTimer(2000L, new Callback() {
								@Override
								public void run() {
									resetRound();
								}
							});
						}
					}
				});
			}
		});
	}

	protected void animateCardTurn(final int slot, final Callback finish) {
		// The animation is looked up by the card value, so the value must name an existing
		// card_N_anim widget.
		final AnimWidget anim = screen.getAnimWidget("card_" + slot + "_anim");
		anim.finishCallback = new Callback() {
			@Override
			public void run() {
				screen.setWidgetSkin(cardsKey, "card_" + slot);
				// The history is shifted left by one and the new card is written to the last cell.
				// With six cells, dealCards then keeps all of them and only re-skins the row.
				System.arraycopy(screen.previewCells, 1, screen.previewCells, 0,
						screen.previewCells.length - 1);
				screen.previewCells[screen.previewCells.length - 1] = slot;
				dealCards();
				screen.clearWidget(cardsKey);
				anim.visible = false;
				finish.run();
			}
		};
		getScreen().playSound(emptyKey);
		anim.play(15);
	}

	/**
	 * The six card and color buttons change both visibility and enabled state. The line, bet and
	 * take-win aliases change only their enabled state.
	 */
	protected void setButtonsEnabled(boolean enabled) {
		screen.setVisible(btnRedKey, enabled);
		screen.setVisible(btnBlackKey, enabled);
		screen.setVisible(btnCards3Key, enabled);
		screen.setVisible(btnCards2Key, enabled);
		screen.setVisible(btnCards1Key, enabled);
		screen.setVisible(btnCards0Key, enabled);
		screen.setEnabled(btnRedKey, enabled);
		screen.setEnabled(btnBlackKey, enabled);
		screen.setEnabled(btnCards3Key, enabled);
		screen.setEnabled(btnCards2Key, enabled);
		screen.setEnabled(btnCards1Key, enabled);
		screen.setEnabled(btnCards0Key, enabled);
		screen.setEnabled(btnPlusLineKey, enabled);
		screen.setEnabled(btn3LineKey, enabled);
		screen.setEnabled(btn7LineKey, enabled);
		screen.setEnabled(btn9LineKey, enabled);
		screen.setEnabled(btnBetOneKey, enabled);
		screen.setEnabled(btnBetMaxKey, enabled);
		screen.setEnabled(gambleTakeWinKey, enabled);
	}

	protected void showPicture(GambleState state) {
		getScreen().setVisible("pic_waiting", state == GambleState.WAIT);
		getScreen().setVisible("pic_lose", state == GambleState.LOSE);
		getScreen().setVisible("pic_congratulations", state == GambleState.WIN);
	}

	protected void updateBalanceLabels() {
		// The balance is shown in credits, which is coins divided by MainGame.creditPrice using
		// integer division.
		screen.setLabelText(GambleSlotGame.balanceLabelName, getScreen().getCoins() / MainGame.creditPrice + "");
		screen.setLabelText(GambleSlotGame.betPlLabelName, getScreen().getBetAmount() + "");
		screen.setLabelText(GambleSlotGame.totalBetLabelName, getScreen().getTotalBet() + "");
		screen.setLabelText(GambleSlotGame.linesLabelName, getScreen().getBetLines() + "");
		updateWinLabels();
	}

	protected void updateWinLabels() {
		int win = screen.getWinAmount();
		screen.setLabelText(GambleSlotGame.winLabelName, win / MainGame.creditPrice + "");
		// Multiplication happens before division. A win of 15 with a credit price of 10 shows 1
		// for the win, 3 for color pays (30/10) and 6 for suit pays (60/10).
		screen.setLabelText(labelColorPaysKey, 2 * win / MainGame.creditPrice + "");
		screen.setLabelText(labelSuitPaysKey, 4 * win / MainGame.creditPrice + "");
	}

	/** The game whose win is gambled. */
	public AbstractGameScreen getActiveScreen() {
		return game;
	}
}
