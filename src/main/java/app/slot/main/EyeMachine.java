/*
 * Configures the eye slot game: the symbol widget pattern, autoplay, the main, bonus and double-up
 * screens, and the total win of a bonus taken from the result cells that EyeScreen reveals one
 * pick at a time.
 */
package app.slot.main;

import app.client.MainGame;
import app.core.util.SymbolIds;
import app.lorrotia.slot.SlotGame;
import app.lorrotia.slot.SuperSlotScene;
import app.screen2.IdleState;

public class EyeMachine extends SlotGame {

	@Override
	public String getObjectPattern() {
		return "obj_{sym}_{bar}";
	}
	
	@Override
	public SuperSlotScene createGameState() {
		return new MainGameScreen(this);
	}

	@Override
	public boolean isAutoplay() {
		return true;
	}

	@Override
	public void onBonusStart() {
		setScreen(new EyeScreen(this));
	}

	@Override
	public int getWildSymbol() {
		// Sums cells[1..5] times the total bet, stopping at the first 255 or at the end of the
		// array. Only when all five pass does it add cells[7] times the bet, and only if cells[6]
		// is 1. The total is then converted with creditPrice. With cells {_, 2, 3, 255} and bet
		// 10, the result is 50 * creditPrice.
		int winValue = 0;
		int[] cells = getResultCells();
		if (cells != null) {
			if (cells.length < 2 || cells[1] == 255)
				return winValue * MainGame.creditPrice;
			winValue += cells[1] * getTotalBet();
			if (cells.length < 3 || cells[2] == 255)
				return winValue * MainGame.creditPrice;
			winValue += cells[2] * getTotalBet();
			if (cells.length < 4 || cells[3] == 255)
				return winValue * MainGame.creditPrice;
			winValue += cells[3] * getTotalBet();
			if (cells.length < 5 || cells[4] == 255)
				return winValue * MainGame.creditPrice;
			winValue += cells[4] * getTotalBet();
			if (cells.length < 6 || cells[5] == 255)
				return winValue * MainGame.creditPrice;
			winValue += cells[5] * getTotalBet();
		}

		if (cells != null && cells.length >= 7 && cells[6] == 1) {
			if (cells.length >= 8)
				winValue += cells[7] * getTotalBet();
		}

		winValue *= MainGame.creditPrice;
		return winValue;
	}

	@Override
	public int getBonusSymbol() {
		return SymbolIds.BONUS_GAME_TYPE;
	}

	@Override
	public IdleState createDoubleUp() {
		return new DoubleScreen(this);
	}

	@Override
	public boolean canSubstituteWild(int sym) {
		// Also returns true for EXTRA_SPECIAL_SYMBOL, besides whatever the base class accepts.
		return super.canSubstituteWild(sym) || sym == SymbolIds.EXTRA_SPECIAL_SYMBOL;
	}
}
