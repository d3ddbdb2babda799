/*
 * Runs a pick bonus on its own screen. Attaching shows a win dialog for one second, then loads the
 * bonus scene, opens the doors and enables a continue button bound to the start key. Continue
 * makes twenty machine animations clickable. Each pick reads a state value keyed by the running
 * pick count and adds it either to the remaining count or to the multiplier, and a zero pick ends
 * the round with an exit dialog. Exit closes the doors, rebinds the start key to the normal start
 * button and clears the screen. The locked flag lets one pick run at a time, and doorsClosed flips
 * on every door toggle.
 */
package app.lorravio;

import app.game.gamble.SlotGame;
import scene.action.Actions;
import app.core.util.ButtonIds;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.gui.Widget;
import app.screen2.ScreenBase;
import app.screen2.SlotGameScreen;
import app.ui.AnimWidget;

public class BonusRound extends ScreenBase {

    /** The game of this screen: a game of the family. */
    @Override
    public SlotGame getGame() {
        return (SlotGame) game;
    }

    protected SlotGame api() {
        return getGame();
    }

	private static final String BONUS_LEFT_DOOR = "bonus_left_door";
	private static final String BONUS_RIGHT_DOOR = "bonus_right_door";
	/**
	 * The four name arrays are indexed by machine 0 to 19, and the constructor fills them with
	 * suffixes 1 to 20, so index 0 holds "anim_mach_wait_1".
	 */
	private static final String[] MACH_WAIT_ANIMS = new String[20];
	private static final String[]  MACH_OPEN_ANIMS = new String[20];
	private static final String[]  MASH_LABELS = new String[20];
	private static final String[]  FS_MPL_X_LABELS = new String[20];
	private static final String ANIM_BONUS_STOP = "anim_bonus_stop";
	private static final String WIN_DIALOG = "win_dialog";
	private static final String BONUS_MSG_WINDOW_TXT = "bonus_msg_window_txt";
	private static final String BUTTON_CONTINUE = "button_continue";
	private static final String LB_FS_LEFT = "lb_fs_left";
	private static final String LB_FS_MPL = "lb_fs_mpl";
	private static final String DIALOG = "dialog";
	private static final String CHICK = "chick";
	private static final String BONUS_DIALOG_TXT1 = "bonus_dialog_txt1";
	private static final String BONUS_DIALOG_TXT2 = "bonus_dialog_txt2";
	private static final String BUTTON_EXIT_BONUS = "button_exit_bonus";
	private static final String LB_FS_LEFT1 = "lb_fs_left1";
	private static final String LB_FS_MPL1 = "lb_fs_mpl1";

	/**
	 * Set when a pick starts and cleared only when a non-empty pick's open animation ends, so
	 * after a zero pick it stays set and no further picks run.
	 */
	private boolean locked = false;
	/**
	 * Incremented before use, so the first pick reads state value 1, the second value 2, and so
	 * on.
	 */
	private int clickCount = 0;
	/**
	 * Starting values of the remaining count and the multiplier shown on the bonus labels before
	 * any pick.
	 */
	private int lanmeNoLeft = 1;
	private int multiplier = 2;
	private boolean doorsClosed = false;

	public BonusRound(AbstractGameScreen api) {
		super(api);
		// The arrays are static, so every construction writes the same twenty names into them
		// again.
		for (int x = 0; x < 20; x++) {
			MACH_WAIT_ANIMS[x] = "anim_mach_wait_" + (x+1);
			MACH_OPEN_ANIMS[x] = "anim_mach_open_" + (x+1);
			MASH_LABELS[x] = "lb_mash_" + (x+1);
			FS_MPL_X_LABELS[x] = "lb_fs_mpl_x_" + (x+1);
		}
	}

	@Override
	public void onAttach(ComponentBase p) {
		api().stopAllSounds();
		api().playSoundLooped("tl_free games_ambient", true);
		api().showWidget(WIN_DIALOG);
		api().showWidget("lanmeno");
		// After 1000 ms the dialogs are hidden and the bonus scene is set up.
		api().addTimer(1000, new Callback() {
			@Override
			public void run() {
				api().setWidgetVisible(WIN_DIALOG, false);
				api().setWidgetVisible("lanmeno", false);
				prepareBonusStart();
			}
		});
	}

	private void prepareBonusStart() {
		api().loadScene("BONUS", true);
		for (String pick : MACH_WAIT_ANIMS) {
			api().getAnim(pick).frameMillis = 10;
		}
		api().setText(LB_FS_LEFT, ""+lanmeNoLeft);
		api().setText(LB_FS_MPL, ""+multiplier);
		// Continue stays disabled while the doors move; the door callback enables it and maps the
		// start key to it.
		api().setWidgetEnabled(BUTTON_CONTINUE, false);
		toggleDoors(new Callback() {
			@Override
			public void run() {
				api().enableWidget(BUTTON_CONTINUE);
				api().getKeyMap().put(ButtonIds.START_KEY, BUTTON_CONTINUE);
			}
		});
	}

	private void toggleDoors(Callback onDone) {
		api().playSound(doorsClosed ? "add_door_close" : "add_door_open");
		Widget leftWall = api().getWidget(BONUS_LEFT_DOOR);
		Widget rightWall = api().getWidget(BONUS_RIGHT_DOOR);
		rightWall.visible = true;
		leftWall.visible = true;
		// Both target offsets are read from doorsClosed before it flips, so the first call moves
		// the left door 400 left and the right door 400 right, and the next call reverses this.
		// Only the right door's move carries onDone, so it runs once, after 1000 ms.
		Actions.moveBetween(leftWall, 1000, leftWall.position, leftWall.position.offset(doorsClosed ? 400 : -400, 0), null);					
		Actions.moveBetween(rightWall, 1000, rightWall.position, rightWall.position.offset(doorsClosed ? -400 : 400, 0), onDone);					
		doorsClosed = !doorsClosed;
	}

	private void onMachineClicked(final int index) {
		if (locked) {
			return;
		}
		locked = true;
		clickCount++;
		api().playSound("add_machinery_click");
		final AnimWidget waitAnim = api().getAnim(MACH_WAIT_ANIMS[index]);
		final AnimWidget openAnim = api().getAnim(MACH_OPEN_ANIMS[index]);
		// Removing the click area stops the same machine from being picked twice.
		waitAnim.removeClickArea();
		// Example: 103 gives addsMultiplier and value 3, so the multiplier goes from 2 to 5; 4
		// raises the remaining count from 1 to 5; 100 is not above 100 and adds 100 to the
		// remaining count; 0 marks the pick empty and adds nothing.
		int value = api().getStateValue(clickCount); // above 100 raises the multiplier, 0 ends the picks
		final boolean addsMultiplier = value > 100;
		if (value > 100) {
			value -= 100;
		}
		final boolean isEmpty = value == 0;
		api().setText(MASH_LABELS[index], ""+value);
		api().setText(FS_MPL_X_LABELS[index], "x");
		// Totals change at once, but their labels are refreshed only when the open animation
		// finishes.
		if (addsMultiplier) {
			multiplier += value;
		} else {
			lanmeNoLeft += value;
		}
		waitAnim.visible = false;
		openAnim.finishCallback = new Callback() {
			@Override
			public void run() {
				// Cleared first so a later replay of this animation does not run the handler
				// again.
				openAnim.finishCallback = null;
				if (!isEmpty) {
					api().playSound("add_comeout_item");
					api().showWidget(MASH_LABELS[index]);
					if(addsMultiplier){
						api().showWidget(FS_MPL_X_LABELS[index]);
					}
					api().setText(LB_FS_LEFT, ""+lanmeNoLeft);
					api().setText(LB_FS_MPL, ""+multiplier);
					locked = false;
				} else {
					AnimWidget stopAnim = api().getAnim(ANIM_BONUS_STOP);
					// The stop animation is moved onto the picked machine before it plays.
					stopAnim.setPosition(waitAnim.position);
					stopAnim.finishCallback = new Callback() {
						@Override
						public void run() {
							stopAnim.finishCallback = null;
							showExitDialog();
						}
					};
					stopAnim.play(10);
				}
			}
		};
		openAnim.play(10);
	}

	private void showExitDialog(){
		// Every machine loses its click area, so no pick can start while the exit dialog is shown.
		for (String pick : MACH_WAIT_ANIMS) {
			api().getAnim(pick).removeClickArea();
		}
		api().playSound("add_instructor_image_comeup");
		api().setText(LB_FS_LEFT1, ""+lanmeNoLeft);
		api().setText(LB_FS_MPL1, ""+multiplier);
		api().showWidget(DIALOG);
		api().showWidget(CHICK);
		api().showWidget(BONUS_DIALOG_TXT1);
		api().showWidget(BONUS_DIALOG_TXT2);
		api().showWidget(BUTTON_EXIT_BONUS);
		api().showWidget(LB_FS_LEFT1);
		api().showWidget(LB_FS_MPL1);
		api().enableWidget(BUTTON_EXIT_BONUS);
		api().getKeyMap().put(ButtonIds.START_KEY, BUTTON_EXIT_BONUS);
	}

	@Override
	public void onMessage(String callback) {
		// Message names are compared ignoring case.
		if (BUTTON_CONTINUE.equalsIgnoreCase(callback)) {
			api().playSound("button");
			api().setWidgetVisible(BUTTON_CONTINUE, false);
			api().setWidgetVisible(BONUS_MSG_WINDOW_TXT, false);
			api().setWidgetVisible(WIN_DIALOG, false);
			for (int x = 0; x < MACH_WAIT_ANIMS.length; x++) {
				// Each click handler captures its own copy of the loop index, so it reports the
				// machine it was attached to.
				final int index = x;
				api().getAnim(MACH_WAIT_ANIMS[x]).addClickArea(new Callback() {
					@Override
					public void run() {
						onMachineClicked(index);
					}
				});
			}
		} 
		else if (BUTTON_EXIT_BONUS.equalsIgnoreCase(callback)) {
			api().clickWidget(BUTTON_EXIT_BONUS);
			api().setWidgetVisible(DIALOG, false);
			api().setWidgetVisible(CHICK, false);
			api().setWidgetVisible(BONUS_DIALOG_TXT1, false);
			api().setWidgetVisible(BONUS_DIALOG_TXT2, false);
			api().setWidgetVisible(BUTTON_EXIT_BONUS, false);
			api().setWidgetVisible(LB_FS_LEFT1, false);
			api().setWidgetVisible(LB_FS_MPL1, false);
			// The doors were opened at the start, so this toggle closes them; only after they
			// finish is the start key rebound and the screen cleared.
			toggleDoors(new Callback() {
				@Override
				public void run() {
					api().getKeyMap().put(ButtonIds.START_KEY, SlotGameScreen.buttonStartName);
					clearAll();	
				}
			});
		}
	}
}
