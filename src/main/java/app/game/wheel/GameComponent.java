/*
 * A component that holds its game screen both as its base screen and as a typed game reference.
 */
package app.game.wheel;

public abstract class GameComponent extends ComponentBase {
	protected AbstractGameScreen game;

	public GameComponent(AbstractGameScreen g) {
		super(g);
		game = g;
	}

	public AbstractGameScreen getGame() {
		return game;
	}
}
