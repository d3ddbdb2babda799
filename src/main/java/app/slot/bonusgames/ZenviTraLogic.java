/*
 * Runs the bonus-mode slot game: reel geometry, pay lines and wild ids are read from the shared
 * config, and autoplay is always on. Symbols map to win keys. When a bonus starts, a
 * ZenviTraController is installed as the current feature. The main screen is a ZenviTraBoard,
 * whose free spins clear the spin sound name. getWildSymbol turns the result cells into a credit
 * amount.
 */
package app.slot.bonusgames;

import app.client.MainGame;
import game.features.MainScreen;
import game.features.SlotGame;
import app.core.util.Pair;
import app.core.util.SymbolIds;

/**
 * Bonus mode slot logic with autoplay and the bonus pick game.
 */

public class ZenviTraLogic extends SlotGame {

	@Override
	public boolean isBonusMode()                     {return true;}
	@Override
	public String getSymbolSet()                     {return config.getSymbolSetName();}
	@Override
	public int getWildId()                       {return config.getWild2Id();}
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
	// win key depends on the symbol
	@Override
	public Pair<String, Integer> resolveSymbol(int reel_id, int sym_id, int row_id) {

		// Six symbol ids share one win key. The second member of the pair is 0 in every branch.
		if(sym_id == SymbolIds.SYMBOL_B ||
				sym_id == SymbolIds.SYMBOL_A3 ||
				sym_id == SymbolIds.SYMBOL_P ||
				sym_id == SymbolIds.SYMBOL_O ||
				sym_id == SymbolIds.SYMBOL_N ||
				sym_id == SymbolIds.SYMBOL_M ) {
			return new Pair("win_90_100", 0);
		}
		else if(sym_id == SymbolIds.SYMBOL_L) {
			return new Pair("win_125", 0);
		}
		else if(sym_id == SymbolIds.SYMBOL_K) {
			return new Pair("win_250", 0);
		}
		else if(sym_id == SymbolIds.SYMBOL_J) {
			return new Pair("win_500", 0);
		}
		else if(sym_id == SymbolIds.SYMBOL_I3) {
			return new Pair("win_1000", 0);
		}
		// Any id not listed above falls through to this pair.
		return new Pair("", 0);
	}

	@Override
	public String getSymbolName(int symbol_id) {
		// Ids 1 to 3 map to fixed frame names, and any other id uses the inherited name.
		switch(symbol_id) {
			case 1:  return "sym8_000";
			case 2:  return "sym9_000";
			case 3:  return "sym10_000";
			default: return super.getSymbolName(symbol_id);
		}
	}

	@Override
	public boolean isAutoplay() {
		return true;
	}
	// call bonus controller class
	@Override
	public void onBonusStart() {
		// The controller gets this game and runs the pick round through it.
		setFeature(new ZenviTraController(this));
	}
	@Override
	public MainScreen createMainScreen() {
		return new ZenviTraBoard(this);
	}

	@Override
	public int getWildSymbol() {
		// Default to zero amount
		int win = 0;
		int[] results = getResultCells();
		// A null or short result array, or a cell 2 of zero or less, leaves the amount at 0. For
		// example, cell 1 = 4 with a credit price of 2 and a total bet of 10 gives 4 * 2 * 10 =
		// 80.
		if (results != null && results.length >= 3) {
			// if there was a win then the amount is in cell 1
			if(results[2] > 0)
				win = results[1];
		}
		return win * MainGame.creditPrice * getTotalBet();
	}
}
