/*
 * Runs a pick-one mini bonus that reveals how many free spins were won. start() reads the count
 * from the handler and plays an intro animation, whose finish callback arms five looping girl
 * buttons. A pick disables every button, fills the five labels and reveals each girl on a timer,
 * and the last timer calls finish(), which maps the action key to the start button. Pressing that
 * button through onButton() restores the key, hides the bonus widgets and runs the callback given
 * to the constructor, so start() must come first.
 */
package game.slot.bonus2;

import app.game.wheel.Callback;
import app.screen2.SlotGameScreen;
import app.core.util.ButtonIds;
import app.ui.AnimWidget;

import com.badlogic.cgdx.graphics.Color;

import java.util.Random;

public class LanmeNoController {
	/**
	 * Static arrays are rebuilt by every constructor; indexes 0 to 4 line up across all four, so
	 * girl i owns heart i, heart_boom i and label i.
	 */
	private static String[] girlNames, heartNames, heartBoomNames, lbNames;
	private static String ambientSound, startButton;
	private ReelGame host;
	private Callback callback;
	private int spinCount;
	
	/**
	 * The only counts the bonus will show; the four values other than the real count fill the
	 * unpicked labels.
	 */
	private final int[] spinOptions = {7, 10, 15, 20, 23};
	
	public LanmeNoController(ReelGame host, Callback callback) {
		this.host = host;
		this.callback = callback;
		initNames();
	}
	
	private void initNames() {
		ambientSound = "minibonus_ambient";
		startButton = "button_free_start";

		girlNames = new String[5];
		heartNames = new String[5];
		heartBoomNames = new String[5];
		lbNames = new String[5];
		for (int i = 0; i < 5; i++) {
			girlNames[i] = "girls_" + (i + 1);
			heartNames[i] = "heart_" + (i + 1);
			heartBoomNames[i] = "heart_boom_" + (i + 1);
			lbNames[i] = "lb_fs_rak_" + (i + 1);
		}
	}
	
	public void start() {
		// A count not in spinOptions falls back to the first option, so a counter of 12 is shown
		// as 7 spins.
		spinCount = host.getHandler().getCounter(1);
		boolean validCount = false;
		for (int c : spinOptions) {
			if (spinCount == c) {
				validCount = true;
				break;
			}
		}
		if (!validCount) {
			spinCount = spinOptions[0];
		}
		
		
		host.stopSequencer();
		host.getHandler().stopAllSounds();
		host.getHandler().playSound("minibonus_intro");
		final AnimWidget lanmeNo = host.getHandler().getAnimWidget("free_spins");
		// The callback clears itself before arming the buttons, so a later finish of the same
		// widget does not arm them twice.
		lanmeNo.finishCallback = new Callback() {
			@Override public void run() {
				lanmeNo.finishCallback = null;
				lanmeNo.playing = false;
				setupGirlButtons();
			}
		};
		lanmeNo.play(16);
	}
	
	private void setupGirlButtons() {
		host.getHandler().stopAllSounds();
		host.getHandler().playSoundLooped(ambientSound, true);
		host.getHandler().removeWidgets("freeback");
		host.getHandler().removeWidgets("free_txt");
		for (int i = 0; i < girlNames.length; i++) {
			AnimWidget btn = host.getHandler().getAnimWidget(girlNames[i]);
			// Each button restarts from frame 0 and loops; onGirlPicked later plays it from frame
			// 32 without looping, so the finish callback set there fires.
			btn.frameMillis = 15;
			final int girlIndex = i;
			btn.setAction(new Callback() {
				@Override public void run() {
					onGirlPicked(girlIndex);
				}
			});
			btn.startFrame = 0;
			btn.setLooping(true);
			btn.playing = true;
			btn.restart();
		}
	}
	
	private void onGirlPicked(final int index) {
		// Click areas are removed first so a second pick cannot start another reveal while this
		// one runs.
		for (String btn : girlNames) {
			host.getHandler().getAnimWidget(btn).removeClickArea();
		}
		host.getHandler().setWidgetVisible("free_txt", false);
		
		AnimWidget boom = host.getHandler().getAnimWidget(heartBoomNames[index]);
		final AnimWidget heart = host.getHandler().getAnimWidget(heartNames[index]);
		
		// The heart of the picked girl plays only after its burst animation ends; it is played
		// again when the last girl finishes.
		boom.finishCallback = new Callback() {
			@Override public void run() {
				boom.finishCallback = null;
				boom.stop();
				boom.playing = false;
				heart.play(20);
			}
		};
		host.getHandler().playSound("pick_girl_heart");
		boom.play(20);
		
		fillPickButtons(index);
		
		// Girl i is revealed after 500 * (i + 1) ms, so 500 to 2500 ms, and finish() runs 2500 ms
		// after the last, at 5000 ms.
		int delay = 0;
		for (int i = 0; i < girlNames.length; i++) {
			final int girlIndex = i;
			delay += 500;
			final AnimWidget girl = host.getHandler().getAnimWidget(girlNames[i]);
			host.getHandler().addTimer(delay, new Callback() {
				@Override public void run() {
					girl.stop();
					girl.finishCallback = new Callback() {
						@Override public void run() {
							girl.finishCallback = null;
							host.getHandler().playSound((girlIndex + 1) + "_girl");
							// Only the last girl's finish plays the win sound for the picked
							// index, after every other girl has had its own sound.
							if (girlIndex == girlNames.length - 1) {
								host.getHandler().playSound((index + 1) + "_girl_win");
								heart.play(20);
							}
							host.getHandler().removeWidgets(lbNames[girlIndex]);
						}
					};
					girl.startFrame = 32;
					girl.setLooping(false);
					girl.restart();
				}
			});
		}
		delay += 2500;
		host.getHandler().addTimer(delay, new Callback() {
			@Override public void run() {
				finish();
			}
		});
	}
	
	private void fillPickButtons(int index) {
		Random rnd = new Random();
		// With spinCount 15 the picks are {7, 10, 20, 23}; since spinCount is always one of the
		// five options, exactly four values fill the array.
		int[] picks = new int[spinOptions.length - 1];
		int slackCount = 0;
		for (int p : spinOptions) {
			if (spinCount != p) picks[slackCount++] = p;
		}
		
		// Each position swaps with a random index anywhere in the array, mixing the order of the
		// decoy counts.
		for (int i = 0; i < picks.length; i++) {
			int swapIdx = rnd.nextInt(picks.length);
			int swapVal = picks[i];
			picks[i] = picks[swapIdx];
			picks[swapIdx] = swapVal;
		}
		int idx = 0;
		// idx moves only on unpicked labels, so with index 2 labels 0, 1, 3, 4 take picks[0..3] in
		// white and label 2 shows the real count in yellow.
		for (int i = 0; i < lbNames.length; i++) {
			host.getHandler().setLabelText(lbNames[i], "" + 
					(index == i ? spinCount : picks[idx++]));
			host.getHandler().getLabel(lbNames[i]).color = index == i ? Color.YELLOW : Color.WHITE;
		}
	}
	
	private void finish() {
		host.getHandler().stopAllSounds();
		host.getHandler().playSound("minibonus_end");
		host.getHandler().setLabelText("lb_count_fs", "" + spinCount);
		host.getHandler().removeWidgets("lb_count_fs");
		host.getHandler().removeWidgets("free_dialog");
		host.getHandler().removeWidgets(startButton);
		// Pressing the action key now acts as the start button, which onButton handles.
		host.getHandler().getKeyMap().put(ButtonIds.ACTION, startButton);
	}
	
	public void onButton(String name) {
		if (startButton.equalsIgnoreCase(name)) {
			// The action key goes back to the normal start button before the bonus widgets are
			// hidden.
			host.getHandler().getKeyMap().put(ButtonIds.ACTION, SlotGameScreen.buttonStartName);
			host.getHandler().setWidgetVisible(startButton, false); 
			host.getHandler().setWidgetVisible("free_dialog", false);
			host.getHandler().setWidgetVisible("lb_count_fs", false);
			host.getHandler().setWidgetVisible("freeback", false);
			host.getHandler().setWidgetVisible("free_txt", false);
			
			for (int i = 0; i < 5; i++) {
				host.getHandler().setWidgetVisible(girlNames[i], false);
				host.getHandler().setWidgetVisible(heartNames[i], false);
				host.getHandler().setWidgetVisible(heartBoomNames[i], false);
				host.getHandler().setWidgetVisible(lbNames[i], false);
			}
			
			// The callback runs before the button sound, so whatever it starts comes before that
			// sound.
			fireCallback();
			host.getHandler().playSound("button");
		}
	}
	
	private void fireCallback() {
		if (callback != null) callback.run();
	}
}
