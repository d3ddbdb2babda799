/*
 * Sets up a reel slot game from its config and scores paylines with match and scatter symbols
 * acting as wilds. computeLineWin walks a line from its first cell and finds the run of one
 * symbol, extended by wilds. It compares the pay for that run with the pay for the leading wilds
 * alone, records the better of the two and returns it scaled by bet and multiplier.
 */
package app.slot.row;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import game.features.SlotGame;

public class RowSlot extends SlotGame 
{

	@Override
	public boolean usesReels() {
		return true;
	}
	
	@Override
	public String getBaseSymbol() {
		 return config.getBaseSymbol();
	}
	
	@Override
	public int getMatchSymbol() {
		 return config.getMatchSymbol();
	}

	@Override
	public int getWildMultiplier() {
		 return config.wildMultiplier;
	}
	
	@Override
	public int getScatterSymbol() {
		 return config.getScatterSymbol();
	}

	@Override
	public int getSymbolCount() {
		return config.symbolCount;
	}
	
	@Override
	public int getColumnCount() {
		return config.columnCount;
	}

	@Override
	public int getLineCount() {		
		return config.lineCount;
	}

	@Override
	public boolean isWildEnabled() {	
		return true;
	}

	/**
	 * Picks the win animation by win type: JACK gets win02 and every other type gets win01, each
	 * paired with 0.
	 */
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

	/**
	 * Symbol ids 1 to 3 get their own name prefixes, and all other ids use the base naming.
	 */
	@Override
	public String getSymbolName(int symbolId) {
		switch (symbolId) {
		case 1: return "sym7_";
		case 2: return "sym8_";
		case 3: return "sym9_";
		}
		return super.getSymbolName(symbolId);
	}
	
	/**
	 * The bonus triggers only on exactly 2 or 3 wins.
	 */
	@Override
	public boolean hasBonus(int wins) {
		return wins == 2 || wins == 3;
	}
	
	  @Override
	  public int computeLineWin(int multiplier, int startCell, String stopId) 
	  {
	    // With a total score of zero, the base line scoring applies unchanged.
	    if (getTotalScore() == 0) {
	    	return super.computeLineWin(multiplier, startCell, stopId);
	    }
	    
	    // Win detection
		int wins = 0;
		int endCell = 0;
		int currentSymbol = 0;
		boolean hasWildSymbol = false;
		// skip the leading match and scatter symbols
		while (symbolAt(stopId, startCell, wins) == getMatchSymbol() || symbolAt(stopId, startCell, wins) == getScatterSymbol()) 
		{
			wins++;
			if (wins >= getNumberOfReels())
				break;
		}
		if (wins < getNumberOfReels()) 
		{
			currentSymbol = symbolAt(stopId, startCell, wins);
			endCell = wins + 1;
			if (wins > 0)
				hasWildSymbol = true;

			// endCell ends as the run length: on five reels, cells M,5,5,X give wins 1, symbol 5,
			// endCell 3 and a wild.
			for (; endCell < getNumberOfReels(); endCell++)
			{
				int reelSymbol = symbolAt(stopId, startCell, endCell);
				if (currentSymbol != reelSymbol && getMatchSymbol() != reelSymbol && getScatterSymbol() != reelSymbol)
					break;
				if (getMatchSymbol() == reelSymbol || getScatterSymbol() == reelSymbol) {
					hasWildSymbol = true;
				}
			}
			
		}

		// Computing win score
		int score = 0;
		// Symbols in valueList earn no line score; otherwise the run pay is multiplied by the row
		// multiplier when a wild took part.
		if (!valueList.contains(currentSymbol)) 
		{
			int[] scores = symbolMap.get(currentSymbol);
			if (scores != null) {
				score = scores[endCell];
			}
			if (hasWildSymbol)
				score *= getRowMultiplier();
		}

		// The pay for the leading wilds alone wins if it is higher and is recorded as a wild-only
		// run.
		int winLimit = winAt(stopId, startCell, wins);
		if (winLimit > score) {
			score = winLimit;
			recordWin(startCell, wins, getMatchSymbol(), getMatchSymbol(), score * getBaseSymbolValue() * multiplier);
		} else if (score > 0) {
			recordWin(startCell, endCell, currentSymbol, hasWildSymbol ? getMatchSymbol() : -1, score * getBaseSymbolValue() * multiplier);
		}

		return score * getBaseSymbolValue() * multiplier;
	  }

	// The base's line helpers under the names computeWin uses.
	private int winAt(String code, int line, int wildCount) {
		return wildPay(code, line, wildCount);
	}

	private void recordWin(int line, int count, int symbol, int wildId, int prize) {
		addWinPositions(line, count, symbol, wildId, prize);
	}

	private int getBaseSymbolValue() {
		return getBetAmount();
	}
}
