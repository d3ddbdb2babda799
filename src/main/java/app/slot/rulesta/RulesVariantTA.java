/*
 * Sets up a slot variant with autoplay, a custom main screen and a bonus feature handler added
 * each time a bonus starts. It maps center symbols to win sounds and hybrid ids 1 to 3 to names.
 * It also sums a win total from the result cells, scaled by the total bet and the credit price.
 */
package app.slot.rulesta;

import game.features.MainScreen;
import basevariant.BaseVariantSlot;
import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.client.MainGame;
import app.game.wheel.ComponentBase;

public class RulesVariantTA extends BaseVariantSlot {
	
	/** Autplay available */
	@Override
	public boolean isAutoplay() {
		return true;
	}
	
	/** Shows the bonus feature. */
	public void setBonusFeature(ComponentBase feature) {
		addHandler(feature);
	}

	@Override
	public void onBonusStart() {
		// Each call builds a new feature bound to this game and registers it through addHandler.
		setBonusFeature(new BrameVikFeature(this));
	}

	/** Win total calculated by Sub-Features. */
	@Override
	public int getWildSymbol() {
		// Cells 1 to 5 each add their value times the total bet, in order, until a cell is 255 or
		// the array ends; cell 0 is never read. Example: cells {0,2,3,255} with a total bet of 10
		// give 50, times the credit price. A null array gives 0.
		int winTotal = 0;
		int[] cells = getResultCells();
		// super-win
		if (cells!=null) {
			if (cells.length<2 || cells[1]==255) {
				return winTotal * MainGame.creditPrice;
			}
			winTotal += cells[1] * getTotalBet();
			if (cells.length<3 || cells[2]==255) {
				return winTotal * MainGame.creditPrice;
			}
			winTotal += cells[2] * getTotalBet();
			if (cells.length<4 || cells[3]==255) {
				return winTotal * MainGame.creditPrice;
			}
			winTotal += cells[3] * getTotalBet();
			if (cells.length<5 || cells[4]==255) {
				return winTotal * MainGame.creditPrice;
			}
			winTotal += cells[4] * getTotalBet();
			if (cells.length<6 || cells[5]==255) {
				return winTotal * MainGame.creditPrice;
			}
			winTotal += cells[5] * getTotalBet();
		}
		// super-bonus
		if (cells!=null && cells.length>=7 && cells[6]==1) {
			if (cells.length>=8)
				winTotal += cells[7] * getTotalBet();
		}
		
		return winTotal * MainGame.creditPrice;
	}
	
	/** Main screen is custom. */
	@Override
	public MainScreen createMainScreen() {
		return new MonkeyValmeTec(this);
	}

	/** Has Bonus Feature */
	@Override
	public boolean hasBonus(int symbol) {
		return symbol == 2;
	}

	/** Intro/Win Sound */
	@Override
	public Pair<String, Integer> resolveSymbol(int symbolAt, int centerSymbol, int offset) {
		if (centerSymbol == SymbolIds.SYMBOL_B) {
			return new Pair<String, Integer>("win_100_butterfly", 0);
		} else if (centerSymbol == SymbolIds.SYMBOL_A3) {
			return new Pair<String, Integer>("win_100_banan", 0);
		} else if (centerSymbol == SymbolIds.SYMBOL_P) {
			return new Pair<String, Integer>("win_125_zmey", 0);
		} else if (centerSymbol == SymbolIds.SYMBOL_O) {
			return new Pair<String, Integer>("win_125_nakovalnya", 0);
		} else if (centerSymbol == SymbolIds.SYMBOL_N) {
			return new Pair<String, Integer>("win_125_ananas", 0);
		} else if (centerSymbol == SymbolIds.SYMBOL_M) {
			return new Pair<String, Integer>("win_250", 0);
		} else if (centerSymbol == SymbolIds.SYMBOL_L) {
			return new Pair<String, Integer>("win_500", 0);
		} else if (centerSymbol == SymbolIds.SYMBOL_K || centerSymbol == SymbolIds.SYMBOL_J) {
			return new Pair<String, Integer>("win_1000", 0);
		}
		// Centers not listed get an empty sound name.
		return new Pair<String, Integer>("", 0);
	}

	/** Symbol by hybrid id. */
	@Override
	public String getSymbolName(int value) {
		switch (value) {
			case 1:	return "sym6_";
			case 2:	return "sym8_";
			case 3:	return "sym7_";
			default:
				return super.getSymbolName(value);
		}
	}
	
	/** First non-special element */
	@Override
	public int getBonusSymbol() {
		return SymbolIds.SYMBOL_J;
	}
}
