package lanmeno;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import game.features.MainScreen;
import game.features.SlotGame;

public class LanmeNoConfig extends SlotGame {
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
	@Override
	public int computeFeaturePayout(final String boardCode) {
		int count = 0;
		if (countScatters(boardCode) >= getFeatureMinCount()) {
			final int n = getFeaturePay() - (getTotalScore() - getUsedTurns()) + 1;
			count = (getTotalScore() > 0) ? n : getFeaturePay();
		}
		return count;
	}
	
	@Override
	public int getMinBet() {
		if ((getResultCells() != null) && (getResultCells().length >= 1)) {
			return getResultCell(0) + ((countScatters(getBoardCode()) >= getFeatureMinCount()) ? -1 : 0);
		} else {
			return config.featureMultiplier;
		}
	}
	
	@Override
	public boolean isFeatureBlocked() {
		return true;
	}
	
	@Override
	public Pair<String, Integer> resolveSymbol(final int winCount, final int symbolId, final int row) {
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
	public int computeLineWin(final int winCount, final int reel, final String boardCode) {
		if (getTotalScore() == 0) {
			return super.computeLineWin(winCount, reel, boardCode);
		}
		
		int bestRun = 0;
		boolean expansion = false;
		int bestWin = 0;
		int bestSymbol = 0;
		
		int scan = 0;
		
		// skip the leading wild symbols
		while ((frontSymbolAt(boardCode, reel, scan) == getWildId()) || (frontSymbolAt(boardCode, reel, scan) == getScatterSymbol())) {
			if (++scan >= getSymbolsPerReel()) {
				break;
			}
		}
		
		if (scan < getSymbolsPerReel()) {
			bestSymbol = frontSymbolAt(boardCode, reel, scan);
			bestRun = scan + 1;
			
			if (scan > 0) {
				expansion = true;
			}
			
			for (int run = scan + 1; (run < getSymbolsPerReel()); run++) {
				final int nextSymbol = frontSymbolAt(boardCode, reel, run);
				
				if ((bestSymbol == nextSymbol) || (getWildId() == nextSymbol) || (getScatterSymbol() == nextSymbol)) {
					if ((getWildId() == nextSymbol) || (getScatterSymbol() == nextSymbol)) {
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
				bestWin = bestWin * getWildMultiplier();
			}
		}
		
		final int winSd = wildPay(boardCode, reel, scan);
		if (winSd > bestWin) {
			bestWin = winSd;
			addWinPositions(reel, scan, getWildId(), getWildId(), bestWin * getBetAmount() * winCount);
		} else if (bestWin > 0) {
			addWinPositions(reel, bestRun, bestSymbol, expansion ? getWildId() : -1, bestWin * getBetAmount() * winCount);
		}
		
		return bestWin * getBetAmount() * winCount;
	}
	
	
	@Override
	public MainScreen createMainScreen() {
		return new LanmeNoScreen(this);
	}
}
