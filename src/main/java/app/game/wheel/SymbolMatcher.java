/*
 * A predicate over a win line string that decides whether it matches.
 */
package app.game.wheel;

public interface SymbolMatcher {
	boolean matches(String winLine);
}
