/*
 * Runs the five-line bonus and the side-choice stage that follows it. Each line press calls
 * playLine, which moves a shared animation to that line's x offset. When it finishes, a win or
 * loss effect plays; that effect's callback either adds payout times total bet and calls
 * advanceSpin, or ends the bonus through clearAll. spinBusy blocks input from the press until
 * advanceSpin. After the fifth line advanceSpin opens the BRAMEVIK scene, where handleMessage
 * sends two buttons to playSideChoice. highBet selects the k-variant animations and forgives one
 * losing line.
 */
package slot.base;

import app.client.GameRegistry;
import app.client.MainGame;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.screen2.ScreenBase;
import app.ui.AnimWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class KanataBaseGame extends ScreenBase {
	/**
	 * Lines played so far, passed to getSpinResult as the round index 1 to 5.
	 */
	int spinCount = 0;
	boolean brameVikMode = false;
	boolean spinBusy = false;
	int bonusWin = 0;
	boolean highBet = false;
	Random random;
	List<String> pressedLines = new ArrayList<String>();
	public static String KEYPRESS_SOUND = "b1_keypress";
	public static String FAIL_SOUND = "b1_shit";
	int[] lineOffsets = new int[5];
	/**
	 * These statics are reset by every constructor, so all instances share the latest values.
	 */
	public static int offsetX;
	public static int offsetY;
	public static int BASE_X = 115;
	protected int animFrames;

	public KanataBaseGame(AbstractGameScreen game) {
		super(game);
		random = new Random();
		lineOffsets[0] = 32;
		lineOffsets[1] = 122;
		lineOffsets[2] = 211;
		lineOffsets[3] = 303;
		lineOffsets[4] = 394;
		animFrames = 6;
		offsetX = 32;
		offsetY = 32;
	}

	@Override
	public void attachChild(ComponentBase p) {
		getGame().playSound("b1_intro");
		bonusWin = getGame().getRiskLevel() / MainGame.creditPrice;
		highBet = getGame().getTotalBet() >= 10;
		getGame().setSceneVisible("BONUS", true);
		getGame().hideNode("button_close");
		getGame().hideNode("button_max");
		// currentStayAnim depends on highBet, so highBet must be set first, as it is above.
		getGame().getAnimWidget(currentStayAnim()).frameMillis = 1;
		getGame().getAnimWidget("kanatanim1").frameMillis = 4;
		getGame().getAnimWidget("kanatanim2").frameMillis = 4;
		getGame().getAnimWidget("kanatanim3").frameMillis = 4;
		getGame().getAnimWidget("kanatanim4").frameMillis = 4;
		getGame().getAnimWidget("kanatanim5").frameMillis = 4;
		getGame().setLabelText("intl_totalbet", "" + getGame().getTotalBet());
		getGame().setLabelText("intl_balance",
				"" + (getGame().getCoins() / MainGame.creditPrice));
		// Both stay animations are hidden before the current one is shown, so only the one
		// matching highBet is visible.
		getGame().setNodeVisible("stayanimk", false);
		getGame().setNodeVisible("stayanim", false);
		getGame().showNode(currentStayAnim());
		updateWinLabels();
	}

	public String currentStayAnim() {
		return highBet ? "stayanimk" : "stayanim";
	}

	public void updateWinLabels() {
		getGame().setLabelText("intl_bonuswin", "" + bonusWin);
		getGame().setLabelText("intl_sbwin", "" + bonusWin);
	}

	@Override
	public void handleMessage(String s) {
		// Input is ignored from the press until advanceSpin, or for good once a losing line leads
		// to clearAll.
		if (spinBusy)
			return;
		getGame().hideNode(s);
		if (!brameVikMode) {
			pressedLines.add(s);
			if ("button_plus_line".equalsIgnoreCase(s)) {
				playLine(1);
			}
			if ("button_3_line".equalsIgnoreCase(s)) {
				playLine(2);
			}
			if ("button_5_line".equalsIgnoreCase(s)) {
				playLine(3);
			}
			if ("button_7_line".equalsIgnoreCase(s)) {
				playLine(4);
			}
			if ("button_9_line".equalsIgnoreCase(s)) {
				playLine(5);
			}
		} else {
			// In the side-choice stage only the 3 and 7 buttons act, as side 1 and side 2.
			if ("button_3_line".equalsIgnoreCase(s)) {
				playSideChoice(1);
			}
			if ("button_7_line".equalsIgnoreCase(s)) {
				playSideChoice(2);
			}
		}
	}

	public void playLine(final int line) {
		if (spinBusy)
			return;
		setLineButtonsEnabled(false);
		spinCount++;
		getGame().stopAllSounds();
		getGame().playSound(KEYPRESS_SOUND);
		// The payout is fixed at press time; the callbacks treat 0 or 255 as a loss.
		final int payout = getGame().getSpinResult(spinCount);
		getGame().setNodeVisible(currentStayAnim(), false);
		final AnimWidget lineAnim = getGame().getAnimWidget(
				highBet ? "mkanatk1" : "mkanatn1");
		if (lineAnim != null) {
			spinBusy = true;
			// the Android layout is shifted against the other platforms
			int lineX = lineOffsets[line - 1]
					+ (GameRegistry.platform == GameRegistry.Platform.Android ? 53 : 0);
			// The same yShift is applied before each play and subtracted in the callbacks, so the
			// widgets return to their starting y.
			int yShift = GameRegistry.platform == GameRegistry.Platform.Android ? -14 : 0;
			lineAnim.setX(lineX);
			lineAnim.setY(lineAnim.position.y + yShift);
			lineAnim.play(8);
			lineAnim.finishCallback = new Callback() {
				@Override
				public void run() {
					getGame().setNodeVisible("kanatanim" + line, false);
					getGame().playSound("b1_prizedown");
					lineAnim.visible = false;
					lineAnim.setY(lineAnim.position.y - yShift);
					boolean isLoss = (payout == 0 || payout == 255);
					String mainAnimName;
					String lineEffectName;
					if (isLoss) {
						mainAnimName = "bada_1_1";
						lineEffectName = highBet ? "mlosek1" : "mlose1";
					} else {
						mainAnimName = "oka_1_1";
						lineEffectName = highBet ? "meatk1" : "meat1";
					}
					int dx = lineX - offsetX;
					int dy = lineX - offsetY;
					final AnimWidget resultAnim = getGame()
							.getAnimWidget(lineEffectName);
					if (resultAnim != null) {
						resultAnim.setX(BASE_X + dx);
						resultAnim.setY(resultAnim.position.y + yShift);
						resultAnim.play(animFrames);
						resultAnim.finishCallback = new Callback() {
							@Override
							public void run() {
								// On a high bet the first loss is forgiven: highBet is cleared, so
								// later lines and stay animations use the non-k names, and play
								// continues. Otherwise the bonus ends 3 seconds later.
								if (isLoss) {
									if (highBet) {
										highBet = false;
										resultAnim.visible = false;
										resultAnim.setY(resultAnim.position.y - yShift);
										advanceSpin();
									} else {
										getGame().addTimer(3000,
												new Callback() {
													@Override
													public void run() {
														resultAnim.setY(resultAnim.position.y - yShift);
														clearAll();
													}
												});
									}
								} else {
									resultAnim.visible = false;
									resultAnim.setY(resultAnim.position.y - yShift);
									// For example payout 4 at total bet 5 shows 20 on label
									// intl_bp of that line and adds 20 to bonusWin.
									int lineWin = payout
											* getGame().getTotalBet();
									getGame().showNode("intl_bp" + line);
									getGame().setLabelText("intl_bp" + line,
											"" + lineWin);
									bonusWin += lineWin;
									updateWinLabels();
									advanceSpin();
								}
							}
						};
					}
					final AnimWidget effectAnim = getGame()
							.getAnimWidget(mainAnimName);
					if (effectAnim != null) {
						// This effect runs alongside the line effect, and its callback only plays
						// the fail sound and hides it, so only the line effect's callback advances
						// the game.
						effectAnim.setX((isLoss ? 160 : 148) + dy);
						if (isLoss) {
							effectAnim.play(27);
						} else {
							effectAnim.play(18);
						}
						effectAnim.finishCallback = new Callback() {
							@Override
							public void run() {
								if (isLoss) {
									getGame().playSound(FAIL_SOUND);
								}
								effectAnim.visible = false;
							}
						};
					}
				}
			};
		}
	}

	public void advanceSpin() {
		spinBusy = false;
		// Before the fifth line the unpressed buttons return; after it the side-choice stage
		// starts 2 seconds later.
		if (spinCount < 5) {
			setLineButtonsEnabled(true);
			getGame().showNode(currentStayAnim());
			AnimWidget stayAnim = getGame().getAnimWidget(
					currentStayAnim());
			if (stayAnim != null) {
				stayAnim.frameMillis = 1;
			}
		} else {
			getGame().stopAllSounds();
			getGame().playSound("b2_back");
			getGame().showNode(currentStayAnim());
			AnimWidget stayAnim = getGame().getAnimWidget(
					currentStayAnim());
			if (stayAnim != null) {
				stayAnim.frameMillis = 1;
			}
			getGame().addTimer(2000, new Callback() {
				@Override
				public void run() {
					startBrameVik();
				}
			});
		}
	}

	public void startBrameVik() {
		// Setting this flag switches handleMessage to playSideChoice routing.
		brameVikMode = true;
		getGame().setSceneVisible("BRAMEVIK", true);
		getGame().hideNode("button_close");
		getGame().hideNode("button_max");
		getGame().setLabelText("intl_totalbet", "" + getGame().getTotalBet());
		getGame().setLabelText("intl_balance",
				"" + getGame().getCoins() / MainGame.creditPrice);
		updateWinLabels();
		getGame().getAnimWidget("stayanim").frameMillis = 1;
	}

	public void playSideChoice(final int side) {
		getGame().hideNode("button_3_line");
		getGame().hideNode("button_7_line");
		getGame().setNodeVisible("stayanim", false);
		// The super prize is cell 7, taken only when cell 6 equals 1 and there are at least 8
		// cells; otherwise it is 0, which counts as a loss.
		int superPrize = getGame().getResultCells().length >= 7
				&& getGame().getResultCells()[6] == 1
				&& getGame().getResultCells().length >= 8 ? getGame()
				.getResultCells()[7] : 0;
		final boolean isLoss = superPrize == 0;
		getGame().stopAllSounds();
		if (isLoss) {
			getGame().playSound("b2_loss");
			String choiceNode = side == 1 ? "ql" : "qr";
			String loseAnim = side == 1 ? "lose_left" : "lose_right";
			String loseMarkAnim = side == 1 ? "m_loseleftanim"
					: "m_loserightanim";
			getGame().setNodeVisible(choiceNode, false);
			AnimWidget anim = getGame().getAnimWidget(loseAnim);
			if (anim != null) {
				anim.play(8);
			}
			AnimWidget markAnim = getGame().getAnimWidget(loseMarkAnim);
			if (markAnim != null) {
				markAnim.play(3);
			}
			getGame().addTimer(3000, new Callback() {
				@Override
				public void run() {
					clearAll();
				}
			});
		} else {
			getGame().playSound("b2_win");
			String winNode = side == 1 ? "lwin" : "rwin";
			// The win animation name joins the side letter and the prize, for example side 2 with
			// prize 4 gives "wr4".
			String winAnimName = "w" + (side == 1 ? "l" : "r") + superPrize;
			getGame().showNode(winNode);
			getGame().showNode(winAnimName);
			getGame().addTimer(3000, new Callback() {
				@Override
				public void run() {
					clearAll();
				}
			});
			// The win is added right away, while clearAll waits on the 3-second timer.
			bonusWin += superPrize * getGame().getTotalBet();
			updateWinLabels();
		}
	}

	/**
	 * A button is enabled only when enabled is true and its name is not in pressedLines, so used
	 * lines stay off after each spin.
	 */
	public void setLineButtonsEnabled(boolean enabled) {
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
