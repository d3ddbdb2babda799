/*
 * Defines a bonus-mode slot game whose main screen is a MoreFreeGameBoard built around this game,
 * with reel, row, payline and wild values read from the inherited config. Symbols 1 to 3 get their
 * own name prefixes, and symbols 2 and 3 count as bonus symbols.
 */
package app.slot.morefree;

import game.features.MainScreen;
import game.features.SlotGame;
import app.core.util.Pair;

/**
 * Bonus mode slot logic that uses the MoreFreeGameBoard.
 */

public class MoreFreeGameLogic extends SlotGame {
    @Override
    public MainScreen createMainScreen() {
        return new MoreFreeGameBoard(this);
    }

	@Override
	public boolean isBonusMode() {return true;}
	@Override
	public String getSymbolSet()                     {return config.getSymbolSetName();}
	@Override
	public int getWildId()                       {return config.getWildChar();}
	@Override
	public int getWildMultiplier()                       {return config.wildMultiplier;}
	@Override
	public int getWildSymbol2()                      {return config.getWild1Id();}
	@Override
	public int getReelCount()                        {return config.reelCount;}
	@Override
	public int getRowCount()                         {return config.rowCount;}
	@Override
	public int getPayLineCount()                     {return config.payLineCount;}
	@Override
	public boolean usesPaylines()                    {return true;}
	/**
	 * Ignores reel, symbol and row, so each call returns a random win sound paired with 0.
	 */
	@Override
	public Pair<String, Integer> resolveSymbol(int reel_id, int sym_id, int row_id) {return new Pair<>(randomWinSound(), 0);}

	@Override
	public String getSymbolName(int symbol_id) {
		switch(symbol_id) {
			case 1:  return "sym10_";
			case 2:  return "sym11_";
			case 3:  return "sym12_";
			// Any other id, including 0 or negatives, falls back to the inherited naming.
			default: return super.getSymbolName(symbol_id);
		}
	}
	@Override
	public boolean hasBonus(int symbol_id) {
		// Symbol 1 has its own name prefix but is not a bonus symbol.
		return symbol_id == 2 ||
				symbol_id == 3;
	}
}
