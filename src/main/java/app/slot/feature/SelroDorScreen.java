/*
 * Runs a pick-three bonus whose handleMessage moves through MESSAGE1, SELECT and MESSAGE2; in
 * MESSAGE1 and MESSAGE2 any message advances. In SELECT, buttons bbutton1 to bbutton6 pick boxes,
 * and each pick reads the next result cell from index 1, multiplies it by the total bet and adds
 * it to totalWin once a chain of animations ends. The picking flag blocks new picks during that
 * chain, and after the third pick the screen waits for a message to play the total sequence and
 * call clearAll.
 */
package app.slot.feature;

import scene.action.Actions;
import app.core.util.Point;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.screen2.ScreenBase;
import app.ui.AnimWidget;

public class SelroDorScreen extends ScreenBase {
	private State state;
	/**
	 * True from a pick until its mark animation finishes; stays true after the third pick.
	 */
	private boolean picking;
	private int totalWin;
	/**
	 * Result cell index of the next pick; runs 1 to 3.
	 */
	private int pickIndex;
	private static final String SOUND_NAME = "sound62";
	private static final String BET_NAME = "bet";
	private static final String BONUS_NAME = "bonus";
	/**
	 * Target of the flying bonus animation, indexed by box number minus 1.
	 */
	private final Point[] boxPositions;
	/**
	 * Indexed by box number 1 to 6; index 0 is not used.
	 */
	private final boolean[] openedBoxes = new boolean[7];

	public SelroDorScreen(final AbstractGameScreen abstractGameScreen) {
		super(abstractGameScreen);
		this.state = State.MESSAGE1;
		this.picking = false;
		this.totalWin = 0;
		this.pickIndex = 1;
		this.boxPositions = new Point[6];
		this.boxPositions[0] = new Point(-100, 200);
		this.boxPositions[1] = new Point(48, 200);
		this.boxPositions[2] = new Point(150, 200);
		this.boxPositions[3] = new Point(239, 200);
		this.boxPositions[4] = new Point(366, 200);
		this.boxPositions[5] = new Point(548, 200);
	}

	@Override
	public void attachChild(final ComponentBase componentBase) {
		// Attaching switches to the BONUS scene and hides the close button.
		this.getGame().setScene("BONUS", true);
		this.getGame().hide("button_close");
	}

	@Override
	public void handleMessage(final String s) {
		switch (this.state) {
		// Any message here starts the selection, whatever its text.
		case MESSAGE1: {
			this.startSelection();
			break;
		}
		case SELECT: {
			// Unknown names leave box at 0, which the next switch ignores.
			int box = 0;
			switch (s) {
			case "bbutton1": {
				box = 1;
				break;
			}
			case "bbutton2": {
				box = 2;
				break;
			}
			case "bbutton3": {
				box = 3;
				break;
			}
			case "bbutton4": {
				box = 4;
				break;
			}
			case "bbutton5": {
				box = 5;
				break;
			}
			case "bbutton6": {
				box = 6;
				break;
			}
			}
			switch (box) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6: {
				this.pickBox(box);
				break;
			}
			}
			break;
		}
		case MESSAGE2: {
			this.showTotal();
			break;
		}
		}
	}

	private void startSelection() {
		this.state = State.SELECT;
		this.getGame().playSound("bet");
		int i = 1;
		this.getGame().setElementVisible("intro_pic", false);
		this.getGame().setElementVisible("button_begin_bonus", false);
		// Each arrow animation restarts with 5 ms frames while its button is shown and enabled.
		while (i <= 6) {
			final AnimWidget anim = this.getGame().getAnim("strela" + i);
			anim.frameMillis = 5;
			anim.restart();
			this.getGame().show("bbutton" + i);
			this.getGame().enableButton("bbutton" + i);
			++i;
		}
	}

	private void pickBox(final int box) {
		// Ignores a pick while one is animating or when the box is already open.
		if (this.picking || this.openedBoxes[box]) {
			return;
		}
		this.picking = true;
		this.openedBoxes[box] = true;
		this.getGame().setChecked("bbutton" + box, false);
		this.getGame().show("bbutton" + box);
		this.getGame().setElementVisible("strela" + box, false);
		// Read now, before the chain; pickIndex only moves on in the final callback, and picking
		// keeps it from changing meanwhile.
		final int boxValue = this.getGame().getResultCells()[this.pickIndex];
		final AnimWidget bonusAnim = this.getGame().getAnim("bon_anim");
		final AnimWidget markAnim = this.getGame().getAnim("mark_a");
		// Chain: bon_anim flies from (100, 100) to the box over 1000 ms, then mark_a plays on the
		// box, then this callback credits the prize.
		markAnim.finishCallback = new Callback() {
			@Override
			public void run() {
				// A cell value of 5 with total bet 10 gives 50.
				final int prize = boxValue * SelroDorScreen.this.getGame().getTotalBet();
				SelroDorScreen.this.totalWin += prize;
				SelroDorScreen.this.getGame().show("lb_bpr_" + box);
				SelroDorScreen.this.getGame().setText("lb_bpr_" + box, prize + "");
				// Post-increment compares the old index, so the third pick (index 3) ends
				// selection and leaves picking set.
				if (SelroDorScreen.this.pickIndex++ == 3) {
					SelroDorScreen.this.finishSelection();
				} else {
					SelroDorScreen.this.picking = false;
				}
			}
		};
		bonusAnim.play(22);
		this.getGame().playSound("bonus");
		final Actions actions = new Actions(bonusAnim);
		actions.setFrom(100, 100);
		// Box 4 sends it to (239, 200).
		actions.moveTo(this.boxPositions[box - 1].x, this.boxPositions[box - 1].y);
		actions.setDuration(1000);
		actions.start();
		bonusAnim.finishCallback = new Callback() {
			@Override
			public void run() {
				markAnim.setPosition(SelroDorScreen.this.boxPositions[box - 1]);
				markAnim.play(22);
			}
		};
	}

	private void finishSelection() {
		// From now on any message calls showTotal.
		this.state = State.MESSAGE2;
		int i = 1;
		while (i <= 6) {
			this.getGame().show("bbutton" + i);
			this.getGame().hide("bbutton" + i);
			this.getGame().setElementVisible("strela" + i, false);
			++i;
		}
		// Next and continue appear 1 s later.
		this.getGame().addTimer(1000L, new Callback() {
			@Override
			public void run() {
				SelroDorScreen.this.getGame().show("next");
				SelroDorScreen.this.getGame().show("button_continue");
			}
		});
	}

	private void showTotal() {
		this.getGame().playSound("bet");
		this.getGame().setScene("BONUS_MANY", true);
		final AnimWidget firstScene = this.getGame().getAnim("kapone1");
		final AnimWidget secondScene = this.getGame().getAnim("kapone2");
		final AnimWidget moneyAnim = this.getGame().getAnim("mamyanim");
		final AnimWidget moneyFinal = this.getGame().getAnim("many");
		// The other animations are stopped so they only start when the chain reaches them.
		secondScene.stop();
		moneyAnim.stop();
		moneyFinal.stop();
		// Chain: kapone1, then sound62 with kapone2, mamyanim 4300 ms later, then many, then the
		// total label, with clearAll 2 s after that.
		firstScene.finishCallback = new Callback() {
			@Override
			public void run() {
				SelroDorScreen.this.getGame().playSound("sound62");
				secondScene.play(20);
				SelroDorScreen.this.getGame().addTimer(4300L, new Callback() {
					@Override
					public void run() {
						moneyAnim.play(20);
					}
				});
			}
		};
		moneyAnim.finishCallback = new Callback() {
			@Override
			public void run() {
				moneyFinal.play(20);
			}
		};
		moneyFinal.finishCallback = new Callback() {
			@Override
			public void run() {
				SelroDorScreen.this.getGame().show("tb_lab");
				SelroDorScreen.this.getGame().show("lb_bpr_total");
				SelroDorScreen.this.getGame().setText("lb_bpr_total", SelroDorScreen.this.totalWin + "");
				SelroDorScreen.this.getGame().addTimer(2000L, new Callback() {
					@Override
					public void run() {
						SelroDorScreen.this.clearAll();
					}
				});
			}
		};
		firstScene.play(20);
	}

	private enum State {
		MESSAGE1, SELECT, MESSAGE2;
	}
}
