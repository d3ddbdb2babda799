/*
 * Configures the bonus2 slot game: its level key, a maximum bet of 10 and a frame height of 88 for
 * animations. It also chooses the scenes that are created: LineGame for the main reels, ZenviTra
 * when a bonus starts and DoubleGame for double-up. getWildSymbol totals the bonus payout from the
 * result cells.
 */
package slot.bonus2;

import app.client.MainGame;
import app.lorrotia.slot.SuperSlotScene;
import app.screen2.IdleState;
import app.ui.AnimWidget;
import slot.base.BaseGameScreen;

public class GameConfig extends BaseGameScreen {

	public GameConfig() {
		super();
	}
	@Override
	public String getLevelKey() {
		return "86" ;
	}
	@Override
	public int getMaxBet() {
		return 10;
	}
	@Override
	public int frameHeightOf(AnimWidget anim) {
		return 88;
		
	}
	@Override public SuperSlotScene createGameState() { return new LineGame(this);}

	
	@Override
	public boolean isAutoplay() { return true;}

	@Override public void onBonusStart() { addHandler(new ZenviTra(this));}
	
	@Override public IdleState createDoubleUp() { return new DoubleGame(this); }
	/**
	 * Adds resCells[1] onward, each multiplied by the total bet. It stops at the first 255 or at
	 * the end of the array, and multiplies the result by creditPrice; index 0 is never counted.
	 * For example, cells {x, 2, 3, 255} with a total bet of 5 give (10 + 15) times creditPrice. A
	 * null array gives 0.
	 */
	@Override public int getWildSymbol() { int result=0; int resCells[]=getResultCells();
		if(resCells!=null){ 
			if(resCells.length<2 || resCells[1]==255){ return result*MainGame.creditPrice;}
			result+=resCells[1]*getTotalBet();			
		if(resCells.length<3 || resCells[2]==255) { return result*MainGame.creditPrice;}
		result+=resCells[2]*getTotalBet();			
		if(resCells.length<4 || resCells[3]==255) { return result*MainGame.creditPrice;}
		result+=resCells[3]*getTotalBet();			
		if(resCells.length<5 || resCells[4]==255) { return result*MainGame.creditPrice;}

		result+=resCells[4]*getTotalBet();
			if(resCells.length<6 || resCells[5]==255) { return result*MainGame.creditPrice;}

			result+=resCells[5]*getTotalBet();
				if(resCells.length<7 || resCells[6]==255) { return result*MainGame.creditPrice;}

				result+=resCells[6]*getTotalBet();
					if(resCells.length<8 || resCells[7]==255) { return result*MainGame.creditPrice;}

					result+=resCells[7]*getTotalBet();
						if(resCells.length<9 || resCells[8]==255) { return result*MainGame.creditPrice;}

						result+=resCells[8]*getTotalBet();
							if(resCells.length<10 || resCells[9]==255) { return result*MainGame.creditPrice;}

							result+=resCells[9]*getTotalBet();
		}
		return result*MainGame.creditPrice;
	}
	 
}
