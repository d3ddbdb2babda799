/*
 * Runs a two-stage bonus screen. In the first stage five lever buttons, each usable once, reveal
 * prizes read from the game's result cells. After that a second scene offers two buttons for a
 * prize taken from cell 7. Button messages arrive in handleMessage, which routes them to playLever
 * or playBrameVik depending on inBrameVik. While a lever animation runs, busy blocks input until
 * onLeverFinished clears it. bonusWin starts from the risk level in credits and grows with each
 * prize; a losing lever ends the bonus through clearAll unless highBet grants one extra chance.
 */
package app.games.slot.bonus;

import app.client.MainGame;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.screen2.ScreenBase;
import app.ui.AnimWidget;

import java.util.ArrayList;
import java.util.List;

public class LeverBonusScreen extends ScreenBase {
	/**
	 * Counts levers pulled and doubles as the result-cell index, so the first pull reads cell 1
	 * and the fifth reads cell 5.
	 */
	int leverPresses = 0;
	boolean inBrameVik = false;
	boolean busy = false;
	int bonusWin = 0;
	/**
	 * True when the total bet is at least 10; it absorbs the first empty lever and is then
	 * cleared.
	 */
	boolean highBet = false;
	/**
	 * Every message received in the lever stage is added, and setLinesEnabled keeps those buttons
	 * disabled.
	 */
	List<String> pressedLines = new ArrayList<String>();
	public static String KEYPRESS_SOUND = "b1_keypress";

	public LeverBonusScreen(AbstractGameScreen game) {
		super(game);
	}

	@Override
	public void attachChild(ComponentBase p) {
		getGame().playSound("b1_intro");
		// The starting win is the risk level in credits, for example 500 with a credit price of 10
		// gives 50.
		bonusWin = getGame().getRiskLevel() / MainGame.creditPrice;
		highBet = getGame().getTotalBet() >= 10;
		getGame().setSceneVisible("BONUS", true);
		getGame().hideNode("button_close");
		getGame().hideNode("button_max");
		getGame().setLabelText("intl_totalbet", "" + getGame().getTotalBet());
		getGame().setLabelText("intl_balance",
				"" + getGame().getCoins() / MainGame.creditPrice);
		getGame().showNode("bonus");
		updateWinLabels();
	}

	private void updateWinLabels() {
		getGame().setLabelText("intl_win", "" + bonusWin);
		getGame().setLabelText("intl_sbwin", "" + bonusWin);
	}

	@Override
	public void handleMessage(String s) {
		// Presses during a running animation are dropped, so a second lever can't start before the
		// first callback.
		if (busy)
			return;
		// The pressed button is hidden in both stages, even if its name matches no action.
		getGame().hideNode(s);
		if (!inBrameVik) {
			pressedLines.add(s);
			// Buttons map to levers plus=1, 3=2, 5=3, 7=4, 9=5, and the lever number selects the
			// richag, animation and label suffixes.
			if ("button_plus_line".equalsIgnoreCase(s)) {
				playLever(1);
			}
			if ("button_3_line".equalsIgnoreCase(s)) {
				playLever(2);
			}
			if ("button_5_line".equalsIgnoreCase(s)) {
				playLever(3);
			}
			if ("button_7_line".equalsIgnoreCase(s)) {
				playLever(4);
			}
			if ("button_9_line".equalsIgnoreCase(s)) {
				playLever(5);
			}
		} else {
			// In the second stage only the plus and 9 buttons act, as choice 1 and choice 2.
			if ("button_plus_line".equalsIgnoreCase(s)) {
				playBrameVik(1);
			}
			if ("button_9_line".equalsIgnoreCase(s)) {
				playBrameVik(2);
			}
		}
	}

	private void playLever(int lever) {
		if (busy)
			return;
		// Buttons are disabled before the animation; onLeverFinished re-enables only those not yet
		// pressed.
		setLinesEnabled(false);
		leverPresses++;
		getGame().stopAllSounds();
		getGame().playSound(KEYPRESS_SOUND);
		getGame().setNodeVisible("bonus", false);
		getGame().setNodeVisible("richag" + lever, false);
		getGame().showNode("richag2_" + lever);
		// A cell value of 0 or 255 counts as an empty lever; any other value is a multiplier of
		// the total bet.
		final int payout = getGame().getResultCells()[leverPresses];
		if (payout == 0 || payout == 255) {
			final AnimWidget anim = getGame().getAnimWidget(
					highBet ? "anim_bonus_2_" + lever : "anim_bonus_3_" + lever);
			busy = true;
			anim.play(10);
			anim.finishCallback = new Callback() {
				@Override
				public void run() {
					getGame().showNode("bonus_empty_" + lever);
					getGame().showNode("bonus");
					// With a high bet the first empty lever is forgiven: the flag is cleared and
					// play goes on, so a later empty lever ends the bonus 2 seconds after its
					// animation.
					if (highBet) {
						highBet = false;
						onLeverFinished();
					} else {
						getGame().playSound("b2_loss");
						getGame().addTimer(2000, new Callback() {
							@Override
							public void run() {
								clearAll();
							}
						});						
					}
				}
			};
		} else {
			AnimWidget anim = getGame().getAnimWidget("anim_bonus_1_" + lever);
			if (anim != null) {
				busy = true;
				anim.play(11);
				anim.finishCallback = new Callback() {
					@Override
					public void run() {
						getGame().showNode("bonus_empty_" + lever);
						getGame().playSound("b2_win");
						getGame().showNode("intl_pr" + lever);
						// The prize shown and added is payout times total bet, for example payout
						// 3 at bet 5 adds 15.
						getGame().setLabelText("intl_pr" + lever,
								"" + payout * getGame().getTotalBet());
						bonusWin += payout * getGame().getTotalBet();
						updateWinLabels();
						getGame().showNode("bonus");
						onLeverFinished();
					}
				};
			}
		}
	}

	public void onLeverFinished() {
		busy = false;
		// Until five levers are used, the unpressed buttons come back; after the fifth, the second
		// stage opens 2 seconds later.
		if (leverPresses < 5) {
			setLinesEnabled(true);
			getGame().showNode("bonus");
		} else {
			getGame().addTimer(2000, new Callback() {
				@Override
				public void run() {
					getGame().stopAllSounds();
					startBrameVik();
				}
			});
		}
	}

	public void startBrameVik() {
		getGame().setSceneVisible("BRAMEVIK", true);
		getGame().hideNode("button_close");
		getGame().hideNode("button_max");
		getGame().playSound("b1_intro");
		getGame().getAnimWidget("bramevik").frameMillis = 6;
		getGame().setLabelText("intl_totalbet", "" + getGame().getTotalBet());
		getGame().setLabelText("intl_balance",
				"" + getGame().getCoins() / MainGame.creditPrice);
		updateWinLabels();
		// From here on handleMessage routes presses to playBrameVik instead of playLever.
		inBrameVik = true;
	}

	private void playBrameVik(int lever) {
		getGame().hideNode("button_plus_line");
		getGame().hideNode("button_9_line");
		getGame().stopAllSounds();
		getGame().setNodeVisible("bramevik", false);
		getGame().playSound("b1_keypress");
		// getSpinResult(7) decides win or loss. The amount paid comes from cell 7 when the array
		// has at least 8 entries, otherwise 0.
		final int result = getGame().getSpinResult(7);
		final AnimWidget anim;
		if (result > 0) {
			anim = getGame().getAnimWidget("anim_super_bonus_1_" + lever);
		} else {
			anim = getGame().getAnimWidget("anim_super_bonus_2_" + lever);
		}
		if (anim != null) {
			if (result > 0) {
				getGame().playSound("b2_win");
			}
			anim.play(8);
			anim.finishCallback = new Callback() {
				@Override
				public void run() {
					if (result == 0) {
						getGame().playSound("b2_loss");
					} else {
						int c = getGame().getResultCells().length>=8 ? getGame().getResultCells()[7] : 0;
						getGame().showNode("intl_sbp_" + lever);
						getGame().setLabelText("intl_sbp_" + lever,
								"" + c * getGame().getTotalBet());
						bonusWin += c
								* getGame().getTotalBet();
						updateWinLabels();
					}
					// Both outcomes close the bonus through clearAll 2 seconds after the animation
					// ends.
					getGame().addTimer(2000, new Callback() {
						@Override
						public void run() {
							clearAll();
						}
					});
				}
			};
		}
	}

	/**
	 * A button is enabled only when enabled is true and its name is not in pressedLines.
	 */
	public void setLinesEnabled(boolean enabled) {
		getGame().setButtonEnabled("button_plus_line",
				enabled && !pressedLines.contains("button_plus_line"));
		getGame().setButtonEnabled("button_3_line",
				enabled && !pressedLines.contains("button_3_line"));
		getGame().setButtonEnabled("button_5_line",
				enabled && !pressedLines.contains("button_5_line"));
		getGame().setButtonEnabled("button_7_line",
				enabled && !pressedLines.contains("button_7_line"));
		getGame().setButtonEnabled("button_9_line",
				enabled && !pressedLines.contains("button_9_line"));
	}
}
