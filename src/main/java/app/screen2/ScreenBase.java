package app.screen2;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.GameComponent;

public abstract class ScreenBase extends GameComponent {

	public ScreenBase(AbstractGameScreen game) {
		super(game);
	}

	public void clearAll() {
		game.stopAllSounds();
		game.getOrCreateGameScreen();
	}
}
