package A.A.G.D.lines;

import app.client.MainGame;
import app.core.util.Pair;
import game.features.MainScreen;
import game.features.SlotGame;

public class SymbolSetConfigA extends SlotGame {
	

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
		
		return config.getScatterChar();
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
		
		return new Pair<>(randomWinSound(), 0);
	}
	

	@Override
	public String getSymbolName(int symbol) {
		switch (symbol) {
		case 1: return "sym5_";
		case 2: return "sym6_";
		case 3: return "sym7_";
		default: return super.getSymbolName(symbol);
		}
	}

	@Override
	public boolean hasBonus(int symbol) {
		
		return symbol == 2;
	}
	
	@Override
	public MainScreen createMainScreen() {
		
		return new LinesHiddenSlot(this);
	}

	@Override
	public int getBetLines() {
		
		return 5;
	}

	@Override
	public int getTotalBet() {
		
		return MainGame.betPerLine * 5;
	}
}
