/*
 * Slot game settings whose strip, wild, scatter and feature values come from the shared config,
 * with a line-win rule of its own while getTotalScore() is above zero. Scatter counts decide the
 * feature payout and a one-step cut in the minimum bet. Symbols 2 and 3 count as bonus symbols,
 * and the main screen is a LanmeNoScreen.
 */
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
		// The feature pays only when the scatter count reaches the minimum win count; otherwise
		// the result is 0.
		if (getWinCount(boardCode) >= getMinWinCount()) {
			// Example: max win count 10, total score 5 and used turns 2 give 10 - 3 + 1 = 8; with
			// a total score of 0 the max win count is used instead.
			final int n = getMaxWinCount() - (getTotalScore() - getUsedTurns()) + 1;
			count = (getTotalScore() > 0) ? n : getMaxWinCount();
		}
		return count;
	}
	
	@Override
	public int getMinBet() {
		if ((getResultCells() != null) && (getResultCells().length >= 1)) {
			// With result cells present, the minimum bet is the first cell's value, lowered by one
			// when the board has enough scatters to reach the minimum win count.
			return getMultiplier(0) + ((getWinCount(getBoardCode()) >= getMinWinCount()) ? -1 : 0);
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
		// With a total score of 0 the base line rule applies unchanged.
		if (getTotalScore() == 0) {
			return super.computeLineWin(winCount, reel, boardCode);
		}
		
		int bestRun = 0;
		boolean expansion = false;
		int bestWin = 0;
		int bestSymbol = 0;
		
		int scan = 0;
		
		// skip the leading wild symbols
		while ((getSymbolAt(boardCode, reel, scan) == getWildId()) || (getSymbolAt(boardCode, reel, scan) == getScatterSymbol())) {
			if (++scan >= getNumberOfReels()) {
				break;
			}
		}
		
		// If every position is wild or scatter, scan ends equal to the reel count, so bestSymbol
		// and bestRun both stay 0.
		if (scan < getNumberOfReels()) {
			bestSymbol = getSymbolAt(boardCode, reel, scan);
			bestRun = scan + 1;
			
			if (scan > 0) {
				expansion = true;
			}
			
			// Example: W W A A B gives scan 2 and bestRun 3 before the loop; position 3 matches A,
			// so bestRun becomes 4; position 4 breaks the run; expansion is true because wilds
			// were skipped.
			for (int run = scan + 1; (run < getNumberOfReels()); run++) {
				final int nextSymbol = getSymbolAt(boardCode, reel, run);
				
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
		
		// Symbols in valueList get no table pay; the pay array is indexed by run length, so it
		// needs an entry at bestRun.
		if (!valueList.contains(bestSymbol)) {
			final int[] winList = symbolMap.get(bestSymbol);
			if (winList != null) {
				bestWin = winList[bestRun];
			}
			if (expansion) {
				bestWin = bestWin * getWildMultiplier();
			}
		}
		
		// The pay for the leading wild or scatter run of length scan replaces the table win only
		// when strictly larger, and it is marked with the row count as both symbol and wild id.
		final int winSd = getSymbolRunWin(boardCode, reel, scan);
		if (winSd > bestWin) {
			bestWin = winSd;
			markWinLine(reel, scan, getRowCount(), getRowCount(), bestWin * getBetAmount() * winCount);
		} else if (bestWin > 0) {
			// A table win marks bestRun positions and passes the row count as wild id only when a
			// wild or scatter took part, otherwise -1.
			markWinLine(reel, bestRun, bestSymbol, expansion ? getRowCount() : -1, bestWin * getBetAmount() * winCount);
		}
		
		// The chosen per-line pay is scaled by the bet amount and winCount, the same amount passed
		// to markWinLine.
		return bestWin * getBetAmount() * winCount;
	}
	
	
	@Override
	public MainScreen createMainScreen() {
		return new LanmeNoScreen(this);
	}

	// The base's helpers under the names the free-game count and calculateWin use.
	public int getWinCount(final String boardCode) {
		return countScatters(boardCode);
	}

	public int getMultiplier(final int index) {
		return getResultCell(index);
	}

	private int getSymbolRunWin(final String code, final int line, final int wildCount) {
		return wildPay(code, line, wildCount);
	}

	private void markWinLine(final int line, final int count, final int symbol, final int wildId, final int prize) {
		addWinPositions(line, count, symbol, wildId, prize);
	}
}
