package A.A.G.D.randomwin;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import game.features.SlotGame;

import java.util.Random;

public class RandomWinValviRia extends SlotGame {

	@Override
	public boolean isWildEnabled() {
		
		return true;
	}
	
	@Override
	public String getAssetPrefix() {
		
		return config.getAssetPrefix();
	}
	@Override
	public int getSymbolCount() {
		
		return config.getSymbolCount();
	}
	@Override
	public int getRowCount() {
		
		return config.rowCount;
	}
	@Override
	public int getScatterSymbol() {
		
		return config.getScatterSymbol();
	}
	@Override
	public int getLineCount() {
		
		return config.lineCount;
	}
	@Override
	public int getMaxLines() {
		
		return config.maxLines;
	}
	@Override
	public int getColumnCount() {
		
		return config.columnCount;
	}
	@Override
	public boolean isBonusSymbolEnabled() {
		
		return true;
	}
	
	
	@Override
	public Pair<String, Integer> resolveSymbol(int index, int symbol, int count) {
		if (symbol == SymbolIds.SYMBOL_J || symbol == SymbolIds.SYMBOL_F || symbol == SymbolIds.SYMBOL_L) {
			return new Pair<String, Integer>("win02", 0);
		}
		if (symbol == SymbolIds.SYMBOL_M) {
			return new Pair<String, Integer>("win04", 0);
		}
		if (symbol == SymbolIds.SYMBOL_I || symbol == SymbolIds.SYMBOL_B) {
			return new Pair<String, Integer>("win01", 0);
		}
		
		
		return new Pair<>(randomWinSound(), 0);
	}

	@Override
	protected String randomWinSound() {
		Random r = new Random();
		switch (r.nextInt(6)) {
		case 0:return "win00";
		case 1:return "win01";
		case 2:return "win02";
		case 3:return "win03";
		case 4:return "win04";
		case 5:return "win05";
		}
		
		return "win01";
	}

	@Override
	public String getSymbolName(int symbol) {
		switch (symbol) {
		case 1: return "sym10_00";
		case 2: return "sym11_00";
		case 3: return "sym12_00";
		default: return super.getSymbolName(symbol);
		}
	}

	@Override
	public boolean hasBonus(int symbol) {
		
		return symbol == 2 || symbol == 3;
	}
}
