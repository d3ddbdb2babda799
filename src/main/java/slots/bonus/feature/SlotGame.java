/*
 * Sets up the slot machine behind BonusScreen. It creates the scene, starts the lamp pick feature
 * on bonus start, and marks lamp wins on the board. Result cell 0 chooses the feature: 1 means
 * lamp, 2 means carpet and 3 means a first-line win. The cells after it are prize multipliers,
 * which getLampWin, getCarpetWin and getWildSymbol scale by the total bet and the credit price.
 * BonusScreen reads the lamp and carpet wins to choose its feature, and markWinningCells passes
 * getWildSymbol's value as the payout.
 */
package slots.bonus.feature;

import app.client.MainGame;
import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.game.wheel.WheelRowStore;
import app.slots.game.SlotMachine;
import app.slots.game.SlotScene;
import app.ui.AnimWidget;

import java.util.ArrayList;
import java.util.List;

public class SlotGame extends SlotMachine
{
	protected final static int bonusSymbolId = SymbolIds.BONUS;

	@Override
	public SlotScene createGameScene()
	{
		return new BonusScreen(this);
	}

	@Override
	public Pair<String, Integer> resolveSymbol(int linePos, int cellCode, int reelHeight)
	{
		// Three symbol codes map to their own names and every other code maps to "line"; the
		// number is always 0.
		if (cellCode == SymbolIds.SYM5)
		{
			return new Pair<String, Integer>("sym5", 0);
		}
		if (cellCode == SymbolIds.SYM7)
		{
			return new Pair<String, Integer>("sym7", 0);
		}
		if (cellCode == SymbolIds.SYM8)
		{
			return new Pair<String, Integer>("sym8", 0);
		}
		return new Pair<String, Integer>("line", 0);
	}

	@Override
	public int getMaxBet()
	{
		return 10;
	}

	@Override
	public boolean isAutoplay()
	{
		return true;
	}

	@Override
	public void onBonusStart()
	{
		// Bonus start switches the game to a LampPickFeature screen.
		setBonusScreen(new LampPickFeature(this));
	}

	@Override
	public void markWinningCells()
	{
		int lampSymbol = SymbolIds.LAMP;
		int wildCount = 0;
		int line = -1;

		// The first bet line, in order, with at least three lamps is used, and later lines are not
		// checked.
		for (int i = 0; i < getBetLines(); i++)
		{
			wildCount = Math.max(countSymbol(getBoardCode(), lampSymbol, i), countSymbol(getBoardCode(), lampSymbol, i));

			if (wildCount >= 3)
			{
				line = i;
				break;
			}
		}

		if (line >= 0)
		{
			List<WheelRowStore.SymbolPosition> symbolPositions = new ArrayList<WheelRowStore.SymbolPosition>();
			// The line mask gives a row for each reel, so each position is stored as (reel, row).
			int[] currentLine = ((int[]) getLineMasks().get(line));

			for (int j = 0; j < getNumberOfReels(); j++)
			{
				if (symbolAt(getBoardCode(), line, j) == lampSymbol)
				{
					symbolPositions.add(new WheelRowStore.SymbolPosition(j, currentLine[j]));
				}
			}

			scorer.putBonus(symbolPositions, lampSymbol, getWildSymbol());
		}
	}

	@Override
	public int getWildSymbol()
	{
		int prizeIndex = 0;
		int[] allCells = getResultCells();
		// When cell 0 is 3, every later cell is added up; otherwise the result is 0. For example,
		// cells 3, 2, 4 with a total bet of 5 give 30 times the credit price.
		if (getResultCell(0) == 3)
		{
			for (int i = 1; i < allCells.length; i++)
			{
				prizeIndex += allCells[i];
			}
		}
		return prizeIndex * getTotalBet() * MainGame.creditPrice;
	}

	@Override
	public boolean hasFirstLineWin()
	{
		return getResultCell(0) == 3;
	}

	public int getLampWin()
	{
		int prizeIndex = 0;
		if (getResultCell(0) == 1)
		{
			int index = 1;
			// Sums from cell 1 and stops at the first 0 or 255. For example, cells 1, 5, 3, 0, 9
			// give a prize index of 8.
			for (int i = getResultCell(index); i != 0 && i != 255; i = getResultCell(index))
			{
				prizeIndex += i;
				index++;
			}
		}
		return prizeIndex * getTotalBet() * MainGame.creditPrice;
	}

	public int getCarpetWin()
	{
		int prizeIndex = 0;
		int[] allCells = getResultCells();
		// Unlike the lamp sum, this sums every cell after cell 0 with no terminator value.
		if (getResultCell(0) == 2)
		{
			for (int i = 1; i < allCells.length; i++)
			{
				prizeIndex += allCells[i];
			}
		}
		return prizeIndex * getTotalBet() * MainGame.creditPrice;
	}

	@Override
	public int computeFeaturePayout(String reelPair)
	{
		for (int i = 0; i < getBetLines(); i++)
		{
			// The first bet line with 3, 4 or 5 bonus symbols returns 5, 10 or 20; lines with
			// other counts are skipped, and 0 is returned when no line qualifies.
			switch(countSymbol(reelPair, bonusSymbolId, i))
			{
			case 3:
				return 5;

			case 4:
				return 10;

			case 5:
				return 20;

			}
		}
		return 0;
	}

	@Override
	public int frameHeightOf(AnimWidget reel)
	{
		// A fixed frame height for every reel, whatever the argument.
		return 123;
	}
}
