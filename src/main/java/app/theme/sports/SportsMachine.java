/*
 * Sets up the Sports slot game with SportsReels as the primary flow and a RedBlackGamble with
 * renamed win and lose cards as the secondary flow. It has bonus support, a max bet of 200 and
 * SYMBOL_7 as the torch symbol. Two symbols get fixed drawing offsets. getLineWin pays
 * getBonusWin() only when the torch symbol is counted for both 1 and 5, whatever the line.
 */
package app.theme.sports;

import app.core.util.Pair;
import app.core.util.Point;
import app.core.util.SymbolIds;
import app.game.gamble.RedBlackGamble;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.screen2.IdleState;
import app.ui.AnimWidget;

public class SportsMachine extends SlotGame {
	
	@Override
	public String getObjectPattern() {
		return "obj_{bar}_{sym}";
	}

	@Override
	public SlotMachine createPrimaryFlow() {
		return new SportsReels(this);
	}
	
	@Override
	public IdleState createSecondaryFlow() {
		return new RedBlackGamble(this) {
			@Override
			public void initNames() {
				// The card names are set after the parent's initNames(), so they override its
				// values.
				super.initNames();
				winCardName = "card_win";
				loseCardName = "card_lose";
			}
		};
	}

	@Override
	public boolean supportsBonus() {
		return true;
	}

	@Override
	public int getMaxBet() {
		return 200;
	}
	
	@Override
	public int getTorchSymbol() {
		return SymbolIds.SYMBOL_7;
	}
	
	@Override
	public Point getSymbolOffset(AnimWidget container, int symbol) {
		// Only SYMBOL_12 (y -28) and SYMBOL_11 (y -78) get fixed offsets, both with x 0. Other
		// symbols use the parent's offset.
		if (symbol == SymbolIds.SYMBOL_12) {
			return new Point(0, -28);
		}
		if (symbol == SymbolIds.SYMBOL_11) {
			return new Point(0, -78);
		}
		return super.getSymbolOffset(container, symbol);
	}
	
	@Override
	public int getLineWin(String lineName) {
		// lineName is ignored. A torch counted for 1 but not for 5 pays 0.
		if (countSymbols(1, getTorchSymbol()) > 0 && countSymbols(5, getTorchSymbol()) > 0) {
			return getBonusWin();
		}
		return 0;
	}
	
	@Override
	public Pair<String,Integer> getSymbolName(int row, int col, int symbol) {
		// While getLanmeNoLeft() is positive, every cell gets null, not a name.
		if (getLanmeNoLeft() > 0) {
			return null;
		}
		if (symbol == SymbolIds.SYMBOL_13) {
			return new Pair<String, Integer>("weights", 0);
		}
		if (symbol == SymbolIds.SYMBOL_12) {
			return new Pair<String, Integer>("basketball", 0);
		}
		if (symbol == SymbolIds.SYMBOL_11) {
			return new Pair<String, Integer>("tennis", 0);
		}
		if (symbol == SymbolIds.SYMBOL_10) {
			return new Pair<String, Integer>("stopper", 0);
		}
		
		// Wild, scatter and torch are checked after the fixed ids 10 to 13. If one of those
		// getters returned such an id, the fixed name would win. Unmatched ids return null.
		if (symbol == getWildSymbol()) {
			return new Pair<String, Integer>("wild", 0);
		}
		if (symbol == getScatterSymbol()) {
			return new Pair<String, Integer>("scatter", 0);
		}
		if (symbol == getTorchSymbol()) {
			return new Pair<String, Integer>("torch", 0);
		}
		return null;
	}
}
