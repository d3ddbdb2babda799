/*
 * Configures a screen for level key "39" with autoplay on. Its factory methods supply
 * BonusMainView as the game state, LeverBonusScreen when a bonus starts, and BonusIntroScreen for
 * double-up.
 */
package app.games.slot.bonus;

import app.lorrotia.slot.SuperSlotScene;
import slot.base.BaseGameScreen;
import app.screen2.IdleState;

public class ZenviTra extends BaseGameScreen {
	@Override
	public String getLevelKey() {
		return "39";
	}

	@Override
	public boolean isAutoplay() {
		return true;
	}

	@Override
	public SuperSlotScene createGameState() {
		return new BonusMainView(this);
	}

	@Override
	public void onBonusStart() {
		// A new bonus screen is built on every bonus start, so no state carries over from an
		// earlier bonus.
		setBonusScreen(new LeverBonusScreen(this));
	}

	@Override
	public IdleState createDoubleUp() {
		return new BonusIntroScreen(this);
	}
}
