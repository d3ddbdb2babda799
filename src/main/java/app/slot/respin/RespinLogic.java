/*
 * Runs a bonus-mode slot game fixed at five bet lines, with reel geometry, pay lines and wild ids
 * read from the shared config. Each win gets a randomly chosen win sound. Symbol ids 1 to 3 have
 * their own frame names, only id 2 counts as a bonus, and the main screen is a RespinBoard.
 */
package app.slot.respin;

import app.client.MainGame;
import game.features.MainScreen;
import game.features.SlotGame;
import app.core.util.Pair;

/**
 * Bonus mode slot logic with five bet lines.
 */

public class RespinLogic extends SlotGame {

	@Override
	public boolean isBonusMode() {return true;}

	@Override
	public String getSymbolSet()                     {return config.getSymbolSetName();}
	@Override
	public int getWildId()                       {return config.getWildChar();}
	@Override
	public int getWildMultiplier()                       {return config.wildMultiplier;}
	@Override
	public int getWildSymbol2()                      {return config.getWild1Id();}
	@Override
	public int getReelCount()                        {return config.reelCount;}
	@Override
	public int getRowCount()                         {return config.rowCount;}
	@Override
	public int getPayLineCount()                     {return config.payLineCount;}
	@Override
	public boolean usesPaylines()                    {return true;}
	/**
	 * The reel, symbol and row arguments are ignored, so the key depends only on randomWinSound.
	 */
	@Override
	public Pair<String, Integer> resolveSymbol(int reel_id, int sym_id, int row_id) {
		// select win sound
		return new Pair(randomWinSound(), 0);
	}
	@Override
	public int getBetLines()           {return 5;}
	/**
	 * The total bet follows the five fixed lines, so a bet per line of 3 gives 15.
	 */
	@Override
	public int getTotalBet()           {return MainGame.betPerLine * 5;}

	@Override
	public String getSymbolName(int symbol_id) {
		switch(symbol_id) {
			case 1:  return "sym5_";
			case 2:  return "sym6_";
			case 3:  return "sym7_";
			default: return super.getSymbolName(symbol_id);
		}
	}
	@Override
	public boolean hasBonus(int symbol_id) {
		return symbol_id == 2;
	}
	@Override
	public MainScreen createMainScreen() {
		return new RespinBoard(this);
	}

}
