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
		
		game.disableWidget("button_line_1");
		game.disableWidget("button_line_3");
		game.disableWidget("button_line_5");
		game.disableWidget("button_line_7");
		game.disableWidget("button_line_9");
	}
}
