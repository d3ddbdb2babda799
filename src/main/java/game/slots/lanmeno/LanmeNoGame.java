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
		String snd = randomWinSound();
		Pair<String, Integer> win = new Pair<String, Integer>(snd, 0);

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
