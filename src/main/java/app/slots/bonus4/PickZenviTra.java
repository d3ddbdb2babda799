/*
 * Runs a three-pick bonus round on a board of twelve animated buttons. attachChild shows a welcome
 * overlay, then loads the bonus scene and builds the board after introDelay. Each click starts a
 * chain of animations, and each one's finish callback starts the next step. The busy flag is the
 * shared lock: it blocks clicks during the intro and meter animations and during each pick's
 * chain, and is released only while picks remain. After the third pick the accumulated bonusTotal
 * is shown and every button's click area is removed.
 */
package app.slots.bonus4;

import scene.action.BlinkAction;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.gui.Widget;
import app.screen2.ScreenBase;
import app.ui.AnimWidget;
import app.ui.BitmapTextWidget;
import app.ui.SpriteActor;

/**
 * Let the player pick cells until picks are all gone
 * 
 */
public class PickZenviTra extends ScreenBase {
	private static final String welcomeKey = "welcome_bonus";
	
	/**
	 * Delay given to addTimer before the welcome overlay is hidden and the board is built.
	 */
	private int introDelay = 2000;
	
	/**
	 * {n} is replaced with the button number 1 to 12, for example btn_5_loop.
	 */
	private static final String buttonLoopFormat = "btn_{n}_loop";
	/**
	 * {n} is replaced with 0 to 3, and only the widget matching the current count is shown.
	 */
	private static final String picksLeftFormat = "flc_{n}_picksleft";
	/**
	 * Set to 3 in buildPickBoard and decremented only after a pick's animations finish, so during
	 * a pick it still holds the count from before that pick.
	 */
	private int picksLeft;
	
	/**
	 * Running sum of every pick's prize, displayed by showBonusWin.
	 */
	private int bonusTotal = 0;
	/**
	 * While true, pickButton returns at once. It stays true after the last pick, so the board is
	 * then locked.
	 */
	private boolean busy = false;
	
	public PickZenviTra(AbstractGameScreen screen) {
		super(screen);
	}

	@Override
	public void attachChild(final ComponentBase p) {
		getScreen().playSound("snd_intro");
		setWelcomeVisible(true);
		// Scene loading and board building wait for this timer so the welcome overlay is seen
		// first.
		getScreen().addTimer(introDelay, new Callback() {
			@Override
			public void run() {
				setWelcomeVisible(false);
				getScreen().loadScene("BONUS", true);
				getScreen().showScene(FreeSpinScreen.PICK_BONUS);
				buildPickBoard();
			}	
		});
	}
	
	private void setWelcomeVisible(boolean visible) {
		getScreen().setWidgetVisible("black_70_bg", visible);
		getScreen().setWidgetVisible(welcomeKey, visible);
	}
	
	private void buildPickBoard() {
		final AnimWidget introAnim = getScreen().getAnim("anim_intro");
		final AnimWidget picksMeterAnim = getScreen().getAnim("pick_3_meters");
		picksLeft = 3;
		updatePicksLeft(picksLeft);
		
		// Clicks are ignored until the intro and picks-meter animations have both finished.
		busy = true;
		
		int a;
		// bind click actions for all the buttons
		for (a = 1; a <= 12; a++) {
			// A per-iteration copy so each click callback keeps its own button number.
			final int n = a;
			AnimWidget btnAnim = getScreen().getAnim(buttonLoopFormat.replace("{n}", "" + n));
			btnAnim.setClickAction(new Callback() {
				@Override
				public void run() {
					pickButton(n);
				}
			});
		}
		
		final Callback picksMeterDone = new Callback() {
			@Override
			public void run() {
				picksMeterAnim.visible = false;
				busy = false;
			}
		};
		
		// The meter animation starts only from the intro's finish callback, so the two play one
		// after the other.
		introAnim.finishCallback = new Callback() {
			@Override
			public void run() {
				introAnim.stop();
				introAnim.visible = false;
				picksMeterAnim.finishCallback = picksMeterDone;
				picksMeterAnim.play(13);
			}
		};
		
		introAnim.play(15);
	}
	
	private void showBonusWin() {
		int a;
		// Removing every click area ends all picking once the round is over.
		for (a = 1; a <= 12; a++) {
			AnimWidget btnAnim = getScreen().getAnim(buttonLoopFormat.replace("{n}", "" + a));
			btnAnim.removeClickArea();
		}
		
		SpriteActor congratsBg = (SpriteActor) getScreen().getWidget("congrats_bg");
		AnimWidget congratsAnim = getScreen().getAnim("anim_congrats");
		SpriteActor bonusWinBg = (SpriteActor) getScreen().getWidget("bonus_win_bg");
		BitmapTextWidget bonusWinText = (BitmapTextWidget) getScreen().getWidget("fnt_bonus_win");
		
		congratsBg.visible = true;
		congratsAnim.visible = true;
		congratsAnim.restart();
		bonusWinBg.visible = true;
		
		bonusWinText.setText("" + bonusTotal);
		bonusWinText.visible = true;
	}
	
	@Override
	public void handleMessage(String msg) {
		// ignore messages
	}
	
	private void pickButton(final int n) {
		if (busy) {
			return;
		}
		
		busy = true;
		
		// Result cells are read in pick order. picksLeft is 3, 2, then 1, which gives cells 1, 2
		// and 3. For example, a cell value of 5 with a total bet of 20 gives a prize of 100.
		final int prize = getScreen().getResultCell(4 - picksLeft) * getScreen().getTotalBet();
		bonusTotal += prize;
		
		final String selectSound = "snd_button_select";
		final String explodeSound = "snd_button_explode";
		final String shockSound = "snd_frank_shock";
		
		final AnimWidget armLAnim = getScreen().getAnim("anim_arm_l");
		final AnimWidget armRAnim = getScreen().getAnim("anim_arm_r");
		final AnimWidget headAnim = getScreen().getAnim("anim_head_a");
		
		final AnimWidget buttonLoop = getScreen().getAnim(buttonLoopFormat.replace("{n}", "" + n));
		
		final AnimWidget buttonIntro = getScreen().getAnim("btn_" + n + "_intro");
		final AnimWidget buttonShock = getScreen().getAnim("btn_" + n + "_shock");
		final AnimWidget buttonExplode = getScreen().getAnim("btn_" + n + "_explode");
		final AnimWidget buttonBlown = getScreen().getAnim("btn_" + n + "_blown_loop");
		
		final BitmapTextWidget winText = getScreen().getBitmapText("fnt_btn_" + n + "_win");
		
		// Buttons 1 to 6 use the left-lever animations and buttons 7 to 12 the right.
		final boolean left = n <= 6;
		final AnimWidget igorLever = getScreen().getAnim(left ? "anim_igor_leftlever" : "anim_igor_rightlever");
		final AnimWidget frankShock = getScreen().getAnim(left ? "anim_leftlever_frankshock" : "anim_rightlever_frankshock");
		
		// Final step of the chain that runs intro, then lever with shock, then Frank shock, then
		// explode, then this reveal.
		final Callback explodeDone = new Callback() {
			@Override
			public void run() {
				buttonExplode.stop();
				buttonExplode.visible = false;
				buttonBlown.visible = true;
				buttonBlown.restart();
				
				winText.setText("" + prize);
				final BlinkAction blink = new BlinkAction(winText);
				blink.setInterval(100);
				blink.start();
				
				// picksLeft is not yet decremented here, so a value of 1 means this is the final
				// pick.
				if (picksLeft == 1) {
					getScreen().addTimer(3500, new Callback() {
						@Override
						public void run() {
							clearAll();
						}
					});
				}
				
				getScreen().addTimer(1000, new Callback() {
					@Override
					public void run() {
						blink.stop();
						winText.visible = true;
						armLAnim.visible = true;
						armRAnim.visible = true;
						headAnim.visible = true;
						
						// The count drops only after the win text has blinked for the timer's
						// delay.
						picksLeft--;
						updatePicksLeft(picksLeft);
						
						// After the last pick busy stays true, so clicks are refused while the
						// total is shown.
						if (picksLeft > 0) {
							busy = false;
						} else {
							showBonusWin();
						}
					}
				});
			}
		};
		
		final Callback shockDone = new Callback() {
			@Override
			public void run() {
				frankShock.visible = false;
				
				buttonShock.stop();
				buttonShock.visible = false;
				
				getScreen().playSound(explodeSound);
				buttonExplode.finishCallback = explodeDone;
				buttonExplode.play(10);
			}
		};
		
		final Callback leverDone = new Callback() {
			@Override
			public void run() {
				igorLever.stop();
				igorLever.visible = false;
				armLAnim.visible = false;
				armRAnim.visible = false;
				headAnim.visible = false;
				
				getScreen().playSound(shockSound);
				frankShock.finishCallback = shockDone;
				frankShock.play(13);
			}
		};
		
		// Removed at once so the same button cannot be picked twice.
		buttonLoop.removeClickArea();
		
		buttonIntro.finishCallback = new Callback() {
			@Override
			public void run() {
				buttonIntro.visible = false;
				buttonShock.visible = true;
				buttonShock.restart();
				
				igorLever.finishCallback = leverDone;
				igorLever.play(13);
			}
		};
		
		getScreen().playSound(selectSound);
		buttonLoop.visible = false;
		buttonIntro.play(10);
	}
	
	private void updatePicksLeft(int picksLeft) {
		int a;
		for (a = 0; a < 4; a++) {
			Widget c = getScreen().getWidget(picksLeftFormat.replace("{n}", "" + a));
			// For example, picksLeft 2 shows only flc_2_picksleft and hides flc_0, flc_1 and
			// flc_3.
			c.visible = (picksLeft == a);
		}
	}

	/** The game of the bonus. */
	public AbstractGameScreen getScreen() {
		return game;
	}
}
