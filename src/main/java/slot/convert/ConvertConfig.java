/*
 * Game setup that reports the shared bonus-turn count and builds a ConvertMode scene bound to
 * itself.
 */
package slot.convert;

import app.core.util.SymbolIds;
import app.lorrotia.slot.SuperSlotScene;
import app.bramevik.BrameVikGame;

public class ConvertConfig extends BrameVikGame {

	public ConvertConfig() {
		super();
	}
	@Override
	public int getBonusTurns() {
		return SymbolIds.BONUS_TURNS;
	}
	@Override
	public SuperSlotScene createGameState() {
		return new ConvertMode(this);
	} 

}
