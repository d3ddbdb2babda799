/*
 * Slot rules read from a shared config, mapping symbols to named win entries, with ZenviTraFeature
 * as the main screen. isAutoplay always reports true, and the start of a bonus switches the state
 * to a new ZenviTra. getWildSymbol derives an amount from the result cells rather than from a
 * symbol id.
 */
package game.slots.zenvitra;

import game.features.MainScreen;
import game.features.SlotGame;
import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.client.MainGame;

public class ZenviTraSlot extends SlotGame
{
	@Override
	public boolean isEnabled()
	{
		return true;
	}

	@Override
	public String getReelSet()
	{
		return config.getReelSet();
	}

	@Override
	public int getWildId()
	{
		return config.getWildId();
	}

	@Override
	public int getWildMultiplier()
	{
		return config.wildMultiplier;
	}

	@Override
	public int getScatterId()
	{
		return config.getScatterId();
	}

	@Override
	public int getRows()
	{
		return config.rows;
	}

	@Override
	public int getCols()
	{
		return config.cols;
	}

	@Override
	public int getPayLines()
	{
		return config.payLines;
	}

	@Override
	public boolean hasFixedLines()
	{
		return true;
	}

	@Override
	public Pair<String, Integer> resolveSymbol(int len, int symbol, int line)
	{
		Pair<String, Integer> win;

		// These six symbols share one entry, each of L, K, J, I, H and G gets its own, and any
		// other symbol gets an empty name.
		if (symbol == SymbolIds.SYMBOL_B
				|| symbol == SymbolIds.SYMBOL_A
				|| symbol == SymbolIds.SYMBOL_P
				|| symbol == SymbolIds.SYMBOL_O
				|| symbol == SymbolIds.SYMBOL_N
				|| symbol == SymbolIds.SYMBOL_M)
		{
			win = new Pair<String, Integer>("win_90_100_125", 0);
		} else if (symbol == SymbolIds.SYMBOL_L)
		{
			win = new Pair<String, Integer>("win_250", 0);
		} else if (symbol == SymbolIds.SYMBOL_K)
		{
			win = new Pair<String, Integer>("win_400_1", 0);
		} else if (symbol == SymbolIds.SYMBOL_J)
		{
			win = new Pair<String, Integer>("win_400_2", 0);
		} else if (symbol == SymbolIds.SYMBOL_I)
		{
			win = new Pair<String, Integer>("win_1000_1", 0);
		} else if (symbol == SymbolIds.SYMBOL_H)
		{
			win = new Pair<String, Integer>("win_1000_2", 0);
		} else if (symbol == SymbolIds.SYMBOL_G)
		{
			win = new Pair<String, Integer>("win_5000", 0);
		} else
		{
			win = new Pair<String, Integer>("", 0);
		}

		return win;
	}

	@Override
	public boolean isAutoplay()
	{
		return true;
	}

	@Override
	public void onBonusStart()
	{
		setState(new ZenviTra(this));
	}

	@Override
	public int getWildSymbol()
	{
		int[] cells = getResultCells();
		int win = 0;

		// At least three cells are needed, and a positive third cell enables the win taken from
		// the second cell; otherwise 0 is returned. E.g. cells {x, 4, 1} with credit price 10 and
		// total bet 5 give 4*10*5 = 200.
		if (cells != null && cells.length >= 3)
		{
			if (cells[2] > 0)
			{
				int bonusWin = cells[1];
				win = bonusWin;
			}
		}

		return win * MainGame.creditPrice * getTotalBet();
	}

	@Override
	public String getSymbolName(int id)
	{
		// Ids 1 to 3 have names specific to this game, and any other id falls back to the base.
		switch (id)
		{
			case 1:
				return "sym10_000";
			case 2:
				return "sym11_000";
			case 3:
				return "sym12_000";
		}

		return super.getSymbolName(id);
	}

	@Override
	public MainScreen createMainScreen()
	{
		return new ZenviTraFeature(this);
	}
}
