/*
 * Game screen that uses ConvertLabelProvider as its scene and takes its bonus-turn count from the
 * SymbolIds.H constant.
 */
package app.game.convert;

import app.core.util.SymbolIds;
import app.lorrotia.slot.SuperSlotScene;
import app.slots.intl.bonus.IntlConfig;

public class ConvertVariantGame extends IntlConfig {

	@Override
	public int getBonusTurns() {
		return SymbolIds.H;
	}

	@Override
	public SuperSlotScene createGameState() {
		return new ConvertLabelProvider(this);
	}

}
