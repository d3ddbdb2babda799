/*
 * Runs a slot game whose layout and win limits are read from config, with wilds on and the feature
 * always blocked. Symbols 1 to 3 have fixed name prefixes, and symbol 2 alone counts as a bonus.
 */
package valviria.base;

import app.core.util.Pair;
import game.features.SlotGame;

public class BaseValviRia extends SlotGame {
	@Override
	public boolean isWildEnabled() {
		return true;
	}
	
	@Override public String getSymbolPrefix() { return config.getPrefix(); }
	@Override public int getRowCount() {return config.getRowCount();}
	@Override public int getWildMultiplier() {return config.wildMultiplier;}
	@Override public int getReelCount() {return config.getReelCount();}
	@Override public int getMinWinCount() {return config.minWinCount;}
	@Override public int getMaxWinCount() {return config.maxWinCount;}
	@Override public int getMaxLines() {return config.maxLines;}
	
	@Override
	public boolean isFeatureBlocked() {
		return true;
	}
	
	@Override
	public Pair<String, Integer> resolveSymbol(final int winCount, final int symbol, final int row) {
		// Ignores all three arguments and pairs the string from randomWinSound with 0.
		return new Pair<String, Integer>(randomWinSound(),0);
	}
	
	@Override
	public String getSymbolName(final int symbol) {
		switch (symbol) {
			// Ids 1 to 3 map to sym10_ through sym12_, and any other id uses the inherited naming.
			case 1: return "sym10_";
			case 2: return "sym11_";
			case 3: return "sym12_";
			default: return super.getSymbolName(symbol); 
		}
	}
	
	@Override
	public boolean hasBonus(final int symbol) {
		// The bonus symbol is also the one named sym11_.
		return symbol == 2;
	}
}
