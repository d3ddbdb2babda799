/*
 * Main screen variant that differs from the base only by installing BottomBonusPart as the
 * free-games state once the base states exist.
 */
package bonus.screen;

import app.game.wheel.AbstractGameScreen;
import game.features.MainScreen;

public class BottomBonusScreen extends MainScreen {
	public BottomBonusScreen(final AbstractGameScreen game) {
		super(game);
	}
	
	@Override
	protected void initStates() {
		super.initStates();
		freeGamesState = new BottomBonusPart(this);
	}
}
