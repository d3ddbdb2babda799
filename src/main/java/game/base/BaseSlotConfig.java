/*
 * Configures the pirate slot for the base game, with BaseGame as its primary flow, and maps
 * symbols to animation names that each carry a zero second value.
 */
package game.base;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.game.gamble.SlotMachine;
import app.slot.pirate.PirateSlotGame;

public class BaseSlotConfig extends PirateSlotGame
{
	@Override
	public SlotMachine createPrimaryFlow ()
	{
		return new BaseGame(this);
	}
	
	@Override
	public Pair<String, Integer> resolveSymbol (int reel, int symbol, int pos)
	{
		// While any win is counted, no animation is chosen, so null comes back before any symbol
		// check.
		if (getWinCount() > 0)
			return null;
			
		// A stop at this position takes precedence over the symbol itself and maps to wild.
		if (getScorer().hasStop(pos))
			return new Pair<String, Integer>("wild", 0);
			
		if (symbol == SymbolIds.CANNON)
			return new Pair<String, Integer>("cannon", 0);
			
		if (symbol == SymbolIds.SHIP)
			return new Pair<String, Integer>("ship", 0);
			
		if (symbol == SymbolIds.FLOWER)
			return new Pair<String, Integer>("parrot", 0);

		if (symbol == SymbolIds.CAPTAIN)
			return new Pair<String, Integer>("captain", 0);
			
		if (symbol == SymbolIds.WILD)
			return new Pair<String, Integer>("wild", 0);
			
		// Unlisted symbols get no animation.
		return null;
	}
}
