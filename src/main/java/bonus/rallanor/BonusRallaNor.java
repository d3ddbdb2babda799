/*
 * Runs a bonus round whose symbol placement is fixed at 90 on every row and whose symbol lookup
 * turns each known symbol id into a name string paired with 0. When the bonus starts it shows a
 * ZenviTraState pick screen, which runs the rest of the bonus.
 */
package bonus.rallanor;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import A.A.G.D.roll.BonusWinGame;

public class BonusRallaNor extends BonusWinGame {
	@Override
	public int getSymbolOffsetY(final int row) {
		// The same offset is returned whatever row is asked for.
		return 90;
	}
	
	@Override
	public Pair<String, Integer> resolveSymbol(final int winCount, final int symbol, final int row) {
		// The checks run in order: the six low ids share one name, and each medium, high and top
		// id gets its own name. Any other id gets an empty name, and the integer is 0 in every
		// case.
		if ((symbol == SymbolIds.LOW_SYMBOL_1) || (symbol == SymbolIds.LOW_SYMBOL_2) || (symbol == SymbolIds.LOW_SYMBOL_3) ||
				(symbol == SymbolIds.LOW_SYMBOL_4) || (symbol == SymbolIds.LOW_SYMBOL_5) || (symbol == SymbolIds.LOW_SYMBOL_6)) {
			return new Pair<String, Integer>("win_90_100_125",0);
		} else if (symbol == SymbolIds.MEDIUM_SYMBOL_3) {
			return new Pair<String, Integer>("win_250",0);
		} else if (symbol == SymbolIds.MEDIUM_SYMBOL_1) {
			return new Pair<String, Integer>("win_400_1",0);
		} else if (symbol == SymbolIds.MEDIUM_SYMBOL_2) {
			return new Pair<String, Integer>("win_400_2",0);
		} else if (symbol == SymbolIds.HIGH_SYMBOL_1) {
			return new Pair<String, Integer>("win_1000_1",0);
		} else if (symbol == SymbolIds.HIGH_SYMBOL_2) {
			return new Pair<String, Integer>("win_1000_2",0);
		} else if (symbol == SymbolIds.TOP_SYMBOL) {
			return new Pair<String, Integer>("win_5000",0);
		} else {
			return new Pair<String, Integer>("",0);
		}
	}
	
	@Override
	public void onBonusStart() {
		showScreen(new ZenviTraState(this));
	}
}
