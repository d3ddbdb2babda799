package app.screen2;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ComponentBase;
import app.game.wheel.GameComponent;

public abstract class ScreenBase extends GameComponent {

	public ScreenBase(AbstractGameScreen game) {
		super(game);
	}

	public void clearAll() {
		game.stopAllSounds();
		game.getOrCreateGameScreen();
	}

	// Some screens show themselves and take their buttons under these names (family C among others).

	@Override
	public void attachChild(ComponentBase parent) {
		onAttach(parent);
	}

	public void onAttach(ComponentBase parent) {
		onEnter(parent);
	}

	public void onEnter(ComponentBase parent) {
	}

	@Override
	public void handleMessage(String message) {
		onMessage(message);
	}

	public void onMessage(String message) {
		onButton(message);
	}

	public void onButton(String message) {
	}

	// The frame hook of the bonus screens that call it update (family A).

	@Override
	public void initDefaults() {
		update();
	}

	public void update() {
	}
}
