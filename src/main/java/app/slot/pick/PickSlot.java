/*
 * Configures a reel-based slot game with wilds and no bonus, passing most settings straight
 * through from the inherited config. Symbol ids 1 to 3 get local animation prefixes, and every
 * symbol resolves to a random win sound with a zero value.
 */
package app.slot.pick;

import app.core.util.Pair;
import game.features.SlotGame;

public class PickSlot extends SlotGame 
{

	@Override
	public boolean usesReels() {
		return true;
	}
	
	@Override
	public String getBaseSymbol() {
		 return config.getBaseSymbol();
	}
	
	@Override
	public int getMatchSymbol() {
		 return config.getMatchSymbol();
	}

	@Override
	public int getRowMultiplier() {
		 return config.rowMultiplier;
	}
	
	@Override
	public int getScatterSymbol() {
		 return config.getScatterSymbol();
	}

	@Override
	public int getSymbolCount() {
		return config.symbolCount;
	}
	
	@Override
	public int getColumnCount() {
		return config.columnCount;
	}

	@Override
	public int getLineCount() {		
		return config.lineCount;
	}

	@Override
	public boolean isWildEnabled() {	
		return true;
	}

	@Override
	public Pair<String, Integer> resolveSymbol(int value, int winTypeId, int scorerId) {
		return new Pair<String, Integer>(randomWinSound(), 0);
	}	

	@Override
	public String getSymbolName(int symbolId) {
		switch (symbolId) {
		case 1: return "sym10_";
		case 2: return "sym11_";
		case 3: return "sym12_";
		}
		return super.getSymbolName(symbolId);
	}
	
	@Override
	public boolean hasBonus(int wins) {
		return false;
	}
	
}
