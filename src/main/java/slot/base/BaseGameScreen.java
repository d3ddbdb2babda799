/*
 * Connects the slot game to this package's screens: the main scene, the bonus screen and the
 * double-up state, with autoplay always reported as on. getWildSymbol computes the bonus total in
 * coin units from the result cells.
 */
package slot.base;

import app.client.MainGame;
import app.core.util.SymbolIds;
import app.lorrotia.slot.SlotGame;
import app.lorrotia.slot.SuperSlotScene;
import app.screen2.IdleState;

public class BaseGameScreen extends SlotGame {
	@Override
	public boolean isAutoplay() {
		return true;
	}
	
	@Override
	public SuperSlotScene createGameState() {
		return new KanataMainStrings(this);
	}

	@Override
	public void onBonusStart() {
		setBonusScreen(new KanataBaseGame(this));
	}

	// sums the round prizes until the first empty one, plus the super bonus prize
	@Override
	public int getWildSymbol() {
		int sum = 0;
		
		int[] cells = getResultCells();
		if (cells!=null) {
			// Only 255 stops the sum, and it also skips the super prize. For example cells
			// {x,2,3,255} at bet 10 give (20+30) times creditPrice; a 0 prize just adds nothing.
			if (cells.length<2 || cells[1]==255) return sum*MainGame.creditPrice;
			sum+=cells[1]*getTotalBet();
			if (cells.length<3 || cells[2]==255) return sum*MainGame.creditPrice;
			sum+=cells[2]*getTotalBet();
			if (cells.length<4 || cells[3]==255) return sum*MainGame.creditPrice;
			sum+=cells[3]*getTotalBet();
			if (cells.length<5 || cells[4]==255) return sum*MainGame.creditPrice;
			sum+=cells[4]*getTotalBet();
			if (cells.length<6 || cells[5]==255) return sum*MainGame.creditPrice;
			sum+=cells[5]*getTotalBet();
		}
		// The super prize in cell 7 counts only if cell 6 equals 1 and none of rounds 1 to 5 held
		// 255.
		if (cells!=null && cells.length>=7 && cells[6]==1 && cells.length>=8) {
			sum+=cells[7]*getTotalBet();
		}
		return sum*MainGame.creditPrice;
	}
	
	@Override
	public IdleState createDoubleUp() {
		return new BaseGameStrings(this);
	}
	
	@Override
	public int getBonusSymbol() {
		return SymbolIds.BONUS_SYMBOL_ID;
	}
}
