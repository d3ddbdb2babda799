/*
 * Runs a cannon bonus round in which two buttons fire the left or the right barrel. Each shot
 * reads a step and a multiplier from the result cells and moves a pointer around ten slots. A new
 * slot pays the multiplier times the total bet, and a slot already hit ends the bonus. attachChild
 * seeds the win from the base-game win, spinBarrel plays the shot and schedules its timers, and
 * nextSpin re-arms the buttons or closes the bonus once spinCount reaches 10.
 */
package app.slots.bonusgames;

import app.client.MainGame;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.screen2.ScreenBase;
import app.ui.AnimWidget;

public class CannonBonusScreen extends ScreenBase {
	
	/**
	 * Starts at 2, and spinBarrel increments it before reading cells. The first shot therefore
	 * reads cells 7 and 8, the next reads cells 9 and 10, and so on.
	 */
	int spinCount = 2;
	boolean locked = false;
	int bonusWin = 0;
	AnimWidget kvanimAnim;
	String winLabelName, barrelSoundName;
	/**
	 * spinSlot becomes 1-based once a shot lands. usedSlots holds 1 for each of the ten slots
	 * already hit, indexed by spinSlot - 1.
	 */
	int spinSlot, usedSlots[] = new int[10];
	
	public CannonBonusScreen(AbstractGameScreen theGame) {
		super(theGame);
	}
	
	@Override
	public void attachChild(ComponentBase component) {
		spinSlot = 0;
		getGame().setFlag("BONUS", true);
		getGame().playSound("b2_intro");
		getGame().pressButton("button_close");
		getGame().pressButton("button_max");
		getGame().setWidgetVisible("panim", false);
		getGame().getAnim("lkanim").frameMillis = 7;
		getGame().getAnim("rkanim").frameMillis = 7;
		// Converts the base-game win into credits, so later additions and the label are all in
		// credits.
		bonusWin = getGame().getWinAmount() / MainGame.creditPrice; 
		
		getGame().setLabel("intl_totalbet", "" + getGame().getTotalBet());
		getGame().setLabel("intl_balance", "" + getGame().getCoins() / MainGame.creditPrice);
		updateBonusWinLabel();
	}
	
	public void updateBonusWinLabel() {
		getGame().setLabel("intl_bonuswin", "" + bonusWin);
	}
	
	@Override
	public void handleMessage(String message) {
		// Every message is echoed as a button press while unlocked. Only the one-line and
		// nine-line buttons fire, as barrel 1 (left) and barrel 5 (right).
		if (!locked)
			getGame().pressButton(message);
		if ("button_plus_line".equalsIgnoreCase(message))
			spinBarrel(1);
		if ("button_9_line".equalsIgnoreCase(message)) 
			spinBarrel(5);			
	}

	private void spinBarrel(final int idx) {
		if (locked)
			return;
		spinCount++;
		setButtonsEnabled(false);
		getGame().stopAllSounds();
		getGame().getAnim("lkanim").visible = false;
		getGame().getAnim("rkanim").visible = false;
		getGame().getAnim("panim").play(5);
		// The odd cell of the pair is the step the pointer moves, and the even cell is the
		// multiplier paid.
		int startIdx = getGame().getCellValue(spinCount * 2 + 1);
		final int outcome = getGame().getCellValue(spinCount * 2 + 2);
		// Wraps the pointer around ten slots: at slot 8 with a step of 5 it reaches 13 and becomes
		// 3.
		spinSlot += startIdx;
		if (spinSlot > 10)
			spinSlot -= 10;
		barrelSoundName = (idx == 1 ? "l" : "r") + "bs" + startIdx;
		getGame().showWidget(barrelSoundName);
		// The label and animation are chosen from the multiplier. For example, an outcome of 10
		// shows "red_" plus the slot number and plays kvanim2.
		winLabelName = colorPrefix(outcome) + spinSlot;
		kvanimAnim = getGame().getAnim("kvanim" + kvanimIndex(outcome));
		getGame().playSound("b2_sel" + startIdx);
		getGame().addTimer(300, new Callback() {
			@Override
			public void run() {
				getGame().playSound("b2_stop_pushka");
			};
		});
		getGame().addTimer(600, new Callback() {
			@Override
			public void run() {
				getGame().playSound(outcome == 0 ? "b2_loose" : "b2_win");
			};
		});
		// landing on an already used slot ends the bonus
		if (usedSlots[spinSlot - 1] == 1)
			getGame().addTimer(2000, new Callback() {
				@Override
				public void run() {
					clearAll();
				};
			});
		else {
			usedSlots[spinSlot - 1] = 1;
			getGame().showWidget(winLabelName);
			kvanimAnim.visible = true;
			kvanimAnim.frameMillis = 5;
			// With an outcome of 3 and a total bet of 20, the bonus win grows by 60.
			bonusWin += outcome * getGame().getTotalBet();
			updateBonusWinLabel();
			getGame().addTimer(2000, new Callback() {
				@Override
				public void run() {
					nextSpin();
				}
			});
		}
	}
	
	public void nextSpin() {
		locked = false;
		getGame().startSound("b2_baraban", true, 0.1f);
		// Shots continue while spinCount is below 10; otherwise sounds stop and the screen closes.
		if (spinCount < 10) {
			setButtonsEnabled(true);
			getGame().getAnim("lkanim").visible = true;
			getGame().getAnim("rkanim").visible = true;
			getGame().getAnim("kvanim1").visible = false;
			getGame().getAnim("kvanim2").visible = false;
			getGame().getAnim("kvanim3").visible = false;
			getGame().getAnim("kvanim4").visible = false;
			for (int i = 1; i <= 6; i++) {
				getGame().setWidgetVisible("rbs" + i, false);
				getGame().setWidgetVisible("lbs" + i, false);
			}
		}
		else {
			getGame().stopAllSounds();
			clearAll();
		}
	}
	
	public String colorPrefix(int outcome) {
		switch (outcome) {
		case 1 : return "green_";
		case 3 : return "blue_";
		case 10 : return "red_";
		case 20 : return "white_";
		}
		// A multiplier other than 1, 3, 10 or 20 falls back to green, just as kvanimIndex falls
		// back to 4.
		return "green_";
	}
	
	public int kvanimIndex(int outcome) {
		switch (outcome) {
		case 1 : return 4;
		case 3 : return 3;
		case 10 : return 2;
		case 20 : return 1;
		}
		return 4;
	}

	public void setButtonsEnabled(boolean isEnabled) {
		getGame().setButtonEnabled("button_plus_line", isEnabled);
		getGame().setButtonEnabled("button_9_line", isEnabled);
	}
	
}
