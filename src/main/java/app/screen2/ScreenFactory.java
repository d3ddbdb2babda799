/*
 * Builds the screen states for one game screen; the help, null, game and idle creators each return
 * a new object bound to the host given at construction.
 */
package app.screen2;

import app.game.wheel.AbstractGameScreen;

public class ScreenFactory {

	protected AbstractGameScreen host;


	public ScreenFactory(AbstractGameScreen game) {
		host = game;
	}

	public ScreenBase createBaseState() {
		return null;
	}

	public HelpScreen createHelpState() {
		return new HelpScreen(host);
	}

	public NullScreen createNullState() {
		return new NullScreen(host);
	}

	public SlotGameScreen createGameState() {
		return new SlotGameScreen(host);
	}

	public IdleState createIdleState() {
		return new IdleState(host);
	}
}
