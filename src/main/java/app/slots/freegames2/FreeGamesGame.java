/*
 * Free-games configuration that reports SymbolIds.FREE_GAMES_ID as games left and -1 as pending
 * credits, and creates a FreeGamesScreen bound to itself.
 */
package app.slots.freegames2;

import app.core.util.SymbolIds;
import app.lorrotia.slot.SuperSlotScene;
import app.slots.intl.freegame.FreeGameConfig;

public class FreeGamesGame extends FreeGameConfig {
	
	@Override
	public int getFreeGamesLeft() { return SymbolIds.FREE_GAMES_ID; }
	
	@Override
	public SuperSlotScene createGameState() { 
		return new FreeGamesScreen(this); 
	}
	
	@Override
	public int getPendingCredits() { return -1;}
	
}
