/*
 * Lets the player pick one of 11 extra-wild positions with left and right buttons. start sets
 * position 1, stops the sequencer, pushes the GUI, loops the pending sound, loads FREESPININTRO
 * and draws the carousel. onButton moves the position with wraparound or finishes. finish pops the
 * GUI, passes the position to setLanmeNo when the scene is a FreeSpinSlot, and then runs the
 * optional listener.
 */
package app.slots.feature;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.screen2.SlotGameScreen;

public class WildSymbolCycler {
	
	public WildSymbolCycler(AbstractGameScreen scene) {
		this.scene = scene;
		init();
	}
	
	private void init() {
		continueButton = "button_continue";
		leftButton = "button_l";
		rightButton = "button_r";
	}
	
	private AbstractGameScreen scene;
	public Callback listener;
	
	private static String continueButton;
	private static String leftButton;
	private static String rightButton;
	
	private int position;
	/**
	 * This is the wrap size used by prev and next, so positions run from 1 to 11.
	 */
	private final int SYMBOL_COUNT = 11;
	
	public void start() {
		position = 1;
		if (scene.getGame() instanceof SlotGameScreen) {
			((SlotGameScreen)scene.getGame()).stopSequencer();
		}
		scene.stopAllSounds();
		// This push is paired with the popGui in finish.
		scene.pushGui();
		scene.playSoundLooped("add_ttl_fg_pending", true);
		scene.loadScene("FREESPININTRO", true);
		refreshSymbols();
	}
	
	private void finish() {
		scene.popGui();
		if (scene instanceof FreeSpinSlot) {
			((FreeSpinSlot)scene).setLanmeNo(position);
		}
		// The listener is optional. Without one, finishing only pops the GUI and hands over the
		// position.
		if (listener != null) {
			listener.run();
		}
	}
	
	private void refreshSymbols() {
		// The four small sprites show two neighbours on each side of the large one. Position 1
		// shows 10 and 11, then 01 as the large sprite, then 02 and 03.
		scene.setSpriteName("ews_1", "symbols-extrawild-small_" + String.format("%02d", prev(prev(position))));
		scene.setSpriteName("ews_2", "symbols-extrawild-small_" + String.format("%02d", prev(position)));
		scene.setSpriteName("ews_3", "symbols-extrawild-small_" + String.format("%02d", next(position)));
		scene.setSpriteName("ews_4", "symbols-extrawild-small_" + String.format("%02d", next(next(position))));
		scene.setSpriteName("ew", "symbols-extrawild_" + String.format("%02d", position));
	}
	
	public void onButton(String text) {
		if (continueButton.equalsIgnoreCase(text)) {
			finish();
		} else if (leftButton.equalsIgnoreCase(text)) {
			scene.playSound("add_ttl_fg_arrow_button");
			position = prev(position);
			refreshSymbols();
		} else if (rightButton.equalsIgnoreCase(text)) {
			scene.playSound("add_ttl_fg_arrow_button");
			position = next(position);
			refreshSymbols();
		}
	}

	/**
	 * {@code i}'s previous position. e.g. 1 -> {@link #SYMBOL_COUNT}, 2 -> 1...
	 */
	private int prev(int i) {
		if (i == 1) {
			return SYMBOL_COUNT;
		}
		return i - 1;
	}
	
	/**
	 * {@code i}'s next position. e.g. {@link #SYMBOL_COUNT} -> 1, 1 -> 2...
	 */
	private int next(int i) {
		if (i == SYMBOL_COUNT) {
			return 1;
		}
		return i + 1;
	}

}
