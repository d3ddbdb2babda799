package app.screen2;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ComponentBase;
import app.client.wheel.ScreenController;

public class HelpScreen extends ScreenController {

	public HelpScreen(AbstractGameScreen game) {
		super(game);
	}

	@Override
	public void attachChild(ComponentBase parentComponent) {
		game.showLayer("HELP", true);
	}

	@Override
	public void handleMessage(String event) {
		if (SlotGameScreen.buttonStartName.equalsIgnoreCase(event)) {
			getGame().playSound(SlotGameScreen.sndSpinName);
			closeHelp();
		}
	}


	public void closeHelp() {
		getGame().getTurnScreen();
	}
}
