package A.A.G.D.R;

import game.features.SlotGame;
import app.core.util.Pair;
import app.core.util.SymbolIds;

public class RulesValvoNix extends SlotGame {
	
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
		if (getBetLines()==0) {
			return super.computeLineWin(betLevel, addressLine, resultGame);
		}
		int index = 0;
		int symbol = 0;
		int lastIndex = 0;
		boolean coveringWild = false;
		// check leading wild or scatter
		while (frontSymbolAt(resultGame, addressLine, index) == getWildId() || frontSymbolAt(resultGame, addressLine, index) == getScatterSymbol()) {
			index++;
			if (index>=getSymbolsPerReel()) {
				break;
			}
		}
		// defer wild or scatter to actual symbol
		if (index<getSymbolsPerReel()) {
			symbol = frontSymbolAt(resultGame, addressLine, index);
			lastIndex = index + 1;
			if (index>0) {
				coveringWild=true;
			}
			// check consequent reels
			while (lastIndex < getSymbolsPerReel()) {
				int nextSymbol = frontSymbolAt(resultGame, addressLine, lastIndex);
				if (symbol == nextSymbol || getWildId() == nextSymbol || getScatterSymbol() == nextSymbol) {
					if (getWildId() == nextSymbol || getScatterSymbol() == nextSymbol) {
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
		if (!valueList.contains(symbol)) {
			int[] list = symbolMap.get(symbol);
			if (list!=null) {
				winAmount = list[lastIndex];
			}
			if (coveringWild) {
				winAmount*=getWildMultiplier();
			}
		}
		// find winning amount of wilds
		int wildCount = wildPay(resultGame, addressLine, index);
		if (wildCount>winAmount) {
			winAmount = wildCount;
			addWinPositions(addressLine, index, getWildId(), getWildId(), winAmount*getBetAmount()*betLevel);
		} else if (winAmount>0) {
			addWinPositions(addressLine, lastIndex, symbol, coveringWild ? getWildId() : -1, winAmount*getBetAmount()*betLevel);
		}
		return winAmount * getBetAmount() * betLevel;
	}

}
