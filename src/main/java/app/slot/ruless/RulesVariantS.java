/*
 * Slot variant rules that read geometry, wild, scatter and pay-line settings from the inherited
 * config and enable expanding wilds. The win sound depends on the center symbol, hybrid ids 1 to 3
 * map to their own frame prefixes, and symbols 2 and 3 both trigger the bonus.
 */
package app.slot.ruless;

import game.features.SlotGame;
import app.core.util.Pair;
import app.core.util.SymbolIds;

public class RulesVariantS extends SlotGame {
	
	@Override
	public boolean isSupported() {
		return true;
	}
	
	@Override
	public String getVariantName() {
		return config.getVariantName();
	}
	
	@Override
	public int getWildId() {
		return config.getWildId();
	}

	@Override
	public int getWildMultiplier() {
		return config.wildMultiplier;
	}

	@Override
	public int getScatterId() {
		return config.getScatterId();
	}
	
	@Override
	public int getReelCount() {
		return config.reelCount;
	}
	
	@Override
	public int getRowCount() {
		return config.rowCount;
	}
	
	@Override
	public int getPayLineCount() {
		return config.payLineCount;
	}
	
	// special features
	@Override
	public boolean hasExpandingWilds() {
		return true;
	}

	/** Intro/Win Sounds*/
	@Override
	public Pair<String, Integer> resolveSymbol(int symbolAt, int centerSymbol, int offset) {
		// The checks run in order, so the first matching center symbol picks the sound. Any symbol
		// other than K, I3 or G falls back to a random win sound, and the Integer part is 0 in
		// every branch.
		if (centerSymbol == SymbolIds.SYMBOL_K) {
			return new Pair<String, Integer>("threedolphin", 0);
		} else if (centerSymbol == SymbolIds.SYMBOL_I3) {
			return new Pair<String, Integer>("electroscat", 0);
		} else if (centerSymbol == SymbolIds.SYMBOL_G) {
			return new Pair<String, Integer>("dolphin", 0);
		}
		return new Pair<String, Integer>(randomWinSound(), 0);
	}
	
	/** Symbol by hybrid id. */
	@Override
	public String getSymbolName(int value) {
		switch (value) {
		case 1:	return "sym11_0";
		case 2:	return "sym10_00";
		case 3:	return "sym13_00";
			default:
				return super.getSymbolName(value);
		}
	}
	
	/** Has Bonus Feature */
	@Override
	public boolean hasBonus(int symbol) {
		return symbol == 2 || symbol == 3;
	}
}
