package app.screen2;

import app.game.wheel.AbstractGameScreen;
import app.client.wheel.ScreenController;

public abstract class ScreenBase extends ScreenController {

	public ScreenBase(AbstractGameScreen game) {
		super(game);
	}

	public void clearAll() {
		game.stopAllSounds();
		game.getTurnScreen();
	}
}
