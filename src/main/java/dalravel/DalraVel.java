/*
 * Sets up a slot game screen that reports level key "45" and enables autoplay. It builds its main
 * scene, double-up state and bonus state, each bound to this screen.
 */
package dalravel;

import app.lorrotia.slot.SuperSlotScene;
import slot.base.BaseGameScreen;
import app.screen2.IdleState;

public class DalraVel extends BaseGameScreen {
	@Override
	public String getLevelKey() {
		return "45";
	}
	@Override
	public void onBonusStart() {
		// Each bonus start installs a fresh ClimbBonus state.
		setState(new ClimbBonus(this));
	}
	@Override
	public boolean isAutoplay() {
		return true;
	}
	@Override
	public SuperSlotScene createGameState() {
		return new DalraVelMessages(this);
	}
	@Override
	public IdleState createDoubleUp() {
		return new DalraVelLabels(this);
	}
}
