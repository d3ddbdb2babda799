/*
 * State that does nothing: attaching it loads no scene, and every message is ignored.
 */
package app.screen2;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ComponentBase;
import app.game.wheel.GameComponent;

public class IdleState extends GameComponent {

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
