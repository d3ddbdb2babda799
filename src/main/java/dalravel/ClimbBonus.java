/*
 * Runs a rope-climbing bonus round in which the player picks up to five ropes one at a time, and
 * each pick plays a climb whose outcome comes from the game's result cells. Button messages enter
 * through handleMessage, which calls chooseLine. chooseLine starts a timed climb and chains
 * callbacks and timers for either a win or a loss. On a win, resetStep reopens the ropes that are
 * still free. initDefaults moves whichever animation startClimb or startSlide last registered, and
 * fires the shared onArrive callback once the distance is covered.
 */
package dalravel;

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

public class ClimbBonus extends ScreenBase {

	/**
	 * climbCount counts ropes chosen so far (1 to 5 after each pick) and is the index into the
	 * result cells; bonusWin is the running total in credits, shown on two labels.
	 */
	int climbCount = 0, bonusWin = 0;
	long startTime;
	/**
	 * busy blocks button messages and chooseLine from the moment a climb starts until resetStep
	 * clears it.
	 */
	boolean linesChosen = false, busy = false, climbingUp = false,
			climbingDown = false;
	/**
	 * Shared by startClimb and startSlide, so starting either movement replaces the previous
	 * arrival callback; only one movement can be tracked at a time.
	 */
	Callback onArrive;
	int selectedLine, chosenRope = -1;
	/**
	 * The widget initDefaults moves; startSlide points it at the descending animation rather than
	 * the climber.
	 */
	AnimWidget upanim;
	Random random;
	/**
	 * Names of line buttons already pressed; setLineButtonsEnabled keeps these disabled so each
	 * rope can be picked only once.
	 */
	List<String> selectedButtons = new ArrayList<String>();
	/**
	 * Indexed by rope number minus one; resetStep shows barrows and rope widgets only for entries
	 * still false.
	 */
	boolean[] ropeTaken = new boolean[5];
	// x positions of the five ropes
	int[] ropeHeights = new int[5];

	public ClimbBonus(AbstractGameScreen game) {
		super(game);
		random = new Random();
		ropeHeights[0] = 71;
		ropeHeights[1] = 203;
		ropeHeights[2] = 332;
		ropeHeights[3] = 464;
		ropeHeights[4] = 592;
		for (int ri = 0; ri < 5; ri++) {
			ropeTaken[ri] = false;
		}
	}

	@Override
	public void attachChild(ComponentBase childState) {
		getGame().playSound("sound_bnsintro");
		// The bonus starts from the risk amount converted to credits by integer division, e.g.
		// riskLevel 500 with creditPrice 10 gives 50.
		bonusWin = getGame().getRiskLevel() / MainGame.creditPrice;
		getGame().loadScene("BONUS", true);
		getGame().hideWidget("button_close");
		getGame().hideWidget("button_max");
		getGame().showWidget("stand");
		getGame().showWidget("back_bonus_1");
		getGame().setLabel("intl_totalbet", "" + getGame().getTotalBet());
		getGame().setLabel("intl_balance", "" + getGame().getCoins() / MainGame.creditPrice);
		updateBonusLabels();
	}

	public void updateBonusLabels() {
		getGame().setLabel("intl_bwin", "" + bonusWin);
		getGame().setLabel("intl_sbwin", "" + bonusWin);
	}

	@Override
	public void handleMessage(String mesname) {
		// Ignores every message while a climb sequence is running.
		if (busy)
			return;
		// Hides whatever widget sent the message, so a pressed rope button disappears before its
		// climb starts.
		getGame().hideWidget(mesname);
		if (!linesChosen) {
			selectedButtons.add(mesname);
			if ("button_plus_line".equalsIgnoreCase(mesname))
				chooseLine(1);
			if ("button_3_line".equalsIgnoreCase(mesname))
				chooseLine(2);
			if ("button_5_line".equalsIgnoreCase(mesname))
				chooseLine(3);
			if ("button_7_line".equalsIgnoreCase(mesname))
				chooseLine(4);
			if ("button_9_line".equalsIgnoreCase(mesname))
				chooseLine(5);
		} else {
			setLineButtonsEnabled(false);
		}
	}

	/**
	 * Plays one climb on rope idx (1 to 5) and decides its outcome from
	 * getResultCells()[climbCount]: 0 or 255 means a loss that ends the bonus, and any other value
	 * is a multiplier of the total bet. The first climb moves the climber 350 pixels up from y
	 * 260, after which the win branch or the lose branch takes over.
	 */
	public void chooseLine(int idx) { 
		if (busy)
			return;
		ropeTaken[idx - 1] = true;
		selectedLine = idx;
		climbCount++;
		chosenRope = idx;

		AnimWidget handanim;
		Widget ropesSelected, caves;
		int multiplier = getGame().getResultCells()[climbCount];
		setLineButtonsEnabled(false);
		getGame().stopAllSounds();
		getGame().setWidgetVisible("stand", false);
		getGame().setWidgetVisible("barrow1", false);
		getGame().setWidgetVisible("barrow2", false);
		getGame().setWidgetVisible("barrow3", false);
		getGame().setWidgetVisible("barrow4", false);
		getGame().setWidgetVisible("barrow5", false);
		getGame().setWidgetVisible("ropes_1_1", false);
		getGame().setWidgetVisible("ropes_2_1", false);
		getGame().setWidgetVisible("ropes_3_1", false);
		getGame().setWidgetVisible("ropes_4_1", false);
		getGame().setWidgetVisible("ropes_5_1", false);
		getGame().showWidget("ropes_" + idx + "_1");
		getGame().showWidget("winpic" + selectedLine);
		final AnimWidget upanim = getGame().getAnim("upanim");
		final AnimWidget okanim = getGame().getAnim("okanim");
		final AnimWidget badanim = getGame().getAnim("badanim");
		final AnimWidget downanim = getGame().getAnim("downanim");
		final Widget rope_1 = getGame().getWidget("rope_1");
		final Widget rope_2 = getGame().getWidget("rope_2");
		ropesSelected = getGame().getWidget("ropes_" + idx + "_1");
		caves = getGame().getWidget("caves");
		handanim = getGame().getAnim("handanim");
		final AnimWidget flagAnim = getGame().getAnim("flaganim");

		// busy is set only when the climb animation exists; the next lines use it unconditionally.
		if (upanim != null)
			busy = true;
		// Places the climber at the chosen rope's x from the table filled in the constructor, e.g.
		// rope 3 gives x 332.
		int wantedX = ropeHeights[idx - 1];
		assert upanim != null;
		upanim.setX(wantedX);
		upanim.play(8);
		upanim.setLooping(true);
		getGame().playSoundLooped("sound_climb", true);
		startClimb(upanim, 350, 260, new Callback() {
			@Override
			public void run() {
				getGame().showWidget("back_bonus_2");
				int wx = ropeHeights[selectedLine - 1];
				// Example: a multiplier of 3 with a total bet of 10 later adds 30 to bonusWin.
				if (multiplier != 0 && multiplier != 255) {
					// Cell 7 holds the extra win awarded after the fifth successful climb; shorter
					// result arrays count as no extra win.
					final int xWinCells = (getGame().getResultCells().length >= 8) ? getGame().getResultCells()[7] : 0;
					// The fifth win with a nonzero extra cell takes a longer climb to the third
					// backdrop, and the block below is then skipped.
					if (climbCount == 5) {
						if (xWinCells != 0) {
							rope_1.setX(wx + 10);
							rope_1.visible = true;
							rope_2.visible = false;
							upanim.setX(wx);
							upanim.play(8);
							upanim.setLooping(true);
							getGame().playSoundLooped("sound_climb", true);
							getGame().setWidgetVisible("ropes_" + selectedLine + "_1", false);
							startClimb(upanim, 350, 360, new Callback() {
								@Override
								public void run() {
									getGame().setWidgetVisible("back_bonus_2", false);
									getGame().showWidget("back_bonus_3");
									upanim.visible = false;
									rope_1.visible = false;
									rope_2.setX(wx + 15);
									rope_2.setY(460);
									rope_2.visible = true;
									okanim.setX(wx - 10);
									okanim.setY(355);
									okanim.play(8);
									// The timers are measured from arrival: the step win at 2 s,
									// the flag at 4.8 s, the extra win at 7 s and the end of the
									// bonus at 10 s.
									getGame().addTimer(2000, new Callback() {
										@Override
										public void run() {
											badanim.visible = false;
											getGame().playSound("sound_extrawin");
											getGame().playSound("sound_openuser");
											int wwin = multiplier * getGame().getTotalBet();
											getGame().showWidget("intl_bwin"+idx);
											getGame().setLabel("intl_bwin"+idx, "" + wwin);
								            bonusWin += wwin;
								            updateBonusLabels();
										}
									});
									getGame().addTimer(4800, new Callback() {
										@Override
										public void run() {
											okanim.visible = false;
											rope_2.visible = false;
											getGame().showWidget("marks");
											flagAnim.play(8);
										}
									});
									getGame().addTimer(7000, new Callback() {
										@Override
										public void run() {
											getGame().playSound("sound_openuser");
											getGame().showWidget("extrac");
											// Extra win equals cell 7 times the total bet, e.g. 4
											// × 10 = 40 credits on top of the step win.
											int wwin = xWinCells * getGame().getTotalBet();
											getGame().showWidget("intl_swin");
											getGame().setLabel("intl_swin", "" + wwin);
											bonusWin += wwin;
								            updateBonusLabels();
										}
									});
									getGame().addTimer(10000, new Callback() {
										@Override
										public void run() {
											clearAll();
										}
									});
								}
							});
						}
					}
					// The usual win path, taken for climbs one to four, or for the fifth when
					// there is no extra win.
					if (climbCount < 5 || xWinCells == 0) {
						rope_1.setX(wx + 10);
						rope_1.visible = true;
						rope_2.visible = false;
						upanim.setX(wx);
						upanim.play(8);
						upanim.setLooping(true);
						getGame().playSoundLooped("sound_climb", true);
						getGame().setWidgetVisible("ropes_" + selectedLine + "_1", false);
						startClimb(upanim, 350, 360, new Callback() {
							@Override
							public void run() {
								getGame().setWidgetVisible("back_bonus_2", false);
								getGame().showWidget("back_bonus_1");
								upanim.visible = false;
								rope_1.visible = false;
								rope_2.setX(wx + 15);
								rope_2.visible = true;
								okanim.setX(wx - 10);
								okanim.setY(305);
								okanim.play(8);
								getGame().addTimer(4800, new Callback() {
									@Override
									public void run() {
										getGame().playSound("sound_openuser");
										badanim.visible = false;
										int wwin = multiplier * getGame().getTotalBet();
										getGame().showWidget("intl_bwin"+idx);
										getGame().setLabel("intl_bwin"+idx, "" + wwin);
							            bonusWin += wwin;
							            updateBonusLabels();
							            // resetStep clears busy and reopens the free ropes; after
							            // the fifth climb the bonus ends here instead.
							            resetStep();
							            if (climbCount >= 5)
							            	clearAll();
									}
								});
							}
						});
					}
				} else {
					// Lose path: the climber goes only 230 pixels up to the cave, then the hand
					// and hit animations play and the figure slides back down.
					ropesSelected.visible = false;
					rope_2.visible = false;
					caves.setX(wx - 26);
					caves.visible = true;
					rope_1.setX(wx + 11);
					rope_1.visible = true;
					upanim.setX(wx);
					upanim.play(8);
					upanim.setLooping(true);
					getGame().playSoundLooped("sound_climb", true);
					startClimb(upanim, 230, 360, new Callback() {
						@Override
						public void run() {
							upanim.setLooping(false);
							handanim.setX(wx - 10);
							handanim.play(12);
							getGame().addTimer(1800, new Callback() {
								@Override
								public void run() {
									upanim.visible = false;
									getGame().playSound("sound_beat");
									badanim.setX(wx - 13);
									badanim.play(8);
								}
							});
							getGame().addTimer(3200, new Callback() {
								@Override
								public void run() {
									// chosenRope is set to idx in chooseLine before this runs, so
									// this test passes on this path.
									if (chosenRope != -1) {
										rope_2.visible = true;
									}
									getGame().playSound("sound_lose");
									getGame().setWidgetVisible("back_bonus_2", false);
									getGame().showWidget("back_bonus_1");
									caves.visible = false;
									handanim.visible = false;
									badanim.visible = false;
									rope_1.visible = false;
									ropesSelected.visible = true;

									downanim.setX(wx - 40);
									downanim.setY(140);
									downanim.play(6);
									// The slide covers 240 pixels from y 140, ending near y 380
									// after about 1.3 s at 190 pixels per second.
									startSlide(downanim, 240, new Callback() {
										@Override
										public void run() {
											getGame().playSound("sound_opencard");
										}
									});
								}
							});
							// Every loss ends the bonus 6 s after arrival, whatever the climb
							// count.
							getGame().addTimer(6000, new Callback() {
								@Override
								public void run() {
									clearAll();
								}
							});
						}
					});
				}
			}
		});
	}

	/**
	 * Prepares the next pick after a winning step by clearing busy and hiding the success
	 * animation. While fewer than five ropes are taken, it moves the stand to the last rope's x
	 * and re-enables the unpressed buttons.
	 */
	public void resetStep() {
		AnimWidget okanim;
		Widget stand;
		okanim = getGame().getAnim("okanim");
		stand = getGame().getWidget("stand");
		int wx = ropeHeights[selectedLine - 1];
		busy = false;
		okanim.visible = false;
		if (climbCount < 5) {
			setLineButtonsEnabled(true);
			stand.setX(wx);
			stand.visible = true;
			getGame().setWidgetVisible("ropes_" + selectedLine + "_1", false);
			for (int ri = 0; ri < 5; ri++) {
				if (ropeTaken[ri] == false) {
					getGame().showWidget("barrow" + (ri+1));
					getGame().showWidget("ropes_" + (ri + 1) + "_1");
				}
			}
		}
	}

	// moves the active climber animation up or down over time
	@Override
	public void initDefaults() {
		super.initDefaults();
		if (climbingUp && upanim != null) {
			// Position follows elapsed wall time at 190 pixels per second, e.g. 1.5 s gives rd
			// 285; the move ends on the first frame where rd passes climbEnd (350 pixels takes a
			// little over 1.8 s).
			int rd = (int) ((System.currentTimeMillis() - startTime) / 1000F * 190);
			upanim.setY(climbTargetY - rd);
			if (rd > climbEnd) {
				// The flag is cleared before the callback runs, so a callback that starts a new
				// movement is not cancelled by it.
				climbingUp = false;
				getGame().stopSound("sound_climb");
				if (onArrive != null)
					onArrive.run();
			}
		}
		if (climbingDown && upanim != null) {
			int rd = (int) ((System.currentTimeMillis() - startTime) / 1000F * 190);
			// Sliding always starts from y 60 plus the distance covered.
			int wantedY = 60 + rd;
			upanim.setY(wantedY);
			if (rd > climbEnd) {
				climbingDown = false;
				getGame().stopSound("sound_climb");
				if (onArrive != null)
					onArrive.run();
			}
		}
	}

	/**
	 * climbEnd is the distance in pixels that ends the current movement; climbTargetY is the
	 * starting y that a climb counts upward from.
	 */
	private int climbEnd, climbTargetY;

	/**
	 * Must be followed by initDefaults calls for the climber to move; onArrive2 runs once, when
	 * the distance exceeds final_dist.
	 */
	private void startClimb(AnimWidget upanim, int final_dist, int target_y,
			Callback onArrive2) {
		climbingUp = true;
		this.onArrive = onArrive2;
		climbTargetY = target_y;
		this.upanim = upanim;
		this.climbEnd = final_dist;
		startTime = System.currentTimeMillis();
	}

	private void startSlide(AnimWidget upanim, int final_dist, Callback onArrive2) {
		climbingDown = true;
		this.onArrive = onArrive2;
		this.upanim = upanim;
		this.climbEnd = final_dist;
		startTime = System.currentTimeMillis();
	}

	/**
	 * A button is enabled only when b is true and it has not been pressed yet, so passing true
	 * reopens just the unused ropes.
	 */
	public void setLineButtonsEnabled(boolean b) {
		getGame().setButtonEnabled("button_plus_line", b && !selectedButtons.contains("button_plus_line"));
		getGame().setButtonEnabled("button_3_line", b && !selectedButtons.contains("button_3_line"));
		getGame().setButtonEnabled("button_5_line", b && !selectedButtons.contains("button_5_line"));
		getGame().setButtonEnabled("button_7_line", b && !selectedButtons.contains("button_7_line"));
		getGame().setButtonEnabled("button_9_line", b && !selectedButtons.contains("button_9_line"));
	}
}
