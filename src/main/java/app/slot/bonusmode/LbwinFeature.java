package app.slot.bonusmode;

import game.features.LanmeNoFeature;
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
		getMachine().setWidgetVisible("credits", false);
	}
	@Override
	public void onLanmeNoBegin() {
		super.onLanmeNoBegin();
		getMachine().showWidget("lbwin");
		getMachine().showWidget("freebottom");
	}

	@Override
	public void onLanmeNoEnd() {
		super.onLanmeNoEnd();
		getMachine().setWidgetVisible("lbwin", false);
		getMachine().setWidgetVisible("freebottom", false);
	}
	
}
