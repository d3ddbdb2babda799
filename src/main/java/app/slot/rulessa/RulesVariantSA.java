/*
 * Wheel slot variant that chooses a named win sound from the center symbol alone. When the bonus
 * starts, it installs a WinfWinmBonusFeature screen through addHandler.
 */
package app.slot.rulessa;

import app.slot.wheel.WheelSlot;
import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.game.wheel.ComponentBase;

public class RulesVariantSA extends WheelSlot {
	@Override
	public Pair<String, Integer> resolveSymbol(int symbolAt, int centerSymbol, int offset) {
		// Six symbols share this first sound and six more branches each have their own. Anything
		// unmatched gets a random win sound, and symbolAt and offset are never read.
		if (centerSymbol == SymbolIds.SYMBOL_B || centerSymbol == SymbolIds.SYMBOL_A3 || centerSymbol == SymbolIds.SYMBOL_P || centerSymbol == SymbolIds.SYMBOL_O ||
				centerSymbol == SymbolIds.SYMBOL_N || centerSymbol == SymbolIds.SYMBOL_M) {
			return new Pair<String, Integer>("win_90_100_125", 0);
		} else if (centerSymbol == SymbolIds.SYMBOL_L) {
			return new Pair<String, Integer>("win_250", 0);
		} else if (centerSymbol == SymbolIds.SYMBOL_K) {
			return new Pair<String, Integer>("win_400_2", 0);
		} else if (centerSymbol == SymbolIds.SYMBOL_J) {
			return new Pair<String, Integer>("win_400_1", 0);
		} else if (centerSymbol == SymbolIds.SYMBOL_I3) {
			return new Pair<String, Integer>("win_750_1", 0);
		} else if (centerSymbol == SymbolIds.SYMBOL_H) {
			return new Pair<String, Integer>("win_750_2", 0);
		} else if (centerSymbol == SymbolIds.SYMBOL_G) {
			return new Pair<String, Integer>("win_9000", 0);
		}
		return new Pair<String, Integer>(randomWinSound(), 0);
	}
	
	/** Shows the bonus feature. */
	public void setBonusFeature(ComponentBase feature) {
		addHandler(feature);
	}

	@Override
	public void onBonusStart() {
		// A new feature object is built on every bonus start, so its stage and timer fields begin
		// fresh each time.
		setBonusFeature(new WinfWinmBonusFeature(this));
	}

}
