/*
 * Supplies a slot game's settings to the SlotGame base. Reel set, wild and scatter ids, wild
 * multiplier, rows, columns and pay lines are read from the inherited config, and lines are fixed.
 * Ids 1 to 3 map to their own symbol names, and only id 2 reports a bonus.
 */
package game.slots.lanmeno;

import game.features.MainScreen;
import game.features.SlotGame;
import app.core.util.Pair;

public class LanmeNoGame extends SlotGame
{
	@Override
	public MainScreen createMainScreen()
	{
		return new LanmeNoGameFeature(this);
	}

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
		String snd = randomWinSound();
		Pair<String, Integer> win = new Pair<String, Integer>(snd, 0);

		// The second value is 1500 whenever the inherited totalScore is positive and 0 otherwise.
		// len, symbol and line play no part in the result.
		if (totalScore > 0)
		{
			win.setSecond(1500);
		}

		return win;
	}

	@Override
	public String getSymbolName(int id)
	{
		switch (id)
		{
			case 1:
				return "sym10_";
			case 2:
				return "sym11_";
			case 3:
				return "sym12_";
		}

		return super.getSymbolName(id);
	}

	@Override
	public boolean hasBonus(int id)
	{
		return id == 2;
	}

}
