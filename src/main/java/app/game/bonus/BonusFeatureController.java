/*
 * Runs a two-stage bonus round. In stage one, each press of a line button is recorded in
 * activatedLines and mapped to playBonusSpin with an index from 1 to 5. The game's spin result
 * either plays a three-animation losing sequence and then calls clearAll on a timer, or plays a
 * winning animation that shows a prize, adds it to bonusWin, and calls finishBonusSpin.
 * finishBonusSpin re-enables the unused buttons until five picks have been made, then starts stage
 * two after 2000 ms. In stage two, handleMessage routes two buttons to playBrameVikSpin.
 * bonusRunning guards against overlapping picks, and spinCount and bonusWin carry over between
 * picks.
 */
package app.game.bonus;

import app.client.MainGame;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.screen2.ScreenBase;
import app.ui.AnimWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BonusFeatureController extends ScreenBase {

	/**
	 * Number of stage-one picks started. It is passed to spin and compared with 5 in
	 * finishBonusSpin.
	 */
	int spinCount = 0;
	/**
	 * Set only in startBrameVik. Once true, handleMessage stops recording presses and uses the
	 * two-button stage-two mapping.
	 */
	boolean brameVikActive = false;
	/**
	 * True while a stage-one animation runs. While it is true, playBonusSpin returns at once and a
	 * pressed button is not hidden.
	 */
	boolean bonusRunning = false;
	/**
	 * Starts as the last win in credits and grows by result times total bet for each prize.
	 */
	int bonusWin = 0;
	String currentAnim;
	/**
	 * Names of pressed buttons, duplicates included. setLineButtonsEnabled keeps any listed button
	 * disabled.
	 */
	List<String> activatedLines = new ArrayList<String>();

	public BonusFeatureController(AbstractGameScreen game) {
		super(game);
	}

	@Override
	public void attachChild(ComponentBase child) {
		getGame().playSound("b1_intro");

		// Integer division truncates. With a last win of 505 and a creditPrice of 10, this gives
		// 50.
		this.bonusWin = (getGame().getLastWin() / MainGame.creditPrice);
		getGame().showBanner("BONUS", true);
		getGame().hideWidget("button_close");
		getGame().hideWidget("button_max");
		getGame().findAnim("bonus").frameMillis = 6;
		getGame().setText("intl_totalbet", getGame().getTotalBet() + "");
		getGame().setText("intl_balance", getGame().getCoins() / MainGame.creditPrice + "");
		updateWinDisplay();
	}

	public void updateWinDisplay() {
		getGame().setText("intl_win", bonusWin + "");
	}

	@Override
	public void handleMessage(String name) {
		if (!this.bonusRunning){
			getGame().hideWidget(name);
		}
		if (!this.brameVikActive) {
			this.activatedLines.add(name);
			// The index picks the anim_bonus_N_index, bpr_ and intl_pr widgets: plus gives 1, 3
			// gives 2, 5 gives 3, 7 gives 4 and 9 gives 5.
			if ("button_plus_line".equalsIgnoreCase(name))
				this.playBonusSpin(1);
			if ("button_3_line".equalsIgnoreCase(name))
				this.playBonusSpin(2);
			if ("button_5_line".equalsIgnoreCase(name))
				this.playBonusSpin(3);
			if ("button_7_line".equalsIgnoreCase(name))
				this.playBonusSpin(4);
			if ("button_9_line".equalsIgnoreCase(name))
				this.playBonusSpin(5);
		} else {
			if ("button_plus_line".equalsIgnoreCase(name))
				this.playBrameVikSpin(1);
			if ("button_9_line".equalsIgnoreCase(name))
				this.playBrameVikSpin(2);
		}
	}

	private void playBonusSpin(final int lineIndex) {
		if (this.bonusRunning)
			return;

		// Incremented before the spin, so the first pick passes 1 to spin and the fifth pick
		// passes 5.
		this.spinCount++;
		// All line buttons stay disabled until finishBonusSpin re-enables the unused ones.
		setLineButtonsEnabled(false);
		getGame().clearBoard();
		getGame().playSound("b1_keypress");
		final int result = getGame().spin(this.spinCount);

		// Random value from 1 to 5 that only selects which bpr_ prize widget appears. The prize
		// amount comes from result.
		final int prizeIndex = new Random().nextInt(5) + 1;

		// Kept in a field so that later callbacks can hide this animation.
		this.currentAnim = "anim_bonus_1_" + lineIndex;
		getGame().showWidget("anim_bonus_1_" + lineIndex);
		getGame().setVisible("bonus", false);

		// a result of 255 is a losing pick
		if (result == 255) {
			final AnimWidget anim1 = getGame().findAnim("anim_bonus_1_" + lineIndex);
			final AnimWidget anim2 = getGame().findAnim("anim_bonus_2_" + lineIndex);
			final AnimWidget anim3 = getGame().findAnim("anim_bonus_3_" + lineIndex);
			// Returns before bonusRunning is set.
			if (anim1 == null || anim2 == null || anim3 == null)
				return;
			bonusRunning = true;
			anim1.visible = true;
			anim1.frameMillis = 10;
			anim1.startFrame = 0;
			anim1.setLooping(false);
			anim1.restart();
			// When anim1 ends it is hidden, and anim2 and anim3 then start together at different
			// frame speeds.
			anim1.finishCallback = new Callback() {

				@Override
				public void run() {
					getGame().setVisible("anim_bonus_1_" + lineIndex, false);
					anim2.visible = true;
					anim2.frameMillis = 5;
					anim2.startFrame = 0;
					anim2.setLooping(false);
					anim2.restart();

					anim3.visible = true;
					anim3.frameMillis = 12;
					anim3.startFrame = 0;
					anim3.setLooping(false);
					anim3.restart();
				}
			};
			// These timers run independently of the animation chain: the loss sound plays at 1700
			// ms and clearAll runs at 3000 ms.
			getGame().addTimer(1700, new Callback() {

				@Override
				public void run() {
					getGame().setVisible(currentAnim, false);
					getGame().playSound("b2_loss");
				}
			});
			getGame().addTimer(3000, new Callback() {

				@Override
				public void run() {
					clearAll();

				}
			});
		} else {
			final AnimWidget anim = getGame().findAnim("anim_bonus_1_" + lineIndex);
			if (anim == null)
				return;
			bonusRunning = true;
			anim.visible = true;
			anim.frameMillis = 10;
			anim.startFrame = 0;
			anim.setLooping(false);
			anim.restart();

			anim.finishCallback = (new Callback() {

				@Override
				public void run() {
					getGame().playSound("b2_win");
					getGame().showWidget("bpr_" + prizeIndex + "_" + lineIndex);
					getGame().showWidget("intl_pr" + lineIndex);
					getGame().setText("intl_pr" + lineIndex, "" + (result * getGame().getTotalBet()));
					// With a result of 3 and a total bet of 10, 30 is shown and added to bonusWin.
					bonusWin += (result * getGame().getTotalBet());
					updateWinDisplay();
					getGame().setVisible(currentAnim, false);
					getGame().showWidget("bonus");
					// Called last so that the guard is released only after the prize is shown.
					finishBonusSpin();
				}
			});
		}
	}

	/**
	 * Clears the guard. After fewer than five picks it re-enables the unused buttons. After the
	 * fifth pick it clears the board after 2000 ms and enters stage two.
	 */
	public void finishBonusSpin() {
		bonusRunning = false;
		if (this.spinCount < 5) {
			setLineButtonsEnabled(true);
			getGame().showWidget("bonus");
		} else {
			getGame().addTimer(2000, new Callback() {

				@Override
				public void run() {
					getGame().clearBoard();
					startBrameVik();

				}
			});
		}
	}

	public void startBrameVik() {
		getGame().playSound("b1_intro");
		getGame().showBanner("BRAMEVIK", true);
		getGame().hideWidget("button_close");
		getGame().hideWidget("button_max");
		getGame().findAnim("bramevik").frameMillis = 6;
		getGame().setText("intl_totalbet", getGame().getTotalBet() + "");
		getGame().setText("intl_balance", getGame().getCoins() / MainGame.creditPrice + "");
		updateWinDisplay();
		// Set last. From here on, handleMessage uses the stage-two mapping.
		this.brameVikActive = true;
	}

	public void playBrameVikSpin(final int line) {
		// Both stage-two buttons are hidden, so only one stage-two pick is taken.
		getGame().hideWidget("button_plus_line");
		getGame().hideWidget("button_9_line");
		getGame().clearBoard();
		getGame().setVisible("bramevik", false);
		getGame().playSound("b1_keypress");
		final int result = getGame().spin(7);
		final AnimWidget anim;
		// A positive spin(7) result selects the anim_super_bonus_1_ animation, and any other
		// result selects anim_super_bonus_2_.
		if (result > 0) {
			anim = getGame().findAnim("anim_super_bonus_1_" + line);
		} else {
			anim = getGame().findAnim("anim_super_bonus_2_" + line);
		}
		if (anim == null)
			return;
		if (result > 0) {
			getGame().playSound("b2_win");
		}
		anim.frameMillis = 8;
		anim.setLooping(false);
		anim.startFrame = 0;
		anim.restart();
		anim.visible = true;
		anim.finishCallback = (new Callback() {

			@Override
			public void run() {
				if (result == 0)
					getGame().playSound("b2_loss");
				else {
					// A second spin(7) call supplies the multiplier. With p of 4 and a total bet
					// of 10, 40 is shown and added.
					int p = getGame().spin(7);
					getGame().showWidget("intl_sbp_" + line);
					getGame().setText("intl_sbp_" + line, "" + (p * getGame().getTotalBet()));
					bonusWin += (p * getGame().getTotalBet());
					updateWinDisplay();
				}
				// clearAll runs 2000 ms after the animation ends, whether the pick won or lost.
				getGame().addTimer(2000, new Callback() {

					@Override
					public void run() {
						clearAll();

					}
				});
			}
		});
	}

	/**
	 * A button is enabled only when enabled is true and its name is not in activatedLines, so
	 * passing false disables all five.
	 */
	public void setLineButtonsEnabled(boolean enabled) {
		getGame().setEnabled("button_plus_line", enabled && !this.activatedLines.contains("button_plus_line"));
		getGame().setEnabled("button_3_line", enabled && !this.activatedLines.contains("button_3_line"));
		getGame().setEnabled("button_5_line", enabled && !this.activatedLines.contains("button_5_line"));
		getGame().setEnabled("button_7_line", enabled && !this.activatedLines.contains("button_7_line"));
		getGame().setEnabled("button_9_line", enabled && !this.activatedLines.contains("button_9_line"));
	}

}
