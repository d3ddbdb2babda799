package A.A.G.D.roll;

import app.game.wheel.AbstractGameScreen;
import game.features.MainScreen;

public class RollGameSetup extends MainScreen {

	public RollGameSetup(AbstractGameScreen slotGameScreen) {
		super(slotGameScreen);
	}
	
	
	/** The game of the screen. */
	public AbstractGameScreen getGameScreen() {
		return getGame();
	}

	@Override
	protected void initStates() {
		super.initStates();
		
		freeGamesState = new RollGameState(this);
	}
	
	
	@Override
	protected boolean canSkipAnimation() {
		if (getGameScreen().getResultCells() != null 
				&& getGameScreen().getResultCells().length > 1) {
			return false;
		}
		
		return super.canSkipAnimation();
	}
}
