/*
 * Slot game variant where the first result cell chooses the source of the multiplier and win
 * amount: type 2 reads them straight from cells 4 and 3, and type 1 or any other value defers to
 * the base slot. Win amounts come from the cells only after enough of the configured symbol lands
 * and the bonus flag is set, and the feature payout reuses that path. Starting the bonus installs
 * a ZenviTraFeature.
 */
package A.A.G.D.roll;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import basevariant.BaseVariantSlot;
import game.features.MainScreen;

public class BonusWinGame extends BaseVariantSlot {
	@Override
	public int getMultiplier() {
		// A null or empty cell array falls back to the base multiplier before cell 0 is ever read.
		if (getResultCells() == null || getResultCells().length < 1) return super.getMultiplier();
		
		// Result type 2 carries its own value in cell 4
		if (getResultCells()[0] == 1) {
			return super.getMultiplier();
		} else if (getResultCells()[0] == 2 ) {
				// For example, cells {2, 0, 0, 150, 3} give a multiplier of 3.
				return getResultCells()[4];
		}
		 
		return super.getMultiplier();
	}
	
	@Override
	public int getWinAmount(String mode) {
			
		int lineCount = getWinCount(config.getRallaNor(), mode);
		
		// The guards run in order: symbol count below the minimum, then bonus not played, then no
		// cells, and each returns the base amount; with cells {2, 0, 0, 150, 3} the amount is 150.
		if (lineCount < config.getMinWinCount()) return super.getWinAmount(mode);
		
		
		if (!isBonusEnabled()) return super.getWinAmount(mode);
		
		// Result type 2 carries the win amount in cell 3
		if (getResultCells() == null || getResultCells().length < 1) return super.getWinAmount(mode);
		if (getResultCells()[0] == 1) {
			return super.getWinAmount(mode);
		} else if (getResultCells()[0] == 2 ) {
				return getResultCells()[3];
		}
		
		return super.getWinAmount(mode);
	}
	
	/** The free games of the board: those the roll bonus gave once it has been played. */
	@Override
	public int computeFeaturePayout(String code) {
		return getWinAmount(code);
	}

	/** The count of a symbol on the board. */
	public int getWinCount(int symbol, String code) {
		return countSymbol(symbol, code);
	}

	/** True once the roll bonus of the turn has been played. */
	public boolean isBonusEnabled() {
		return isDirty();
	}

	@Override
	public boolean isAutoplay() {
		
		return true;
	}
	
	@Override
	public void onBonusStart() {
		setFeature(new ZenviTraFeature(this));
	}
	
	@Override
	public boolean hasFirstLineWin() {
		int[] cells = getResultCells();
		
		// True only for a type 2 result while the total score is still zero or below.
		return cells != null
				&& cells.length > 0
				&& getTotalScore() <= 0
				&& cells[0] == 2;
	}
	
	@Override
	public MainScreen createMainScreen() {
		
		return new RollGameSetup(this);
	}
	

	@Override
	public Pair<String, Integer> resolveSymbol(int index, int symbol, int count) {
		Pair<String, Integer> winKey;
		
		if (symbol == SymbolIds.SYMBOL_B
				|| symbol == SymbolIds.SYMBOL_A
				|| symbol == SymbolIds.SYMBOL_P
				|| symbol == SymbolIds.SYMBOL_O
				|| symbol == SymbolIds.SYMBOL_N
				|| symbol == SymbolIds.SYMBOL_M ) {
			
			winKey = new Pair<>("win_90_100_125", 0);
			
		} else if (symbol == SymbolIds.SYMBOL_L) {
			winKey = new Pair<>("win_250", 0);
			
		} else if (symbol == SymbolIds.SYMBOL_K) {
				winKey = new Pair<>("win_400_1", 0);
		} else if (symbol == SymbolIds.SYMBOL_J) {
			winKey = new Pair<>("win_400_2", 0);
		} else if (symbol == SymbolIds.SYMBOL_I) {
			winKey = new Pair<>("win_750_1", 0);
		} else if (symbol == SymbolIds.SYMBOL_H) {
			winKey = new Pair<>("win_750_2", 0);
		} else if (symbol == SymbolIds.SYMBOL_G) {
			winKey = new Pair<>("win_9000", 0);
			
		} else {
			// Symbols outside the listed groups get a random win sound; the integer is 0 in every
			// branch.
			winKey = new Pair<>(randomWinSound(), 0); 
		}
		
		return winKey;
	};
}
