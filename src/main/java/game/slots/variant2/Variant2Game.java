/*
 * Line-pay slot rules, mostly read from a shared config. Once a total score exists, computeLineWin
 * finds the first symbol after any leading wilds or scatters and extends the run while reels match
 * or are wild or scatter. It prices the run from symbolMap and compares it with wildPay, then
 * marks the larger win and returns it scaled by bet and line.
 */
package game.slots.variant2;

import game.features.SlotGame;
import app.core.util.Pair;
import app.core.util.SymbolIds;

public class Variant2Game extends SlotGame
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

		// Symbol P gets the "win02" entry and every other symbol gets "win01", both paired with 0.
		if (symbol == SymbolIds.SYMBOL_P)
		{
			win = new Pair<String, Integer>("win02", 0);
		} else
		{
			win = new Pair<String, Integer>("win01", 0);
		}

		return win;
	}

	@Override
	public String getSymbolName(int id)
	{
		switch (id)
		{
			case 1:
				return "sym7_";
			case 2:
				return "sym8_";
			case 3:
				return "sym9_";
		}

		return super.getSymbolName(id);
	}

	@Override
	public boolean hasBonus(int id)
	{
		return id == 2 || id == 3;
	}

	@Override
	public int computeLineWin(int line, int reel, String lineResult)
	{
		// Until a total score exists, the base calculation is used unchanged.
		if (getTotalScore() == 0)
		{
			return super.computeLineWin(line, reel, lineResult);
		}

		int maxLen = 0;
		int n = 0;
		int s = 0;
		boolean wilds = false;

		// skip leading wild and scatter symbols
		while (symbolAt(lineResult, reel, n) == getWildId() || symbolAt(lineResult, reel, n) == getScatterId())
		{
			n++;

			if (n >= getNumberOfReels())
			{
				break;
			}
		}

		// searching maximal length
		if (n < getNumberOfReels())
		{
			s = symbolAt(lineResult, reel, n);
			// E.g. wild, wild, 5, 5, 7: n=2 and s=5, maxLen starts at 3 and becomes 4 at the
			// second 5, the 7 ends the run, and wilds is true.
			maxLen = n + 1;
			wilds = n > 0;

			for (int i = maxLen; i < getNumberOfReels(); i++)
			{
				int nextSymbol = symbolAt(lineResult, reel, i);

				if (s == nextSymbol || getWildId() == nextSymbol || getScatterId() == nextSymbol)
				{
					if (getWildId() == nextSymbol || getScatterId() == nextSymbol)
					{
						wilds = true;
					}

					maxLen = i + 1;
				} else
				{
					break;
				}
			}
		}

		// calculating payout
		int payout = 0;

		if (!valueList.contains(s))
		{
			int[] data = symbolMap.get(s);

			if (data != null)
			{
				payout = data[maxLen];
			}

			if (wilds)
			{
				payout *= getWildMultiplier();
			}
		}

		int wildW = getReelWin(lineResult, reel, n);

		// The pure-wild pay replaces the symbol pay only when it is strictly larger, and in that
		// case the n leading reels are marked as wild.
		if (wildW > payout)
		{
			payout = wildW;
			markWinLine(reel, n, getWildId(), getWildId(), payout * getBetAmount() * line);
		} else if (payout > 0)
		{
			markWinLine(reel, maxLen, s, wilds ? getWildId() : -1, payout * getBetAmount() * line);
		}

		return payout * getBetAmount() * line;

	}

	// The base's line helpers under the names getLineWin uses.
	private int getReelWin(String code, int line, int wildCount)
	{
		return wildPay(code, line, wildCount);
	}

	private void markWinLine(int line, int count, int symbol, int wildId, int prize)
	{
		addWinPositions(line, count, symbol, wildId, prize);
	}
}
