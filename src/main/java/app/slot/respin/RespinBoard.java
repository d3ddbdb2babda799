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
		game.disableWidget("button_line_1");
		game.disableWidget("button_line_3");
		game.disableWidget("button_line_5");
		game.disableWidget("button_line_7");
		game.disableWidget("button_line_9");
	}
}
