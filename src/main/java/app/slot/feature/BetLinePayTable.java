/*
 * Overrides the PayLines hook stepDelayFor so that the delay depends only on the symbol id; the
 * line and count arguments are ignored, and the constructor just forwards its arguments.
 */
package app.slot.feature;

import app.core.util.SymbolIds;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ReelGroup;
import app.slots.game.PayLines;

public class BetLinePayTable extends PayLines {
	public BetLinePayTable(final AbstractGameScreen abstractGameScreen, final ReelGroup reelGroup) {
		super(abstractGameScreen, reelGroup);
	}

	@Override
	protected int stepDelayFor(final int line, final int symbol, final int count) {
		// Any symbol not matched below keeps this default of 2000.
		int duration = 2000;
		// Each check is a separate if rather than an else-if chain, so if two SymbolIds constants
		// shared a value, the later assignment would win.
		if (symbol == SymbolIds.BASE_SYMBOL) {
			duration = 1200;
		}
		if (symbol == SymbolIds.FREE_SPINS_PARTNER) {
			duration = 1250;
		}
		if (symbol == SymbolIds.MINOR_SYMBOL) {
			duration = 1000;
		}
		if (symbol == SymbolIds.LARGE_SYMBOL) {
			duration = 2400;
		}
		if (symbol == SymbolIds.PAIR_BONUS_FIRST) {
			duration = 1900;
		}
		if (symbol == SymbolIds.CASH_WIN_PARTNER) {
			duration = 800;
		}
		if (symbol == SymbolIds.CASH_WIN_SYMBOL) {
			duration = 2400;
		}
		if (symbol == SymbolIds.FREE_SPINS_SYMBOL) {
			duration = 2000;
		}
		if (symbol == SymbolIds.SCATTER) {
			duration = 2000;
		}
		if (symbol == SymbolIds.FINAL_SYMBOL) {
			duration = 1700;
		}
		return duration;
	}
}
