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
		return getResultCell(0) == 1 || getResultCell(6) == 1;
	}
	
	@Override
	public void onBonusStart() {
		if (getResultCell(0) == 1) 
			addHandler(new ChestBonusScreen(this));
		else
		if (getResultCell(6) == 1) 
			addHandler(new CannonBonusScreen(this));
	}
	
	@Override
	public int getWildSymbol() {
		if (getResultCell(0) == 1) 
			return calcLinesWin();
		else
		if (getResultCell(6) == 1) {
			int totalWin = 0;
			for (int i = 3; i <= 12; i++) {
				if (getResultCell(i * 2 + 2) == 255)
					return totalWin * MainGame.progressPercent;
				else
					totalWin += getResultCell(i * 2 + 2) * getTotalBet();
			}
			return totalWin * MainGame.progressPercent;
		}
		return 0;
	}
	
	public int calcLinesWin() {
		int totalWin = 0;
		if (getResultCell(0) == 1) {
			if (getResultCell(1) == 255)
				return totalWin * MainGame.progressPercent;
			else
				totalWin += getResultCell(1) * getTotalBet();
			if (getResultCell(2) == 255)
				return totalWin * MainGame.progressPercent;
			else
				totalWin += getResultCell(2) * getTotalBet();
			if (getResultCell(3) == 255)
				return totalWin * MainGame.progressPercent;
			else
				totalWin += getResultCell(3) * getTotalBet();
			if (getResultCell(4) == 255)
				return totalWin * MainGame.progressPercent;
			else
				totalWin += getResultCell(4) * getTotalBet();
			if (getResultCell(5) == 255)
				return totalWin * MainGame.progressPercent;
			else
				totalWin += getResultCell(5) * getTotalBet();
		}
		return totalWin * MainGame.progressPercent;
	}
	
	@Override
	public void markWinningCells() {
		if (getResultCell(0) == 1 || getResultCell(6) == 1) {
			int cellType = -1;
			if (getResultCell(0) == 1) 
				cellType = SymbolIds.LINES_BONUS_ID;
			else
				if (getResultCell(6) == 1) 
					cellType = SymbolIds.SUPER_BONUS_ID;
			String code = getBoardCode();
			List<SymbolPosition> list = new ArrayList<SymbolPosition>();
			for (int i = 0; i < getReelCellCount(); i++) 
				if (symbolIdAt(code, i) == cellType)
					list.add(new SymbolPosition(i / getReelWidth(), i % getReelWidth() + 1));
			scorer.putBonus(list, getBonusSymbol(), getWildSymbol());
		}		
	}
	
}
