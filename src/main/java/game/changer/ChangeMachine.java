/*
 * Game screen whose scene is a ChangeView bound to this screen; it reports -1 pending credits and
 * takes super turns from SymbolIds.
 */
package game.changer;

import app.core.util.SymbolIds;
import app.lorrotia.slot.SuperSlotScene;
import slot.base.BaseGameScreen;

public class ChangeMachine extends BaseGameScreen {

	@Override
	public SuperSlotScene createGameState() {
		return new ChangeView(this);
	}
	
	@Override
	public int getPendingCredits() {
		return -1;
	}
	
	@Override
	public int getSuperTurns() {
		return SymbolIds.SUPER_TURNS;
	}

}
