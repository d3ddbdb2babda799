/*
 * A callback contract with a variadic event method and a separate done method.
 */
package app.game.wheel;

public interface GameEventListener {
	void onEvent(Object... arg);

	void onDone();
}
