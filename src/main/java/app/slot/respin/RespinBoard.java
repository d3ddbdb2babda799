/*
 * Extends the main screen so that disabling buttons also disables line buttons 1, 3, 5, 7 and 9.
 */
package app.slot.respin;

import game.features.MainScreen;
import app.game.wheel.AbstractGameScreen;

/**
 * Main screen that also disables the line buttons.
 */

public class RespinBoard extends MainScreen {
	public RespinBoard(AbstractGameScreen screen) {
		super(screen);
	}
	@Override
	public void disableButtons() {
		super.disableButtons();
		// Only odd-numbered line buttons are disabled here; even-numbered ones keep whatever state
		// the inherited call leaves.
		game.disableButton("button_line_1");
		game.disableButton("button_line_3");
		game.disableButton("button_line_5");
		game.disableButton("button_line_7");
		game.disableButton("button_line_9");
	}
}
