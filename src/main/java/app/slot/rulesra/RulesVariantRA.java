package app.slot.rulesra;

import game.features.SlotGame;
import app.core.util.Pair;

public class RulesVariantRA extends SlotGame {
	
	@Override
	public boolean needsConfig() {
		return true;
	}
	
	@Override
	public String getSymbolStrip() {
		return config.buildSymbols();
	}
	
	@Override
	public int getWildId() {
		return config.getWildChar();
	}

	@Override
	public int getWildMultiplier() {
		return config.wildMultiplier;
	}

	@Override
	public int getScatterSymbol() {
		return config.getScatterChar();
	}
	
	@Override
	public int getFeatureMinCount() {
		return config.featureScatterCount;
	}
	
	@Override
	public int getFeaturePay() {
		return config.featureCount;
	}
	
	@Override
	public int getMinBet() {
		return config.featureMultiplier;
	}
	
	// special features
	@Override
	public boolean isFeatureBlocked() {
		return true;
	}

	/** Intro/Win Sounds*/
	@Override
	public Pair<String, Integer> resolveSymbol(int symbolAt, int centerSymbol, int offset) {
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
