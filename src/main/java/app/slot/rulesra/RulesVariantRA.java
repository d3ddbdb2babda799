/*
 * Slot variant rules that pass reel geometry, wild, scatter and pay-line values straight through
 * from the inherited config and turn on expanding wilds. It also overrides three game hooks: every
 * win sound is a random pick, hybrid ids 1 to 3 get their own symbol name prefixes, and only
 * symbol 2 starts the bonus.
 */
package app.slot.rulesra;

import game.features.SlotGame;
import app.core.util.Pair;

public class RulesVariantRA extends SlotGame {
	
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
		// All three arguments are ignored, and the Integer half of the pair is always 0.
		return new Pair<String, Integer>(randomWinSound(), 0);
	}
	
	/** Symbol by hybrid id. */
	@Override
	public String getSymbolName(int value) {
		switch (value) {
		case 1:	return "sym10_";
		case 2:	return "sym11_";
		case 3:	return "sym12_";
		default:
			return super.getSymbolName(value);
		}
	}
	
	/** Has Bonus Feature */
	@Override
	public boolean hasBonus(int symbol) {
		return symbol == 2;
	}
}
