package game.slots.variant2;

import game.features.SlotGame;
import app.core.util.Pair;
import app.core.util.SymbolIds;

public class Variant2Game extends SlotGame
{
	@Override
	public boolean needsConfig()
	{
		return true;
	}

	@Override
	public String getSymbolStrip()
	{
		return config.buildSymbols();
	}

	@Override
	public int getWildId()
	{
		return config.getWildChar();
	}

	@Override
	public int getWildMultiplier()
	{
		return config.wildMultiplier;
	}

	@Override
	public int getScatterSymbol()
	{
		return config.getScatterChar();
	}

	@Override
	public int getFeatureMinCount()
	{
		return config.featureScatterCount;
	}

	@Override
	public int getFeaturePay()
	{
		return config.featureCount;
	}

	@Override
	public int getMinBet()
	{
		return config.featureMultiplier;
	}

	@Override
	public boolean isFeatureBlocked()
	{
		return true;
	}

	@Override
	public Pair<String, Integer> resolveSymbol(int len, int symbol, int line)
	{
		Pair<String, Integer> win;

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
		if (getTotalScore() == 0)
		{
			return super.computeLineWin(line, reel, lineResult);
		}

		int maxLen = 0;
		int n = 0;
		int s = 0;
		boolean wilds = false;

		// skip leading wild and scatter symbols
		while (frontSymbolAt(lineResult, reel, n) == getWildId() || frontSymbolAt(lineResult, reel, n) == getScatterSymbol())
		{
			n++;

			if (n >= getSymbolsPerReel())
			{
				break;
			}
		}

		// searching maximal length
		if (n < getSymbolsPerReel())
		{
			s = frontSymbolAt(lineResult, reel, n);
			maxLen = n + 1;
			wilds = n > 0;

			for (int i = maxLen; i < getSymbolsPerReel(); i++)
			{
				int nextSymbol = frontSymbolAt(lineResult, reel, i);

				if (s == nextSymbol || getWildId() == nextSymbol || getScatterSymbol() == nextSymbol)
				{
					if (getWildId() == nextSymbol || getScatterSymbol() == nextSymbol)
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

		int wildW = wildPay(lineResult, reel, n);

		if (wildW > payout)
		{
			payout = wildW;
			addWinPositions(reel, n, getWildId(), getWildId(), payout * getBetAmount() * line);
		} else if (payout > 0)
		{
			addWinPositions(reel, maxLen, s, wilds ? getWildId() : -1, payout * getBetAmount() * line);
		}

		return payout * getBetAmount() * line;

	}
}
