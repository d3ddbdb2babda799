/*
 * Runs the two-part bonus. In the first part a figure walks back and forth across five positions;
 * pressing start stops it and reveals a stone whose payout comes from getPayMultiplier for the
 * current spin count. Wins raise bonusStage and bonusTotal. A miss either uses up the extra life
 * granted for a total bet of 10 or more, or ends the bonus. After four spins the BRAMEVIK scene
 * loads and superMode sends the two line buttons to onLineWin for spins 5 to 9. The walking timer
 * runs through lastSpinTime, which initDefaults checks.
 */
package slot.bonus2;

import app.client.MainGame;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.gui.Widget;
import app.screen2.ScreenBase;
import app.ui.AnimWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ZenviTra extends ScreenBase {
	
	int spinCount = 0;
	int bonusStage = 0;
	/**
	 * Index into reelPositions, from 0 to 4; it also selects the kamen widget numbered reelIndex
	 * plus 1.
	 */
	int reelIndex;
	/**
	 * Direction of the walk, +1 or -1, which flips at either end.
	 */
	int reelStep;
	/**
	 * True when the total bet is 10 or more; a first miss then costs this flag instead of ending
	 * the bonus.
	 */
	boolean bonusActive = false;
	int bonusTotal = 0;
	/**
	 * Time of the last walk step; -1 pauses the walk while a spin resolves.
	 */
	long lastSpinTime;
	boolean superMode = false;
	boolean locked = false;
	Random random;
	List<String> pressedButtons = new ArrayList<String>();
	/**
	 * Screen x positions of the five walk stops, from left to right.
	 */
	int[] reelPositions = new int[5];

	public ZenviTra(AbstractGameScreen game) {
		super(game);
		random = new Random();
		reelPositions[0] = 280;
		reelPositions[1] = 345;
		reelPositions[2] = 410;
		reelPositions[3] = 480;
		reelPositions[4] = 540;
	}

	@Override
	public void attachChild(ComponentBase p) {
		// The extra life is fixed when the scene attaches, from the total bet at that moment.
		bonusActive = getGame().getTotalBet() >= 10;
		getGame().loadScene("BONUS", true);

		getGame().hideWidget("button_close");
		getGame().hideWidget("button_max");

		AnimWidget lopAnim = getGame().getAnim("lop_anim");
		lopAnim.frameMillis = 0;
		if (bonusActive) {
			lopAnim.visible = true;
		} else {
			lopAnim.visible = false;
		}

		AnimWidget manAnim = getGame().getAnim("man_anim");
		manAnim.restart();
		manAnim.setLooping(true);
		manAnim.frameMillis = 6;
		// The walk starts at the middle stop moving right, and lastSpinTime arms the 800 ms
		// stepping in initDefaults.
		reelIndex = 2;
		manAnim.setX(reelPositions[reelIndex]);
		reelStep = 1;
		lastSpinTime = System.currentTimeMillis();

		AnimWidget mentAnim = getGame().getAnim("ment_anim");
		mentAnim.restart();
		mentAnim.frameMillis = 5;

		AnimWidget maykAnim = getGame().getAnim("mayk_anim");
		maykAnim.restart();
		maykAnim.frameMillis = 5;

		getGame().setWidgetText("lb_win", "" + getGame().getWinAmount() / MainGame.creditPrice);
		getGame().setWidgetText("lb_total_bet", "" + getGame().getTotalBet());
		getGame().setWidgetText("lb_balance", "" + getGame().getCoins() / MainGame.creditPrice);
		refreshBonusWin();
	}

	/**
	 * Moves one stop and bounces at the ends: from index 4 with a step of +1 it reaches 5, which
	 * is out of range, so the step becomes -1 and the index is set to 5 - 1 - 1 = 3.
	 */
	public void advanceReel() {
		AnimWidget manAnim = getGame().getAnim("man_anim");

		reelIndex += reelStep;
		if (reelIndex < 0 || reelIndex >= reelPositions.length) {
			reelStep *= -1;
			reelIndex += reelStep;
			reelIndex += reelStep;
		}
		manAnim.setX(reelPositions[reelIndex]);
	}

	public void refreshBonusWin() {
		getGame().setWidgetText("lb_bonus_win", "" + bonusTotal);
	}

	@Override
	public void handleMessage(String msg) {
		// While locked, every message is ignored.
		if (locked) {
			return;
		}

		// Hides whatever widget the message names, which is normally the pressed button.
		getGame().hideWidget(msg);

		if (!superMode) {
			pressedButtons.add(msg);
			if ("button_start".equalsIgnoreCase(msg)) {
				startSpin(1);
			}
		} else {
			if ("button_line_1".equalsIgnoreCase(msg)) {
				onLineWin(1);
			}
			if ("button_line_9".equalsIgnoreCase(msg)) {
				onLineWin(2);
			}
		}
	}

	public void startSpin(int slot) {
		if (locked) {
			return;
		}
		spinCount++;

		// Pausing the walk keeps reelIndex fixed, so nextStage restores the same kamen widget that
		// this spin hides.
		lastSpinTime = -1;
		setStartEnabled(false);
		getGame().stopAllSounds();
		getGame().playSound("betpress");

		// spinCount has already been incremented, so the first press requests multiplier 1.
		final int payMultiplier = getGame().getPayMultiplier(spinCount);
		final Widget kamenWidget = getGame().getWidget("kamen" + (reelIndex + 1));
		final AnimWidget dieAnim = getGame().getAnim("die_anim");
		final AnimWidget lopAnim = getGame().getAnim("lop_anim");

		final AnimWidget manAnim = getGame().getAnim("man_anim");
		final AnimWidget upAnim = getGame().getAnim("up_anim");
		manAnim.visible = false;
		upAnim.setX(reelPositions[reelIndex]);
		upAnim.play(5);

		getGame().addTimer(600, new Callback() {
			public void run() {
				kamenWidget.visible = false;
			}
		});

		upAnim.finishCallback = new Callback() {
			public void run() {
				// A multiplier of 0 or 255 is a miss. With the extra life, the lop animation plays
				// and after three seconds the bonus continues; without it, the bonus ends through
				// clearAll once the die animation finishes.
				if (payMultiplier == 0 || payMultiplier == 255) {
					if (bonusActive) {
						bonusActive = false;
						upAnim.visible = false;
						getGame().setWidgetVisible("kam_0", false);
						getGame().setWidgetVisible("kam_1", false);
						getGame().setWidgetVisible("kam_2", false);
						dieAnim.play(5);
						dieAnim.finishCallback = new Callback() {
							public void run() {
								lopAnim.restart();
								lopAnim.setLooping(true);
								lopAnim.frameMillis = 8;
							}
						};
						getGame().addTimer(3000, new Callback() {
							public void run() {
								lopAnim.visible = false;
								nextStage();
							}
						});
					} else {
						upAnim.visible = false;
						getGame().setWidgetVisible("kam_0", false);
						getGame().setWidgetVisible("kam_1", false);
						getGame().setWidgetVisible("kam_2", false);
						dieAnim.play(5);
						dieAnim.finishCallback = new Callback() {
							public void run() {
								clearAll();
							}
						};
					}
				} else {
					// A hit pays the multiplier times the total bet: 3 times 10 adds 30 to
					// bonusTotal.
					bonusStage++;
					int winAmount = payMultiplier * getGame().getTotalBet();
					getGame().showWidget("lb_bonus_win");
					getGame().setWidgetText("lb_bonus_win", "" + winAmount);
					bonusTotal += winAmount;
					refreshBonusWin();
					nextStage();
				}
			}
		};
	}

	public void nextStage() {
		final AnimWidget manAnim = getGame().getAnim("man_anim");
		final Widget kamenWidget = getGame().getWidget("kamen" + (reelIndex + 1));
		final AnimWidget upAnim = getGame().getAnim("up_anim");
		final AnimWidget dieAnim = getGame().getAnim("die_anim");

		// kam_0 to kam_2 show the remaining stones: stage 0 shows all three, each later stage
		// hides one more, and stages 3 and 4 hide all of them.
		if (bonusStage == 0) {
			getGame().showWidget("kam_0");
			getGame().showWidget("kam_1");
			getGame().showWidget("kam_2");
		}
		if (bonusStage == 1) {
			getGame().setWidgetVisible("kam_0", false);
			getGame().showWidget("kam_1");
			getGame().showWidget("kam_2");
		}
		if (bonusStage == 2) {
			getGame().setWidgetVisible("kam_0", false);
			getGame().setWidgetVisible("kam_1", false);
			getGame().showWidget("kam_2");
		}
		if (bonusStage == 3 || bonusStage == 4) {
			getGame().setWidgetVisible("kam_0", false);
			getGame().setWidgetVisible("kam_1", false);
			getGame().setWidgetVisible("kam_2", false);
		}

		// Spins 1 to 3 resume walking from the current stop and take one step at once. After the
		// fourth spin the figure is hidden and the BRAMEVIK part begins.
		if (spinCount < 4) {
			manAnim.visible = true;
			manAnim.restart();
			manAnim.setLooping(true);
			manAnim.frameMillis = 6;
			kamenWidget.visible = true;
			upAnim.visible = false;
			dieAnim.visible = false;
			setStartEnabled(true);
			manAnim.setX(reelPositions[reelIndex]);
			lastSpinTime = System.currentTimeMillis();
			advanceReel();
		} else {
			getGame().stopAllSounds();
			manAnim.visible = false;
			kamenWidget.visible = false;
			upAnim.visible = true;
			upAnim.frameMillis = 0;
			enterBrameVik();
		}
	}

	public void resetLines() {
		getGame().setButtonEnabled("button_line_1", true);
		getGame().setButtonEnabled("button_line_9", true);

		// The caption index is spinCount - 5, so spin 5 shows pr_0 and spin 8 shows pr_3.
		final String prCaption = "pr_" + (spinCount - 5);
		getGame().showWidget(prCaption);
	}

	public void onLineWin(int side) {
		spinCount++;

		getGame().hideWidget("button_line_1");
		getGame().hideWidget("button_line_9");

		getGame().playSound("betpress");

		final AnimWidget bAnim = getGame().getAnim("b_anim");
		final AnimWidget dAnim = getGame().getAnim("d_anim");
		dAnim.restart();
		dAnim.frameMillis = 3;
		final AnimWidget vAnim = getGame().getAnim("v_anim");
		vAnim.restart();
		vAnim.frameMillis = 3;

		final int payMultiplier = getGame().getPayMultiplier(spinCount);
		// A 255 multiplier pays nothing; other values pay the multiplier times the total bet.
		int winAmount = payMultiplier == 255 ? 0 : payMultiplier * getGame().getTotalBet();
		getGame().showWidget("lb_bonus_win");
		getGame().setWidgetText("lb_bonus_win", "" + winAmount);

		final AnimWidget boomAnim = side == 1 ? getGame().getAnim("boom_l") : getGame().getAnim("boom_r");

		if (payMultiplier != 0 && payMultiplier != 255) {
			// Each of spins 5 to 9 pays only if the result cells reach that far: spin N needs at
			// least N + 1 cells. Spins 5 to 8 re-arm the line buttons, and spin 9 ends the bonus
			// after 1.5 seconds.
			if (spinCount == 5 && getGame().getResultCells().length >= 6) {
				bAnim.visible = true;
				dAnim.visible = false;
				vAnim.visible = false;
				bonusTotal += winAmount;
				refreshBonusWin();
				resetLines();
			}
			if (spinCount == 6 && getGame().getResultCells().length >= 7) {
				bAnim.visible = false;
				dAnim.visible = true;
				vAnim.visible = false;
				bonusTotal += winAmount;
				refreshBonusWin();
				resetLines();
			}
			if (spinCount == 7 && getGame().getResultCells().length >= 8) {
				bAnim.visible = false;
				dAnim.visible = true;
				vAnim.visible = false;
				bonusTotal += winAmount;
				refreshBonusWin();
				resetLines();
			}
			if (spinCount == 8 && getGame().getResultCells().length >= 9) {
				bAnim.visible = false;
				dAnim.visible = false;
				vAnim.visible = true;
				bonusTotal += winAmount;
				refreshBonusWin();
				resetLines();
			}
			if (spinCount == 9 && getGame().getResultCells().length >= 10) {
				getGame().stopAllSounds();
				getGame().playSound("tada");
				bAnim.visible = false;
				dAnim.visible = false;
				vAnim.visible = false;
				bonusTotal += winAmount;
				refreshBonusWin();
				getGame().addTimer(1500, new Callback() {
					public void run() {
						clearAll();
					}
				});
			}
		} else {
			// A miss plays the explosion on the chosen side, left for button_line_1 and right for
			// button_line_9, and ends the bonus after two seconds.
			boomAnim.play(5);
			bonusTotal += winAmount;
			refreshBonusWin();
			getGame().addTimer(2000, new Callback() {
				public void run() {
					clearAll();
				}
			});
		}
	}

	public void enterBrameVik() {
		// From here on, handleMessage sends only the two line buttons to onLineWin and no longer
		// records presses.
		superMode = true;

		getGame().loadScene("BRAMEVIK", true);
		getGame().hideWidget("button_close");
		getGame().hideWidget("button_max");

		getGame().setWidgetText("lb_total_bet", "" + getGame().getTotalBet());
		getGame().setWidgetText("lb_balance", "" + getGame().getCoins() / MainGame.creditPrice);
		getGame().setWidgetText("lb_win", "" + getGame().getWinAmount() / MainGame.creditPrice);
		refreshBonusWin();

		AnimWidget mentAnim = getGame().getAnim("ment_anim");
		mentAnim.restart();
		mentAnim.frameMillis = 5;

		AnimWidget bAnim = getGame().getAnim("b_anim");
		bAnim.restart();
		bAnim.frameMillis = 3;
	}

	@Override
	public void initDefaults() {
		super.initDefaults();

		// Advances the walk when more than 800 ms have passed since the last step; a non-positive
		// lastSpinTime leaves the figure in place.
		if (lastSpinTime > 0 && System.currentTimeMillis() - lastSpinTime > 800) {
			lastSpinTime = System.currentTimeMillis();
			advanceReel();
		}
	}

	public void setStartEnabled(boolean enabled) {
		getGame().setButtonEnabled("button_start", enabled);
	}

}
