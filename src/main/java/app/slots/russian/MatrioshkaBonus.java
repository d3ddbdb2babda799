/*
 * Runs the matryoshka bonus screen, where the player opens dolls to collect free games.
 * `attachChild` plays the intro, then shows and pulses the doll buttons; each button message goes
 * to `openMatrioshka`. That method reads the next result cell as the pick's free games.
 * `finishBonus` ends the round. `pickCount` and `freeGamesTotal` carry state from one pick to the
 * next.
 */
package app.slots.russian;

import app.game.gamble.SlotGame;
import app.client.MainGame;
import scene.action.Actions;
import scene.action.Fade;
import app.game.gamble.SlotMachine;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.screen2.ScreenBase;
import app.gui.Widget;
import app.ui.AnimWidget;

/*
 * Бонус с матрёшками: игрок открывает матрёшки и набирает фриспины.
 */
public class MatrioshkaBonus extends ScreenBase {

    /** The game of this screen: a game of the family. */
    @Override
    public SlotGame getGame() {
        return (SlotGame) game;
    }

    protected SlotGame game() {
        return getGame();
    }


	/**
	 * Static, yet the instance initializer rebuilds it for every new screen.
	 */
	static private String[] matrioshkaButtons;
	private int pickCount;
	private int prizeTotal;
	private int freeGamesTotal;

	{
		initButtons();
	}

	public MatrioshkaBonus(AbstractGameScreen bts) {
		super(bts);
	}

	private void initButtons() {
		matrioshkaButtons = new String[5];
		for (int i = 0; i < matrioshkaButtons.length; i++) {
			matrioshkaButtons[i] = "button_matrioshka_" + (i + 1);
		}
	}

	@Override
	public void attachChild(ComponentBase parent) {
		// Integer division turns the total win into credits for the `lb_bp_win` label.
		prizeTotal = game().getTotalWin() / MainGame.creditPrice;
		pickCount = 0;
		freeGamesTotal = 0;
		final AnimWidget introAnim = game().findAnim("bonus_intro");
		introAnim.finishCallback = new Callback() {
			public void run() {
				introAnim.finishCallback = null;
				game().playMusic("BONUS", true);
				game().clearBoard();
				game().playSoundLooped(SlotMachine.bonusAmbient, true);
				game().setWidgetText("lb_bp_win", "" + prizeTotal);
				// Buttons appear 2 seconds after the intro ends, then pulse.
				game().addTimer(2000, new Callback() {
					public void run() {
						game().setWidgetVisible("bonus_txt", false);
						for (String btn : matrioshkaButtons) {
							game().showWidget(btn);
							game().pulseWidget(btn);
						}
					}
				});
			}
		};
		game().playSound("bonus_intro");
		introAnim.play(16);
	}

	private void openMatrioshka(final int btnIndex) {
		// All buttons are disabled before the pick resolves, so a second press can't start a new
		// reveal.
		for (String btn : matrioshkaButtons) {
			game().setWidgetEnabled(btn, false);
		}
		pickCount++;
		// `pickCount` is raised first, so the five picks read result cells 1 to 5 in turn.
		final int prize = game().getResultCell(pickCount);
		freeGamesTotal += prize;
		// A zero cell (`bigWin`) ends the bonus at once instead of opening the doll.
		final boolean bigWin = prize == 0;
		final AnimWidget doll = game().findAnim(
				"matrioshka_" + (btnIndex + 1));
		final Widget smallA = game().getWidget(
				"matrioshka_" + (btnIndex + 1) + "_sm_1");
		final Widget smallB = game().getWidget(
				"matrioshka_" + (btnIndex + 1) + "_sm_2");
		final Widget frozenDoll = game().getWidget(
				"frozen_doll_" + (btnIndex + 1));
		doll.finishCallback = new Callback() {
			public void run() {
				doll.finishCallback = null;
				Callback cb = new Callback() {
					public void run() {
						game().playSound("bonus_win_reveal");
						game().showWidget("bonus_freegames_" + (btnIndex + 1));
						game().setWidgetText("lb_fs_mat_" + (btnIndex + 1),
								"" + prize);
						game().showWidget("lb_fs_mat_" + (btnIndex + 1));
						game().setWidgetText("lb_fs_count", "" + freeGamesTotal);
						game().showWidget("lb_fs_count");
						// The fifth non-zero pick ends the bonus with the `true` dialog; earlier
						// picks just pulse the buttons again.
						if (pickCount == 5) {
							game().showWidget("star");
							finishBonus(true);
						} else {
							for (String btn : matrioshkaButtons) {
								game().pulseWidget(btn);
							}
						}
					}
				};
				doll.visible = false;
				smallA.visible = true;
				smallB.visible = true;
				// The halves slide 84 px apart over 500 ms; only the second slide carries the
				// reveal callback, so the reveal runs once.
				Actions.slideTo(smallA, 500, smallA.position,
						smallA.position.offset(0, -84), null);
				Actions.slideTo(smallB, 500, smallB.position,
						smallB.position.offset(0, 84), cb);
			}
		};
		if (bigWin) {
			// The frozen doll fades in 200 ms later, from alpha 0 to 1 over 300 ms.
			game().addTimer(200, new Callback() {
				@Override
				public void run() {
					game().playSound("freeze");
					frozenDoll.alpha = 0f;
					frozenDoll.visible = true;
					Fade.fadeTo(frozenDoll, 300, 0f, 1f, null);
				}
			});
			finishBonus(false);
		} else {
			game().playSound("bonus_pick");
			game().setWidgetVisible(matrioshkaButtons[btnIndex], false);
			doll.play(10);
		}
	}

	/**
	 * The flag picks the dialog and label: `true` gives `freespin2_win` and `lbp_fs_count2`. The
	 * dialog shows after 2 s and the screen clears at 4 s, both timed from this call.
	 */
	private void finishBonus(final boolean brameVik) {
		game().addTimer(2000, new Callback() {
			public void run() {
				game().clearBoard();
				game().playSound("bonus_outro");
				String dialogName = brameVik ? "freespin2_win" : "freespin_win";
				String labelName = brameVik ? "lbp_fs_count2" : "lbp_fs_count";
				game().showWidget("freespin_dialog");
				game().showWidget(dialogName);
				game().setWidgetText(labelName, "" + freeGamesTotal);
				game().showWidget(labelName);
			}
		});
		game().addTimer(4000, new Callback() {
			@Override
			public void run() {
				clearAll();
			}
		});
	}

	@Override
	public void handleMessage(String msg) {
		int i = 0;
		// Messages that match no doll button are ignored.
		for (; i < matrioshkaButtons.length; i++) {
			if (matrioshkaButtons[i].equalsIgnoreCase(msg)) {
				openMatrioshka(i);
				break;
			}
		}
	}
}
