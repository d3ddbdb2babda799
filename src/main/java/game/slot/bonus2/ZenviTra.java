/*
 * Runs a pick bonus: after the player chooses black or white, nine slots are revealed one by one,
 * and the number that match picks the win from RabbitsGame.payTable. attachChild decides from
 * counter 0 how many slots will match and loads the bonus scene. A button message calls
 * startChoice, whose hand animation starts a chain of revealPick calls linked by animation finish
 * callbacks that ends in finishBonus. The continue message then restores the action key and clears
 * the screen.
 */
package game.slot.bonus2;

import app.game.gamble.SlotMachine;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.screen2.ScreenBase;
import app.screen2.SlotGameScreen;
import app.core.util.ButtonIds;
import app.ui.AnimWidget;
import app.client.MainGame;

import java.util.Arrays;
import java.util.Random;

public class ZenviTra extends ScreenBase {
	/**
	 * Matching slots revealed so far; reset on attach and used as the pay table index.
	 */
	private int hits;
	/**
	 * Slots that will show the player's chosen colour.
	 */
	private final boolean[] picked = new boolean[9];
	private boolean isBlack;
	/**
	 * These are static, so all instances share them, and initNames refills them in each
	 * constructor.
	 */
	private static String whiteButton, blackButton, continueButton;
	private static String[] topLabels, counters;
	private static String[] zayzNames;
	
	public ZenviTra(AbstractGameScreen host) {
		super(host);
		initNames();
	}

	/** The game of this screen (the bonus screen calls it by this name). */
	public RabbitsGame getHandler() {
		return (RabbitsGame) game;
	}
	
	private void initNames() {
		whiteButton = "button_w";
		blackButton = "button_b";
		continueButton = "bonus_continue";
		topLabels = new String[10];
		counters = new String[10];
		for (int i = 0; i < 10; i++) {
			topLabels[i] = "labels1_" + i;
			counters[i] = "zcnt_" + i;
		}
		zayzNames = new String[9];
		for (int i = 0; i < 9; i++) {
			zayzNames[i] = "zayz_" + i;
		}
	}
	
	@Override
	public void attachChild(ComponentBase widget) {
		int count = getHandler().getCounter(0);
		// Counter 0 outside 1 to 10 becomes 1, then one is taken off: a counter of 4 marks 3
		// slots, and a counter of 0 marks none.
		if (count == 0 || count > 10) count = 1;
		--count;
		hits = 0;
		
		choosePicks(count);
		if (getHandler().getCurrentScreen() instanceof SlotGameScreen) {
			((SlotGameScreen)getHandler().getCurrentScreen()).stopSequencer();
		}
		getHandler().stopAllSounds();
		getHandler().playSound("bonus_intro");
		getHandler().loadScene("BONUS", true);
		getHandler().disableButton(SlotGameScreen.buttonCollectName);
		getHandler().disableButton(SlotGameScreen.buttonUnusedName);
		getHandler().disableButton(SlotGameScreen.buttonCloseName);
		getHandler().disableButton(SlotGameScreen.buttonMaxName);
		getHandler().setLabelText(SlotGameScreen.balanceLabelName, "" + 
		getHandler().getCoins() / MainGame.creditPrice);
		getHandler().getAnimWidget("zanim_1").frameMillis = 10;
		
		getHandler().addTimer(2650L, new Callback() {
			@Override public void run() {
				getHandler().stopAllSounds();
				getHandler().playSoundLooped(SlotMachine.bonusAmbient, true);
				getHandler().setWidgetVisible("bonus_intro_pic", false);
			}
		});
	}
	
	private void choosePicks(int count) {
		// Nine or more marks every slot; below that the retry loop ends because free slots always
		// remain.
		if (count >= 9) {
			Arrays.fill(picked, true);
			return;
		}
		Arrays.fill(picked, false);
		Random rnd = new Random();
		for (int i = 0; i < count; i++) {
			// Draws that land on a slot already marked are retried, so exactly count distinct
			// slots end up true.
			while (true) {
				int idx = rnd.nextInt(picked.length);
				if (picked[idx]) continue;
				else {
					picked[idx] = true;
					break;
				}
			}
		}
	}
	
	private void startChoice(boolean black) {
		isBlack = black;
		final AnimWidget tiger = getHandler().getAnimWidget("zanim_1");
		final AnimWidget hand = getHandler().getAnimWidget("zanim_2");
		String txtName = isBlack ? "bonus_txt_03" : "bonus_txt_02";
		getHandler().setWidgetVisible(blackButton, false);
		getHandler().setWidgetVisible(whiteButton, false);
		getHandler().setWidgetVisible("bonus_txt_01", false);
		getHandler().removeWidgets(txtName);
		getHandler().removeWidgets("panel");
		// The callback clears itself before starting the reveal chain, so a later play of the hand
		// does not restart it.
		hand.finishCallback = new Callback() {
			@Override public void run() {
				hand.finishCallback = null;
				revealPick(0);
			}
		};
		getHandler().stopSound(SlotMachine.bonusAmbient);
		getHandler().playSoundLooped("bonus_pending", true);
		tiger.playing = false;
		hand.play(10);
	}
	
	private void revealPick(final int index) {
		// Black shows where the choice is black and the slot is picked, or the choice is white and
		// the slot is not, so picked slots always show the chosen colour and hits counts matches.
		final boolean pick = isBlack && picked[index] || !isBlack && !picked[index];
		final AnimWidget hand = getHandler().getAnimWidget("zanim_2");
		final AnimWidget item = getHandler().getAnimWidget(pick ? "zanim_b" : "zanim_w");
		final AnimWidget tiger = getHandler().getAnimWidget("zanim_3");
		final String zayz = pick ? "zayz_b" : "zayz_w";
		tiger.finishCallback = new Callback() {
			@Override public void run() {
				tiger.finishCallback = null;
				if (index < 8) {
					revealPick(index + 1);
				} else {
					finishBonus();
				}
			}
		};
		// When the item finishes, the slot gets its skin, is shown and is scored, then the tiger
		// plays; the tiger's finish moves on, so indices 0 to 8 cover all nine slots.
		item.finishCallback = new Callback() {
			@Override public void run() {
				item.finishCallback = null;
				getHandler().setWidgetSkin(zayzNames[index], zayz);
				getHandler().removeWidgets(zayzNames[index]);
				if (picked[index]) {
					highlightLabel(++hits);
				}
				getHandler().playSound(pick ? "black_rabbit" : "white_rabbit");
				item.playing = false;
				tiger.play(10);
			}
		};
		hand.playing = false;
		tiger.playing = false;
		item.play(10);
	}
	
	private void highlightLabel(int index) {
		// Shows only the label and counter at the current hit count among the first nine.
		for (int i = 0; i < 9; i++) {
			getHandler().setWidgetVisible(topLabels[i], i == index);
			getHandler().setWidgetVisible(counters[i], i == index);
		}
	}
	
	private void finishBonus() {
		getHandler().stopAllSounds();
		getHandler().playSound("bonus_end");
		// Three hits show 13 x total bet, with no credit price factor applied here.
		getHandler().setLabelText("lb_bonus_win",  "" + RabbitsGame.payTable[hits] * getHandler().getTotalBet());
		getHandler().removeWidgets("zanaves");
		getHandler().removeWidgets("bonus_dialog");
		getHandler().removeWidgets("lb_bonus_win");
		getHandler().removeWidgets(continueButton);
		// The action key now sends the continue message; handleMessage restores the start button.
		getHandler().getKeyMap().put(ButtonIds.ACTION, continueButton);
	}
	
	@Override
	public void handleMessage(String msg) {
		// Button names are matched without regard to case.
		if (blackButton.equalsIgnoreCase(msg) || whiteButton.equalsIgnoreCase(msg)) {
			getHandler().playSound("button");
			startChoice(blackButton.equalsIgnoreCase(msg));
		} else if (continueButton.equalsIgnoreCase(msg)) {
			getHandler().getKeyMap().put(ButtonIds.ACTION, SlotGameScreen.buttonStartName);
			clearAll();
			getHandler().playSound("button");
		}
	}
}
