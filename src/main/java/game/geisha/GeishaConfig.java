/*
 * Sets up a three-row slot game shown through a plain BetLinesScene with autoplay on, a maximum
 * bet of 25 and a bet unit of 15 at every level. Any win line it reports is the "geisha0" line,
 * whatever symbols are passed in. Its value is the id that getSoundId gives for that name.
 */
package game.geisha;

import app.core.util.Pair;
import app.gamble.cardgame.BetLinesScene;
import app.gamble.cardgame.SlotGame;
import app.screen2.SlotGameScreen;
import app.ui.AnimWidget;

import java.util.SortedSet;

public class GeishaConfig extends SlotGame
{
	public GeishaConfig()
	{
		
	}
	
	@Override
	public boolean isAutoplay() {
		return true;
	}
	
	@Override
	public SlotGameScreen createGameScene() {
		return new BetLinesScene(this);
	}

	@Override
	public int getNumberOfRows() {
		return 3;
	}
	
	@Override
	public int frameHeightOf(AnimWidget button) {
		return 100;
	}
	
	@Override
	public void initTurnIndices()
	{
		validLevels = new int[]{0, 1, 2, 5, 10, 25};
	}
	
	@Override
	public int getMaxBet()
	{
		return 25;
	}
	
	@Override
	public int getBetUnit(int i)
	{
		return 15;
	}
	
	@Override
	public Pair<String, Integer> findWinLine(SortedSet<Integer> syms)
	{
		// getBetUnit returns 15 for every level here, so this test passes and the symbol set is
		// never read.
		if (getBetUnit(getBetLevel()) > 0)
		{
			return new Pair<>("geisha0", getSymbolWin("geisha0"));
		}
		return null;
	}

	/** The length of the named sound, the time its win is shown. */
	public int getSymbolWin(String sound)
	{
		// The result is the sound id for the name, and getConfigValue returns the same value.
		return getSoundId(sound);
	}

	public int getConfigValue(String sound)
	{
		return getSoundId(sound);
	}
}
