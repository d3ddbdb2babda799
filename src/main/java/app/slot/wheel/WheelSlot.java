/*
 * Autoplaying slot game with a RollGameSetup main screen and a WheelBonus screen for its bonus.
 * Result cell 0 selects the payout mode. When it is 2, cell 4 becomes the multiplier, and with
 * enough bonus symbols on a bonus-ready board, cell 3 becomes the win count and feature payout.
 * Value 1, or any other value, defers to the parent. Win types map to animation names, and unknown
 * ones take a random win sound.
 */
package app.slot.wheel;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import game.features.MainScreen;
import basevariant.BaseVariantSlot;
import A.A.G.D.roll.RollGameSetup;

public class WheelSlot extends BaseVariantSlot {

	@Override
	public String getSymbolName(int symbolId) {
		switch (symbolId) {
		case 1: return "sym10_";
		case 2: return "sym11_";
		case 3: return "sym12_";
		}
		return super.getSymbolName(symbolId);
	}

	@Override
	public boolean isAutoplay() {
		return true;
	}

	@Override
	public void onBonusStart() {
		setState(new WheelBonus(this));
	}

	@Override
	public int getMultiplier() {
		// Example: cells {2, x, x, x, 5} give a multiplier of 5, while cells starting with 1, or a
		// null or empty array, use the parent's multiplier.
		if (getResultCells() != null && getResultCells().length >= 1) {
			if (getResultCells()[0] == 1) {
				return super.getMultiplier();
			}
			else if (getResultCells()[0] == 2) {
				return getResultCells()[4];
			}
		}
		return super.getMultiplier();
	}

	@Override
	public int getWinCount(String stopId) 
	{
		int wins = countWins(config.getBonusSymbol(), stopId);
		// Example: with a bonus minimum of 3, three bonus symbols, a dirty board and cells {2, x,
		// x, 10}, the win count is 10; below the minimum, the parent decides.
		if (wins >= config.getBonusMinCount() && isBonusReady()) 
		{	
			if (getResultCells() != null && getResultCells().length >= 1) 
			{
				if (getResultCells()[0] == 1) {
					return super.getWinCount(stopId);
				}
				else if (getResultCells()[0] == 2)
				{
					return getResultCells()[3];
				}
			}
		}
		return super.getWinCount(stopId);
	}

	/** The free games of the board: those the wheel bonus gave once it has been played. */
	@Override
	public int computeFeaturePayout(String code) {
		return getWinCount(code);
	}

	/** The count of a symbol on the board. */
	public int countWins(int symbol, String code) {
		return countSymbol(symbol, code);
	}

	/** True once the wheel bonus of the turn has been played. */
	public boolean isBonusReady() {
		return isDirty();
	}

	@Override
	public boolean hasFirstLineWin() {
		int[] cells = getResultCells();
		// True only when result cell 0 is 2 and the total score is zero or less.
		return cells != null && cells.length > 0 && getTotalScore() <= 0 && cells[0] == 2;
	}
	
	@Override
	public MainScreen createMainScreen() {
		return new RollGameSetup(this);
	}

	@Override
	public Pair<String, Integer> resolveSymbol(int value, int winTypeId, int scorerId) 
	{
		Pair<String, Integer> animePair;
		if (winTypeId == SymbolIds.NINE || winTypeId == SymbolIds.TEN || winTypeId == SymbolIds.JACK || winTypeId == SymbolIds.QUEEN || winTypeId == SymbolIds.KING || winTypeId == SymbolIds.ACE) {
			animePair = new Pair<String, Integer>("win_90_100_125", 0);
		}
		else if (winTypeId == SymbolIds.MINOR) {
			animePair = new Pair<String, Integer>("win_250", 0);
		}
		else if (winTypeId == SymbolIds.MIDDLE) {
			animePair = new Pair<String, Integer>("win_400_1", 0);
		}
		else if (winTypeId == SymbolIds.MAJOR) {
			animePair = new Pair<String, Integer>("win_400_2", 0);
		}
		else if (winTypeId == SymbolIds.GRAND) {
			animePair = new Pair<String, Integer>("win_750_1", 0);
		}
		else if (winTypeId == SymbolIds.WILD) {
			animePair = new Pair<String, Integer>("win_750_2", 0);
		}
		else if (winTypeId == SymbolIds.JACKPOT) {
			animePair = new Pair<String, Integer>("win_9000", 0);
		}
		else if (winTypeId == SymbolIds.EXTRA) {
			animePair = new Pair<String, Integer>("win_90_100_125", 0);
		}
		else
			animePair = new Pair<String, Integer>(randomWinSound(), 0);
		return animePair;
	}
}
