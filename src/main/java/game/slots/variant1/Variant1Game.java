/*
 * Slot game whose layout values come from the inherited config: reel set, wild and scatter ids,
 * wild multiplier, rows, columns and pay lines. It uses fixed lines and has a Variant1Feature as
 * its main screen. Symbol ids 1 to 3 map to their own names, other ids fall back to the base
 * class, and ids 2 and 3 report a bonus.
 */
package game.slots.variant1;

import game.features.MainScreen;
import game.features.SlotGame;
import app.core.util.Pair;

public class Variant1Game extends SlotGame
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
		String snd = randomWinSound();

		return new Pair<String, Integer>(snd, 0);
	}

	@Override
	public String getSymbolName(int id)
	{
		switch (id)
		{
			case 1:
				return "sym_10_01";
			case 2:
				return "sym_11_01";
			case 3:
				return "sym_12_01";
		}

		return super.getSymbolName(id);
	}

	@Override
	public boolean hasBonus(int id)
	{
		return id == 2 || id == 3;
	}

	@Override
	public MainScreen createMainScreen()
	{
		return new Variant1Feature(this);
	}
}
