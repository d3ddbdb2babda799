package valviria.base;

import app.core.util.Pair;
import game.features.SlotGame;

public class BaseValviRia extends SlotGame {
	@Override
	public boolean needsConfig() {
		return true;
	}
	
	@Override public String getSymbolStrip() { return config.buildSymbols(); }
	@Override public int getWildId() {return config.getWildChar();}
	@Override public int getWildMultiplier() {return config.wildMultiplier;}
	@Override public int getScatterSymbol() {return config.getScatterChar();}
	@Override public int getFeatureMinCount() {return config.featureScatterCount;}
	@Override public int getFeaturePay() {return config.featureCount;}
	@Override public int getMinBet() {return config.featureMultiplier;}
	
	@Override
	public boolean isFeatureBlocked() {
		return true;
	}
	
	@Override
	public Pair<String, Integer> resolveSymbol(final int winCount, final int symbol, final int row) {
		return new Pair<String, Integer>(randomWinSound(),0);
	}
	
	@Override
	public String getSymbolName(final int symbol) {
		switch (symbol) {
			case 1: return "sym10_";
			case 2: return "sym11_";
			case 3: return "sym12_";
			default: return super.getSymbolName(symbol); 
		}
	}
	
	@Override
	public boolean hasBonus(final int symbol) {
		return symbol == 2;
	}
}
