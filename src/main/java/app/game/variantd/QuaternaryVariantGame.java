/*
 * Bonus screen that pairs the QuaternaryLineStats scene with super turns from the SymbolIds.I_3
 * constant.
 */
package app.game.variantd;

import app.core.util.SymbolIds;
import app.lorrotia.slot.SuperSlotScene;
import app.slot.bonus4.BonusScreen;

public class QuaternaryVariantGame extends BonusScreen {

	@Override
	public SuperSlotScene createGameState() {
		return new QuaternaryLineStats(this);
	}

	@Override
	public int getSuperTurns() {
		return SymbolIds.I_3;
	}
}
