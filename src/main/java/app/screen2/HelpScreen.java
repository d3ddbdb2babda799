/*
 * Help screen state: attaching it loads the HELP scene, and the start button message plays the
 * spin sound and returns to the game screen.
 */
package app.screen2;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ComponentBase;
import app.game.wheel.GameComponent;

public class HelpScreen extends GameComponent {

	public HelpScreen(AbstractGameScreen game) {
		super(game);
	}

	@Override
	public void attachChild(ComponentBase parentComponent) {
		game.loadScene("HELP", true);
	}

	@Override
	public void handleMessage(String event) {
		// The match ignores case, so any casing of the start button name closes help.
		if (SlotGameScreen.buttonStartName.equalsIgnoreCase(event)) {
			getGame().playSound(SlotGameScreen.sndSpinName);
			closeHelp();
		}
	}


	public void closeHelp() {
		getGame().getOrCreateGameScreen();
	}
}
