/*
 * Bonus screen that uses TertiaryLabelConfig as its scene and takes free games from SymbolIds.I_3.
 */
package app.game.variantc;

import app.core.util.SymbolIds;
import app.lorrotia.slot.SuperSlotScene;
import elbero.BonusScreen;

public class TertiaryVariantGame extends BonusScreen {

	@Override
	public SuperSlotScene createGameState() {
		return new TertiaryLabelConfig(this);
	}

	@Override
	public int getPendingCredits() {
		// Pending credits are a constant -1, never a computed amount.
		return -1;
	}
	
	@Override
	public int getFreeGamesLeft() {
		return SymbolIds.I_3;
	}
}
