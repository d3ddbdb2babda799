package A.A.G.D.lines;

import app.game.wheel.AbstractGameScreen;
import game.features.MainScreen;

public class LinesHiddenSlot extends MainScreen {

	public LinesHiddenSlot(AbstractGameScreen gameScreen) {
		super(gameScreen);
	}

	@Override
	public void disableButtons() {
		super.disableButtons();
		
		navigator.disable("button_line_1");
		navigator.disable("button_line_3");
		navigator.disable("button_line_5");
		navigator.disable("button_line_7");
		navigator.disable("button_line_9");
	}
}
