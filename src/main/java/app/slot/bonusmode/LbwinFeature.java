package app.slot.bonusmode;

import game.features.LanmeNoFeature;
import app.game.wheel.AbstractGameScreen;
import app.screen2.SlotGameScreen;

/**
 * Free spins feature that hides the credits and shows the "lbwin" and "freebottom" widgets during free spins.
 */

public class LbwinFeature extends LanmeNoFeature {
	public LbwinFeature(SlotGameScreen screen) {
		super(screen);
	}
	@Override
	public void handlePendingStops(){
		super.handlePendingStops();
		getGuiScreen().setWidgetVisible("credits", false);
	}
	@Override
	public void onLanmeNoBegin() {
		super.onLanmeNoBegin();
		getGuiScreen().showWidget("lbwin");
		getGuiScreen().showWidget("freebottom");
	}

	@Override
	public void onLanmeNoEnd() {
		super.onLanmeNoEnd();
		getGuiScreen().setWidgetVisible("lbwin", false);
		getGuiScreen().setWidgetVisible("freebottom", false);
	}
	

	/** The game, as this state names it. */
	public AbstractGameScreen getGuiScreen() {
		return getMachine();
	}
}
