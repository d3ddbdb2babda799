/*
 * Game whose super-turn count is the SymbolIds.SUPER_BONUS_ID constant, and whose scene is a
 * LinesBonusScreen bound to it.
 */
package app.slots.linesbonus;

import app.core.util.SymbolIds;
import app.lorrotia.slot.SuperSlotScene;
import bramevik.BrameVikGame;

public class LinesZenviTra extends BrameVikGame {
	
	@Override
	public int getSuperTurns() { return SymbolIds.SUPER_BONUS_ID; }
	
	@Override
	public SuperSlotScene createGameState() { 
		return new LinesBonusScreen(this); 
	}
	
}
