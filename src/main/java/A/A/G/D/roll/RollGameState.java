/*
 * Bonus-state screen that starts the LanmeNo sequence instead of the idle view when the game holds
 * more than one result cell. It clears the shared static spin sound for that sequence and sets it
 * back to "roll0" afterwards.
 */
package A.A.G.D.roll;

import app.game.wheel.AbstractGameScreen;
import app.screen2.SlotGameScreen;
import game.features.LanmeNoFeature;

public class RollGameState extends LanmeNoFeature {
	

	public RollGameState(SlotGameScreen screen) {
		super(screen);
	}


	/** The game of the screen. */
	public AbstractGameScreen getGameScreen() {
		return getMachine();
	}

	@Override
	public void showIdle() {
		
		if (getGameScreen().getResultCells() != null 
				&& getGameScreen().getResultCells().length > 1) {
			lanmeNoActive = true;
			showLanmeNoStart();
		}
		else {
			super.showIdle();
		}
	
	} 

	@Override
	public void onLanmeNoBegin() {
		super.onLanmeNoBegin();
		
		SlotGameScreen.sndSpinName = "";
	}

	@Override
	public void onLanmeNoEnd() {
		super.onLanmeNoEnd();
		
		SlotGameScreen.sndSpinName = "roll0";
	}
}
