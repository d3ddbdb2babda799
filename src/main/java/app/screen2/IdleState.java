package app.screen2;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ComponentBase;
import app.client.wheel.ScreenController;

public class IdleState extends ScreenController {

	public IdleState(AbstractGameScreen game) {
		super(game);
	}

	@Override
	public void attachChild(ComponentBase parentComponent) {
	}

	@Override
	public void handleMessage(String event) {
	}
}
