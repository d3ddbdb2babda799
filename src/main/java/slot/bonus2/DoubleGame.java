/*
 * Runs the double-up round, in which the player picks one of five face-down cards to double the
 * last win or lose it. The constructor sets the shared static button keys before mapping hardware
 * buttons to them, so the order of those two calls matters. The line buttons reach handleMessage,
 * which calls pickCard; that disables input and asks the game for a risk result. The callback then
 * reveals the cards through showWin or showLose. The start button collects instead, through
 * requestRiskEnd. The card widgets follow the names double_anim, double_open, double_x and
 * double_z plus an index from 1 to 5.
 */
package slot.bonus2;

import app.client.MainGame;
import app.core.util.ButtonIds;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.gui.Widget;
import app.lorrotia.slot.SuperSlotScene;
import app.screen2.IdleState;
import app.screen2.SlotGameScreen;
import app.ui.AnimWidget;

import java.util.Random;

public class DoubleGame extends IdleState {
	/**
	 * Current win in credits: it is set from the game's win amount divided by creditPrice when the
	 * scene attaches, then doubled on each win.
	 */
	int winAmount;
	/**
	 * Card chosen by the player, from 1 to 5; showWin and showLose use it to reveal that card
	 * differently from the others.
	 */
	int pickedIndex;
	/**
	 * Set true on a won round or a collect and false on a lost round.
	 */
	boolean doubled=false;
	public String balanceLabel="lb_balance0";
	public String balance3Label="lb_balance3";
	public String balance4Label="lb_balance4";
	public String doubleWinLabel="lb_double_win";
	public String balance1Label="lb_balance1";
	public String balance2Label="lb_balance2";
	protected Random random=new Random();
	/**
	 * initButtonNames must run before registerButtons, because registerButtons reads the static
	 * key names that initButtonNames assigns.
	 */
	public DoubleGame( AbstractGameScreen game) {
		super(game);		
		winAmount = 0;
		initButtonNames();
		registerButtons();
	}
	
	@Override
	public void attachChild(ComponentBase child) {		 
		game.loadScene("DOUBLE",  true);	 
		getGame().hideWidget("button_close");
		getGame().hideWidget("button_max");

		for (int i = 1; i <= 5; i++) {
			AnimWidget anim = getGame().getAnim("double_anim"+ i);
			anim.visible = true;
			anim.frameMillis = 5;
		}
		// Integer division: a win of 400 with a creditPrice of 10 gives 40 credits.
		winAmount=(getGame().getWinAmount()/MainGame.creditPrice);
		getGame().setWidgetText(balance4Label,  "" + getGame().getBetLines());
		getGame().setWidgetText(balance3Label,  "" + getGame().getBetAmount());
		getGame().setWidgetText(balance2Label,  "" + getGame().getTotalBet());
		getGame().setWidgetText(balance1Label,  "" + winAmount);		
		getGame().setWidgetText(doubleWinLabel,  "" + getGame().getWinAmount()/MainGame.creditPrice);
		getGame().setWidgetText(balanceLabel, "" + getGame().getCoins()/MainGame.creditPrice); 
		
	}

	public void refreshWinLabel() {
		getGame().setWidgetText(doubleWinLabel, "" + (winAmount)); 
	}

	/**
	 * Maps the line buttons 1, 3, 5, 7 and 9 to cards 1 to 5, and maps start to collecting the
	 * win.
	 */
	@Override
	public void handleMessage(String msg) {
		 
		if (msg.equalsIgnoreCase(SuperSlotScene.button1LineKey)) {
pickCard(1);
		}
		if (msg.equalsIgnoreCase(SuperSlotScene.button3LineKey)) {
pickCard(2);
		}
		if (msg.equalsIgnoreCase(SuperSlotScene.button5LineKey)) {
pickCard(3);
		}
		if (msg.equalsIgnoreCase(SuperSlotScene.button7LineKey)) {
pickCard(4);
		}
		if (msg.equalsIgnoreCase(SuperSlotScene.button9LineKey)) {
pickCard(5);
		} 
		if (msg.equalsIgnoreCase(SlotGameScreen.buttonStartName)) {
collectWin();
		}
		
	}

	/**
	 * Locks every double-up button before ending the risk round. Once the game confirms, the turn
	 * screen's buttons are shown and a queued action then disables them.
	 */
	private void collectWin() {
		setButtonsEnabled(false); 
		game.requestRiskEnd(new Callback() {
			
			@Override
			@SuppressWarnings("synthetic-access")
			public void run() {
				doubled=true;
				final SlotGameScreen turnScreen = getGame().getTurnScreen();				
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

	/**
	 * Buttons stay disabled until resetCards re-enables them after a win, so a second pick cannot
	 * start while a result is pending.
	 */
	public void pickCard(int index) {
		setButtonsEnabled(false);

		pickedIndex = index;

		getGame().playSound("betpress");
		rollResult();
	}

	
	public void rollResult() {
	// The value passed is either 16 or 17. Whether the pick wins is decided by the game's win
	// amount when the callback runs, not by this random draw.
	int	cd=random.nextInt(2)+16;
		game.requestRisk(cd, new Callback() {
			
			@Override
			@SuppressWarnings("synthetic-access")
			public void run()
			{
				
				if(game.getWinAmount()>0){
				doubled=true;	
				showWin();				
				} else {
				doubled=false;
				showLose();
				}
				
			}
		});
		
	}
	@SuppressWarnings("synthetic-access")
	public void showWin() {
		// Doubles the credit win, so 40 becomes 80, and the label then shows the new value.
		winAmount += winAmount;
		refreshWinLabel();

		getGame().playSound("bigwin");

		for (int i = 1; i <= 5; i++) {
			boolean isX = false;
			if (i == pickedIndex) {
				getGame().showWidget("double_x" + pickedIndex);
				Widget openWidget = getGame().getWidget("double_open" + pickedIndex);
				openWidget.visible = true;
				openWidget.setY(160);
			} else {
				// Every card other than the picked one shows a randomly chosen face; this affects
				// only the display.
				isX = random.nextInt(2) == 1;

				if (isX) {
					getGame().showWidget("double_x" + i);
				} else {
					getGame().showWidget("double_z" + i);
				}
			}
			getGame().getAnim("double_anim" + i).visible = false;
			getGame().setWidgetVisible("double_open" + i, true);

		}
		// After two seconds the cards are hidden again and input is re-enabled, so the player can
		// double once more.
		getGame().addTimer(2000, new Callback() {
			public void run() {
				resetCards();
			}
		});
	}

	/**
	 * Reveals the picked card with its losing face and opens all five cards. It then fills the
	 * other four faces randomly, but ensures at least one of them shows an X.
	 */
	public void showLose() {
		getGame().playSound("b1_lose");

		int countX = 0;

		for (int i = 1; i <= 5; i++) {
			if (i == pickedIndex) {
				getGame().showWidget("double_z" + pickedIndex);
				Widget openWidget = getGame().getWidget("double_open" + pickedIndex);
				openWidget.visible = true;
				openWidget.setY(160);
			}
			getGame().getAnim("double_anim" + i).visible = false;
			getGame().setWidgetVisible("double_open" + i, true);
		}

		boolean isX = false;
		int ii = 0;
		// ii counts the non-picked cards, from 0 to 3, so the check on ii reaches only the fourth
		// of them.
		for (int i = 1; i <= 5; i++) {
			if (i != pickedIndex) {
				int randI= random.nextInt(2);
				isX = randI == 1;

				// the last of the other cards is forced to an X if none was shown yet
				if (ii == 3 && !isX && !(countX > 0)) {
					isX = true;
				}

				if (isX) {
					countX++;
					getGame().showWidget("double_x" + i);
				} else {
					getGame().showWidget("double_z" + i);
				}
				ii++;
			}

		}
		// A loss shows a double-up win of zero; this method does not re-enable the buttons.
		getGame().setWidgetText(doubleWinLabel, "" + 0);

		getGame().addTimer(2000, new Callback() {
			public void run() {
				getGame().getTurnScreen();
			}
		});
	}

	/**
	 * Puts each of the five cards back face-down with its animation running and moves the open
	 * widget back to y 200, undoing the y 160 used for the picked card.
	 */
	@SuppressWarnings("synthetic-access")
	public void resetCards() {
		for (int i = 1; i <= 5; i++) {
			getGame().setWidgetVisible("double_z" + i, false);
			getGame().setWidgetVisible("double_x" + i, false);

			AnimWidget anim = getGame().getAnim("double_anim" + i);
			anim.visible = true;
			anim.frameMillis = 5;

			Widget openWidget = getGame().getWidget("double_open" + i);
			openWidget.visible = false;
			openWidget.setY(200);
		}

		setButtonsEnabled(true);
	}
	
	public void registerButtons() {
		getGame().getKeyMap().put(ButtonIds.buttonStart, SlotGameScreen.buttonStartName);
		getGame().getKeyMap().put(ButtonIds.button1Line, SuperSlotScene.button1LineKey);
		getGame().getKeyMap().put(ButtonIds.button3Line, SuperSlotScene.button3LineKey);
		getGame().getKeyMap().put(ButtonIds.button5Line, SuperSlotScene.button5LineKey);
		getGame().getKeyMap().put(ButtonIds.button7Line, SuperSlotScene.button7LineKey);
		getGame().getKeyMap().put(ButtonIds.button9Line, SuperSlotScene.button9LineKey);

	}
	
	
	/**
	 * Toggles all six buttons together: the five card keys and start.
	 */
	public void setButtonsEnabled(boolean enabled) {
		getGame().setButtonEnabled(SuperSlotScene.button1LineKey, enabled);
		getGame().setButtonEnabled(SuperSlotScene.button3LineKey, enabled);
		getGame().setButtonEnabled(SuperSlotScene.button5LineKey, enabled);
		getGame().setButtonEnabled(SuperSlotScene.button7LineKey, enabled);
		getGame().setButtonEnabled(SuperSlotScene.button9LineKey, enabled);
		getGame().setButtonEnabled(SlotGameScreen.buttonStartName, enabled);
	}
	/**
	 * Writes static fields that other scenes also read; LineGame assigns the same values.
	 */
	public void initButtonNames() {

		SuperSlotScene.button1LineKey = "button_line_1";
		SuperSlotScene.button3LineKey = "button_line_3";
		SuperSlotScene.button5LineKey = "button_line_5";
		SuperSlotScene.button7LineKey = "button_line_7";
		SuperSlotScene.button9LineKey = "button_line_9";
		SlotGameScreen.buttonStartName = "button_start";
	}

	  
	 
	 
}
