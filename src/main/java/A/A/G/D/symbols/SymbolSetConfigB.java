package A.A.G.D.symbols;

import app.core.util.Pair;
import game.features.SlotGame;

public class SymbolSetConfigB extends SlotGame {
	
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
	@Override
	public boolean isFeatureBlocked() {
		
		return true;
	}
	@Override
	public Pair<String, Integer> resolveSymbol(int index, int symbol, int count) {
		
		return new Pair<>(randomWinSound(), 0);
	}

	@Override
	public String getSymbolName(int symbol) {
		switch (symbol) {
		case 1: return "sym11_";
		case 2: return "sym10_";
		case 3: return "sym13_";
		default: return super.getSymbolName(symbol);
		}
	}

	@Override
	public boolean hasBonus(int symbol) {
		
		return symbol == 2;
	}
}
