/*
 * Defines a slot variant whose wild, scatter, multiplier and grid sizes come from config. Its own
 * logic picks a win sound, names hybrid ids 1 to 3, and treats 2 and 3 as bonus symbols. It also
 * scores a pay line: leading wilds and scatters stand in for the first other symbol, the run is
 * priced from the base pay table, and a larger wild-only pay replaces it.
 */
package A.A.G.D.R;

import game.features.SlotGame;
import app.core.util.Pair;
import app.core.util.SymbolIds;

public class RulesValvoNix extends SlotGame {
	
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
		// Only a SYMBOL_P center gets win02; every other center gets win01, each with 0 as the
		// second value.
		if (centerSymbol == SymbolIds.SYMBOL_P) {
			return new Pair<String, Integer>("win02", 0);
		}
		return new Pair<String, Integer>("win01", 0);
	}
	
	/** Symbol by hybrid id. */
	@Override
	public String getSymbolName(int value) {
		switch (value) {
		case 1:	return "sym7_";
		case 2:	return "sym8_";
		case 3:	return "sym9_";
			default:
				return super.getSymbolName(value);
		}
	}
	
	/** Has Bonus Feature */
	@Override
	public boolean hasBonus(int symbol) {
		return symbol == 2 || symbol == 3;
	}

	@Override
	public int computeLineWin(int betLevel, int addressLine, String resultGame) {
		// With no bet lines the base calculation is used and nothing below runs.
		if (getBetLines()==0) {
			return super.computeLineWin(betLevel, addressLine, resultGame);
		}
		int index = 0;
		int symbol = 0;
		int lastIndex = 0;
		boolean coveringWild = false;
		// check leading wild or scatter
		while (symbolAt(resultGame, addressLine, index) == getWildId() || symbolAt(resultGame, addressLine, index) == getScatterId()) {
			index++;
			if (index>=getNumberOfReels()) {
				break;
			}
		}
		// defer wild or scatter to actual symbol
		if (index<getNumberOfReels()) {
			symbol = symbolAt(resultGame, addressLine, index);
			lastIndex = index + 1;
			if (index>0) {
				coveringWild=true;
			}
			// check consequent reels
			while (lastIndex < getNumberOfReels()) {
				int nextSymbol = symbolAt(resultGame, addressLine, lastIndex);
				if (symbol == nextSymbol || getWildId() == nextSymbol || getScatterId() == nextSymbol) {
					if (getWildId() == nextSymbol || getScatterId() == nextSymbol) {
						coveringWild = true;
					}
					lastIndex++;
				} else {
					break;
				}
			}
		}
		// find winning amount in symbol matrix
		int winAmount = 0;
		// lastIndex counts matching reels from reel 0 with leading wilds included, so each pay
		// array needs an entry at every count up to the reel count. Any wild or scatter in the run
		// multiplies the pay.
		if (!excludedSymbols.contains(symbol)) {
			int[] list = symbolPays.get(symbol);
			if (list!=null) {
				winAmount = list[lastIndex];
			}
			if (coveringWild) {
				winAmount*=getWildMultiplier();
			}
		}
		// find winning amount of wilds
		int wildCount = countWilds(resultGame, addressLine, index);
		if (wildCount>winAmount) {
			winAmount = wildCount;
			addWinLine(addressLine, index, getWildId(), getWildId(), winAmount*getBetMultiplier()*betLevel);
		} else if (winAmount>0) {
			addWinLine(addressLine, lastIndex, symbol, coveringWild ? getWildId() : -1, winAmount*getBetMultiplier()*betLevel);
		}
		// Both recorded lines and the return value use the same scaling by bet amount and bet
		// level.
		return winAmount * getBetMultiplier() * betLevel;
	}

	// The base's line helpers under the names calculateLineWin uses.
	private final java.util.List<Integer> excludedSymbols = valueList;
	private final java.util.Map<Integer, int[]> symbolPays = symbolMap;

	private int countWilds(String code, int line, int wildCount) {
		return wildPay(code, line, wildCount);
	}

	private void addWinLine(int line, int count, int symbol, int wildId, int prize) {
		addWinPositions(line, count, symbol, wildId, prize);
	}

	private int getBetMultiplier() {
		return getBetAmount();
	}
}
