/*
 * Configures this slot machine: it supplies the line-bet and double-up screens and reads bonus
 * data from the last result's cells. Cell 0 set to 1 selects the chest bonus; otherwise cell 6 set
 * to 1 selects the cannon bonus. onBonusStart, getWildSymbol and markWinningCells all check these
 * in the same order. getWildSymbol totals the bonus win in coin units, and markWinningCells passes
 * that total to the scorer with the bonus symbol positions.
 */
package app.slots.bonusgames;

import app.client.MainGame;
import app.core.util.SymbolIds;
import app.game.wheel.WheelRowStore.SymbolPosition;
import app.lorrotia.slot.SuperSlotScene;
import app.screen2.IdleState;
import app.ui.AnimWidget;
import game.seif.SeifMachine;

import java.util.ArrayList;
import java.util.List;

public class ZenviTra extends SeifMachine {

	/** Value {@code index} of the last result (the bonus rounds' prizes, the feature flags). */
	public int getCellValue(int index) {
		return getResultCell(index);
	}
	
	@Override
	public int frameHeightOf(AnimWidget anim) {
		return 96;
	}

	@Override
	public SuperSlotScene createGameState() {
		return new LinesBetScreen(this);
	}

	@Override
	public IdleState createDoubleUp() {
		return new DoubleRiskScreen(this);
	}

	@Override
	public boolean isAutoplay() {
		return true;
	}
	
	@Override
	public boolean hasFirstLineWin() {
		return getCellValue(0) == 1 || getCellValue(6) == 1;
	}
	
	@Override
	public void onBonusStart() {
		if (getCellValue(0) == 1) 
			addHandler(new ChestBonusScreen(this));
		else
		if (getCellValue(6) == 1) 
			addHandler(new CannonBonusScreen(this));
	}
	
	@Override
	public int getWildSymbol() {
		// The result is in coin units, the credit total multiplied by creditPrice. It is 0 when
		// neither bonus flag is set.
		if (getCellValue(0) == 1) 
			return calcLinesWin();
		else
		if (getCellValue(6) == 1) {
			int totalWin = 0;
			// Sums cells 8, 10, up to 26, the same multiplier cells the cannon screen reads, and
			// stops at the first 255.
			for (int i = 3; i <= 12; i++) {
				if (getCellValue(i * 2 + 2) == 255)
					return totalWin * MainGame.creditPrice;
				else
					totalWin += getCellValue(i * 2 + 2) * getTotalBet();
			}
			return totalWin * MainGame.creditPrice;
		}
		return 0;
	}
	
	/**
	 * For example, cells 1 to 3 holding 2, 5 and 255 with a total bet of 10 give (20 + 50) times
	 * creditPrice, because the 255 stops the sum.
	 */
	public int calcLinesWin() {
		int totalWin = 0;
		if (getCellValue(0) == 1) {
			if (getCellValue(1) == 255)
				return totalWin * MainGame.creditPrice;
			else
				totalWin += getCellValue(1) * getTotalBet();
			if (getCellValue(2) == 255)
				return totalWin * MainGame.creditPrice;
			else
				totalWin += getCellValue(2) * getTotalBet();
			if (getCellValue(3) == 255)
				return totalWin * MainGame.creditPrice;
			else
				totalWin += getCellValue(3) * getTotalBet();
			if (getCellValue(4) == 255)
				return totalWin * MainGame.creditPrice;
			else
				totalWin += getCellValue(4) * getTotalBet();
			if (getCellValue(5) == 255)
				return totalWin * MainGame.creditPrice;
			else
				totalWin += getCellValue(5) * getTotalBet();
		}
		return totalWin * MainGame.creditPrice;
	}
	
	@Override
	public void markWinningCells() {
		if (getCellValue(0) == 1 || getCellValue(6) == 1) {
			int cellType = -1;
			if (getCellValue(0) == 1) 
				cellType = SymbolIds.LINES_BONUS_ID;
			else
				if (getCellValue(6) == 1) 
					cellType = SymbolIds.SUPER_BONUS_ID;
			String code = getBoardCode();
			List<SymbolPosition> list = new ArrayList<SymbolPosition>();
			for (int i = 0; i < getReelCellCount(); i++) 
				if (getSymbolAt(code, i) == cellType)
					list.add(new SymbolPosition(i / getNumberOfRows(), i % getNumberOfRows() + 1));
			scorer.putBonus(list, getGameType(), getWildSymbol());
		}		
	}
	
}
