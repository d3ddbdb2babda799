package lanmeno;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import game.features.MainScreen;
import game.features.SlotGame;

public class LanmeNoConfig extends SlotGame {
	@Override
	public boolean isWildEnabled() {
		return true;
	}
	
	@Override public String getSymbolPrefix() { return config.getPrefix(); }
	@Override public int getRowCount() {return config.getRowCount();}
	@Override public int getReelWidth() {return config.reelWidth;}
	@Override public int getReelCount() {return config.getReelCount();}
	@Override public int getMinWinCount() {return config.minWinCount;}
	@Override public int getMaxWinCount() {return config.maxWinCount;}
	@Override
	public int getWinForSymbol(final String boardCode) {
		int count = 0;
		if (getWinCount(boardCode) >= getMinWinCount()) {
			final int n = getMaxWinCount() - (getTotalScore() - getUsedTurns()) + 1;
			count = (getTotalScore() > 0) ? n : getMaxWinCount();
		}
		return count;
	}
	
	@Override
	public int getMaxLines() {
		if ((getResultCells() != null) && (getResultCells().length >= 1)) {
			return getMultiplier(0) + ((getWinCount(getBoardCode()) >= getMinWinCount()) ? -1 : 0);
		} else {
			return config.maxLines;
		}
	}
	
	@Override
	public boolean supportsExpandingWilds() {
		return true;
	}
	
	@Override
	public Pair<String, Integer> createWinEntry(final int winCount, final int symbolId, final int row) {
		if (symbolId == SymbolIds.LOW_SYMBOL_3) {
			return new Pair<String, Integer>("win02",0);
		} else {
			return new Pair<String, Integer>("win01",0);
		}
	}
	
	@Override
	public String getSymbolName(final int symbol) {
		switch (symbol) {
			case 1: return "sym7_";
			case 2: return "sym8_";
			case 3: return "sym9_";
			default: return super.getSymbolName(symbol); 
		}
	}
	
	@Override
	public boolean hasBonus(final int symbol) {
		return (symbol == 2) || (symbol == 3);
	}
	
	@Override
	public int calculateWin(final int winCount, final int reel, final String boardCode) {
		if (getTotalScore() == 0) {
			return super.calculateWin(winCount, reel, boardCode);
		}
		
		int bestRun = 0;
		boolean expansion = false;
		int bestWin = 0;
		int bestSymbol = 0;
		
		int scan = 0;
		
		// skip the leading wild symbols
		while ((getSymbolAt(boardCode, reel, scan) == getRowCount()) || (getSymbolAt(boardCode, reel, scan) == getReelCount())) {
			if (++scan >= getSymbolsPerReel()) {
				break;
			}
		}
		
		if (scan < getSymbolsPerReel()) {
			bestSymbol = getSymbolAt(boardCode, reel, scan);
			bestRun = scan + 1;
			
			if (scan > 0) {
				expansion = true;
			}
			
			for (int run = scan + 1; (run < getSymbolsPerReel()); run++) {
				final int nextSymbol = getSymbolAt(boardCode, reel, run);
				
				if ((bestSymbol == nextSymbol) || (getRowCount() == nextSymbol) || (getReelCount() == nextSymbol)) {
					if ((getRowCount() == nextSymbol) || (getReelCount() == nextSymbol)) {
						expansion = true;
					}
				} else {
					break;
				}
				
				bestRun = run + 1;
			}
		}
		
		if (!valueList.contains(bestSymbol)) {
			final int[] winList = symbolMap.get(bestSymbol);
			if (winList != null) {
				bestWin = winList[bestRun];
			}
			if (expansion) {
				bestWin = bestWin * getReelWidth();
			}
		}
		
		final int winSd = getSymbolRunWin(boardCode, reel, scan);
		if (winSd > bestWin) {
			bestWin = winSd;
			markWinLine(reel, scan, getRowCount(), getRowCount(), bestWin * getBetAmount() * winCount);
		} else if (bestWin > 0) {
			markWinLine(reel, bestRun, bestSymbol, expansion ? getRowCount() : -1, bestWin * getBetAmount() * winCount);
		}
		
		return bestWin * getBetAmount() * winCount;
	}
	
	
	@Override
	public MainScreen createMainScreen() {
		return new LanmeNoScreen(this);
	}
}
