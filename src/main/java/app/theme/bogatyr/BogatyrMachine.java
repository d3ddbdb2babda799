/*
 * Sets up the Bogatyr slot game by plugging BogatyrReels in as the primary flow and a
 * RedBlackGamble with its own lose-card name in as the secondary flow, with bonus support switched
 * on. getLineWin ignores the line and pays getBonusWin() only when the torch symbol is counted for
 * both arguments 1 and 5. getSymbolName turns symbol ids into asset names and never returns null.
 */
package app.theme.bogatyr;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.game.gamble.RedBlackGamble;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.screen2.IdleState;

public class BogatyrMachine extends SlotGame {
	
	@Override
	public SlotMachine createPrimaryFlow() {
		return new BogatyrReels(this);
	}
	
	@Override
	public IdleState createSecondaryFlow() {
		return new RedBlackGamble(this) {
			@Override
			public void initNames() {
				// The name is set after super.initNames(), so this value replaces whatever the
				// parent set.
				super.initNames();
				loseCardName = "lose_card";
			}
		};
	}
	
	@Override
	public String getObjectPattern() {
		return "obj_{bar}_{sym}";
	}
	
	@Override
	public boolean supportsBonus() {
		return true;
	}
	
	@Override
	public int getLineWin(String lineName) {
		// lineName is unused, so every line gets the same result. Both counts must be positive: a
		// torch counted for 1 but not for 5 gives 0.
		if (countSymbols(1, getTorchSymbol()) > 0 && countSymbols(5, getTorchSymbol()) > 0) {
			return getBonusWin();
		}
		return 0;
	}

	@Override
	public int getTorchSymbol() {
		return SymbolIds.SYMBOL_7;
	}

	@Override
	public Pair<String, Integer> getSymbolName(int row, int col, int symbol) {
		// While getLanmeNoLeft() is positive, every cell maps to low_win before any id is checked.
		if (getLanmeNoLeft() > 0) {
			return new Pair<String, Integer>("low_win", 0);
		}
		if (symbol == SymbolIds.SYMBOL_13) {
			return new Pair<String, Integer>("bogatyr", 0);
		}
		if (symbol == SymbolIds.SYMBOL_12) {
			return new Pair<String, Integer>("goldfish", 0);
		}
		if (symbol == SymbolIds.SYMBOL_11) {
			return new Pair<String, Integer>("snegurochka", 0);
		}
		if (symbol == SymbolIds.SYMBOL_10) {
			return new Pair<String, Integer>("frog", 0);
		}
		if (symbol == SymbolIds.SYMBOL_9) {
			return new Pair<String, Integer>("witch_house", 0);
		}
		if (symbol == SymbolIds.SYMBOL_8) {
			return new Pair<String, Integer>("dragon", 0);
		}
		// This is the same id that getTorchSymbol() returns, so the two must change together.
		if (symbol == SymbolIds.SYMBOL_7) {
			return new Pair<String, Integer>("skazka_freegame_icon5", 0);
		}
		// Ids with no branch also fall back to low_win.
		return new Pair<String, Integer>("low_win", 0);
	}
}
