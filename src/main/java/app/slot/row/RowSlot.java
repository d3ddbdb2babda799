package app.slot.row;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import game.features.SlotGame;

public class RowSlot extends SlotGame 
{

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
	public Pair<String, Integer> resolveSymbol(int value, int winTypeId, int scorerId) 
	{
		Pair<String, Integer> animePair;
		if (winTypeId == SymbolIds.JACK) {
			animePair = new Pair<String, Integer>("win02", 0);
		}
		else {
			animePair = new Pair<String, Integer>("win01", 0);
		}
		return animePair;
	}	

	@Override
	public String getSymbolName(int symbolId) {
		switch (symbolId) {
		case 1: return "sym7_";
		case 2: return "sym8_";
		case 3: return "sym9_";
		}
		return super.getSymbolName(symbolId);
	}
	
	@Override
	public boolean hasBonus(int wins) {
		return wins == 2 || wins == 3;
	}
	
	  @Override
	  public int computeLineWin(int multiplier, int startCell, String stopId) 
	  {
	    if (getTotalScore() == 0) {
	    	return super.computeLineWin(multiplier, startCell, stopId);
	    }
	    
	    // Win detection
		int wins = 0;
		int endCell = 0;
		int currentSymbol = 0;
		boolean hasWildSymbol = false;
		// skip the leading match and scatter symbols
		while (frontSymbolAt(stopId, startCell, wins) == getWildId() || frontSymbolAt(stopId, startCell, wins) == getScatterSymbol()) 
		{
			wins++;
			if (wins >= getSymbolsPerReel())
				break;
		}
		if (wins < getSymbolsPerReel()) 
		{
			currentSymbol = frontSymbolAt(stopId, startCell, wins);
			endCell = wins + 1;
			if (wins > 0)
				hasWildSymbol = true;

			for (; endCell < getSymbolsPerReel(); endCell++)
			{
				int reelSymbol = frontSymbolAt(stopId, startCell, endCell);
				if (currentSymbol != reelSymbol && getWildId() != reelSymbol && getScatterSymbol() != reelSymbol)
					break;
				if (getWildId() == reelSymbol || getScatterSymbol() == reelSymbol) {
					hasWildSymbol = true;
				}
			}
			
		}

		// Computing win score
		int score = 0;
		if (!valueList.contains(currentSymbol)) 
		{
			int[] scores = symbolMap.get(currentSymbol);
			if (scores != null) {
				score = scores[endCell];
			}
			if (hasWildSymbol)
				score *= getWildMultiplier();
		}

		int winLimit = wildPay(stopId, startCell, wins);
		if (winLimit > score) {
			score = winLimit;
			addWinPositions(startCell, wins, getWildId(), getWildId(), score * getBetAmount() * multiplier);
		} else if (score > 0) {
			addWinPositions(startCell, endCell, currentSymbol, hasWildSymbol ? getWildId() : -1, score * getBetAmount() * multiplier);
		}

		return score * getBetAmount() * multiplier;
	  }
	
}
