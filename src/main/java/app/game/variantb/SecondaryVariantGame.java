/*
 * Free-spin game screen whose scene is SecondaryLabelConfig and whose free-games count is the
 * SymbolIds.I_3 constant.
 */
package app.game.variantb;

import app.core.util.SymbolIds;
import app.lorrotia.slot.SuperSlotScene;
import app.slots.freespin.TelteDexBase;

public class SecondaryVariantGame extends TelteDexBase {

	@Override
	public int getFreeGamesLeft() {
		return SymbolIds.I_3;
	}

	@Override
	public SuperSlotScene createGameState() {
		return new SecondaryLabelConfig(this);
	}
}
