/*
 * A contract for a reel's symbol supply and its check against expected symbols.
 */
package app.game.wheel;

public interface ReelStripSource {
	int nextSymbol();

	void setExpectedSymbols(String symbols);

	boolean matchesExpected();

	void setReel(AnimatedWheel reel);

	void setGame(AbstractGameScreen gameScreen);
}
