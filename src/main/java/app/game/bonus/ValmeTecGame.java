/*
 * Game screen that wires up the main scene, the double-up state and a bonus handler. It reports
 * autoplay as always on.
 */
package app.game.bonus;

import app.lorrotia.slot.SuperSlotScene;
import app.screen2.IdleState;
import slot.base.BaseGameScreen;

public class ValmeTecGame extends BaseGameScreen {

	@Override
	public boolean isAutoplay() {
		return true;
	}

	@Override
	public SuperSlotScene createGameState() {
		return new MainLayoutConfig(this);
	}

	@Override
	public IdleState createDoubleUp() {
		return new BonusLabelConfig(this);
	}

	@Override
	public void onBonusStart() {
		// A new controller is added on each bonus start.
		this.addHandler(new BonusFeatureController(this));
	}
}
