/*
 * Configures the help variant: HelpGame runs as the primary flow, every reel gets the same
 * spacing, six symbols get pixel offsets, and a small symbol-to-animation mapping applies.
 */
package game.help;

import app.core.util.Pair;
import app.core.util.Point;
import app.core.util.SymbolIds;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.ui.AnimWidget;

public class HelpSlotConfig extends SlotGame
{
	@Override
	public SlotMachine createPrimaryFlow ()
	{
		return new HelpGame(this);
	}

	@Override
	public int getReelSpacing (int index)
	{
		// The index is ignored, so all reels use a spacing of 53.
		return 53;
	}

	@Override
	public Point getSymbolOffset (AnimWidget anim, int symbol)
	{
		if (symbol == SymbolIds.SHIP)
			return new Point(-6, -15);
		
		if (symbol == SymbolIds.FLOWER)
			return new Point(-11, -15);
		
		if (symbol == SymbolIds.CAPTAIN)
			return new Point(3, -1);
		
		if (symbol == SymbolIds.WILD)
			return new Point(1, -4);
		
		if (symbol == SymbolIds.COMPASS)
			return new Point(0, -2);
		
		if (symbol == SymbolIds.SALUTE)
			return new Point(0, -2);
		
		// Symbols not listed fall back to the inherited offset.
		return super.getSymbolOffset(anim, symbol);
	}

	@Override
	public Pair<String, Integer> resolveSymbol (int reel, int symbol, int pos)
	{
		// This check runs first, so a symbol equal to both SymbolIds.WILD and getWildId() maps to
		// add_themed_symbols_1.
		if (symbol == SymbolIds.WILD || symbol == SymbolIds.COMPASS)
			return new Pair<String, Integer>("add_themed_symbols_1", 0);
	
		if (symbol == getWildId())
			return new Pair<String, Integer>("add_wild_symbol", 0);
		
		return null;
	}
}
