/*
 * Runs the double-up risk game. The player bets on one of two sides, a risk request is sent, and
 * its callback shows the outcome. A win doubles riskWin, and after 1.9 seconds resetRound restores
 * the board and increments the step. A loss zeroes the label and calls finishRisk after 2 seconds.
 * The start button instead requests the end of the risk and hands control back to the turn
 * screen's buttons. The button keys are static fields shared with the slot scene classes and are
 * set in the constructor.
 */
package app.slots.bonusgames;

import app.client.MainGame;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.lorrotia.slot.SuperSlotScene;
import app.screen2.IdleState;
import app.screen2.SlotGameScreen;
import app.ui.AnimWidget;

import java.util.Random;

public class DoubleRiskScreen extends IdleState {

	/**
	 * riskWin is in credits, riskStep counts rounds starting at 1, and betSide records the last
	 * chosen side.
	 */
	int riskWin, riskStep, betSide;
	boolean riskPending = false;
	boolean rolling = false;
	public String krugkaAnimName;
	public String balanceLabelName;
	public String riskWinLabelName, riskStepLabelName;
	protected Random random = new Random();
	AnimWidget krugkaAnim;

	public DoubleRiskScreen(AbstractGameScreen theGame) {
		super(theGame);
		riskWin = 0;
		riskStep = 1;
		// initLabelNames is public and runs from the constructor, so an override decides the names
		// used by attachChild and the handlers.
		initLabelNames();
	}

	@Override
	public void attachChild(ComponentBase cmp) {
		game.setFlag("DOUBLE", true);
		getGame().pressButton("button_close");
		getGame().pressButton("button_max");
		riskWin = getGame().getWinAmount() / MainGame.creditPrice;
		getGame().setLabel(riskWinLabelName, "" + riskWin);
		getGame().setLabel(balanceLabelName, "" + (getGame().getCoins() / MainGame.creditPrice));
		krugkaAnim = getGame().getAnim(krugkaAnimName);
		if (krugkaAnim != null) {
			krugkaAnim.visible = true;
			krugkaAnim.restart();
			krugkaAnim.setLooping(true);
			krugkaAnim.frameMillis = 4;
		}
		updateRiskWinLabel();
		updateRiskStepLabel();
	}

	public void initLabelNames() {
		// These writes go to static fields, so every screen reading these keys sees these values
		// after this screen is built.
		SuperSlotScene.button1LineKey = "button_plus_line";
		SuperSlotScene.button9LineKey = "button_9_line";
		SlotGameScreen.buttonStartName = "button_start";
		krugkaAnimName = "krugkaanim";
		riskWinLabelName = "riskwinl";
		balanceLabelName = "intl_balance";
		riskStepLabelName = "riskstepl";
	}

	public void updateRiskWinLabel() {
		getGame().setLabel(riskWinLabelName, "" + riskWin);
	}

	public void updateRiskStepLabel() {
		getGame().setLabel(riskStepLabelName, "" + riskStep);
	}

	@Override
	public void handleMessage(String message) {
		// Side 1 is the one-line button and side 2 is the nine-line button.
		if(message.equalsIgnoreCase(SuperSlotScene.button1LineKey)) placeBet(1);
		if(message.equalsIgnoreCase(SuperSlotScene.button9LineKey)) placeBet(2);
		if(message.equalsIgnoreCase(SlotGameScreen.buttonStartName)) onStart();
	}

	public void placeBet(int idx) {
		setButtonsEnabled(false);
		betSide = idx;
		getGame().playSound("betpress");
		startRoll(idx);
	}

	private void onStart() {
		setButtonsEnabled(false);
		game.requestRiskEnd(new Callback() {
			@Override
			public void run() {
				riskPending = true;
				final SlotGameScreen turnScreen = DoubleRiskScreen.this.getGame().getTurnScreen();

				turnScreen.showButtons();
				// Disabling is queued on the turn screen rather than called directly after
				// showButtons.
				turnScreen.queueAction(new Callback() {
					@Override
					public void run() {
						turnScreen.disableButtons();
					}
				});
			}
		});
	}

	public void startRoll(final int idx) {
		// Draws 16 or 17 and passes it with the risk request.
		int winSum = random.nextInt(2) + 16;
		game.requestRisk(winSum, new Callback() {
			@Override
			public void run() {
				getGame().setWidgetVisible(krugkaAnimName, false);
				getGame().getWidget((idx == 1 ? "red" : "black") + "_nobet").visible = false;
				getGame().getWidget((idx == 1 ? "black" : "red") + "_bet").visible = true;
				if (krugkaAnim != null) {
					krugkaAnim.visible = true;
					krugkaAnim.play(0);
				}
				// The round counts as won when the game's win amount after the request is
				// positive.
				if (game.getWinAmount() > 0) {
					riskPending = true;
					onRiskWin(idx);
				} else {
					riskPending = false;
					onRiskLoss(idx);
				}
			}
		});
	}

	public void onRiskWin(int idx) {
		getGame().playSound("b1_win");
		getGame().showWidget("label_win");
		// Shows one of the three "kb_" or "kr_" widgets, picked at random. For side 1 this is a
		// "kb_" widget on a win, and a "kr_" widget on a loss.
		getGame().getWidget("k" + (idx == 1 ? "b_" : "r_") + (random.nextInt(3) + 1)).visible = true;
		// Doubles the win, so a riskWin of 15 becomes 30.
		riskWin += riskWin;
		updateRiskWinLabel();
		getGame().addTimer(1900, new Callback() {
			@Override
			public void run() {
				resetRound();
			}
		});
	}

	public void onRiskLoss(int idx) {
		getGame().playSound("b1_loose");
		getGame().showWidget("label_loss");
		getGame().setLabel(riskWinLabelName, "0");
		getGame().getWidget("k" + (idx == 1 ? "r_" : "b_") + (random.nextInt(3) + 1)).visible = true;
		getGame().addTimer(2000, new Callback() {
			@Override
			public void run() {
				finishRisk();
			}
		});
	}

	/**
	 * Undoes the widget changes made by startRoll and by the win and loss handlers, so the next
	 * bet starts from the idle layout.
	 */
	public void resetRound() {
		rolling = false;
		setButtonsEnabled(true);
		riskStep++;
		if (krugkaAnim != null) {
			krugkaAnim.visible = true;
			krugkaAnim.restart();
			krugkaAnim.setLooping(true);
			krugkaAnim.frameMillis = 4;
		}
		getGame().setWidgetVisible("label_loss", false);
		getGame().setWidgetVisible("label_win", false);
		getGame().setWidgetVisible("red_bet", false);
		getGame().setWidgetVisible("black_bet", false);
		getGame().showWidget("red_nobet");
		getGame().showWidget("black_nobet");
		getGame().setWidgetVisible("kb_1", false);
		getGame().setWidgetVisible("kb_2", false);
		getGame().setWidgetVisible("kb_3", false);
		getGame().setWidgetVisible("kr_1", false);
		getGame().setWidgetVisible("kr_2", false);
		getGame().setWidgetVisible("kr_3", false);
		updateRiskStepLabel();
		getGame().showWidget(krugkaAnimName);
		updateRiskWinLabel();
	}

	public void finishRisk() {
		game.stopAllSounds();
		game.getTurnScreen();
	}

	public void setButtonsEnabled(boolean enabled) {
		getGame().setButtonEnabled(SuperSlotScene.button1LineKey, enabled);
		getGame().setButtonEnabled(SuperSlotScene.button9LineKey, enabled);
		getGame().setButtonEnabled(SlotGameScreen.buttonStartName, enabled);
	}
}
