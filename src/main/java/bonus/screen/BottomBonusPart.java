/*
 * Shows the partbottombonus widget while the LanmeNo feature runs and hides it again when the
 * feature ends, each time after the inherited handling.
 */
package bonus.screen;

import app.game.wheel.AbstractGameScreen;
import app.screen2.SlotGameScreen;
import game.features.LanmeNoFeature;

public class BottomBonusPart extends LanmeNoFeature {
	public BottomBonusPart(SlotGameScreen game) {
		super(game);
	}
	
	/** The game of the screen. */
	public AbstractGameScreen getSlotGame() {
		return getMachine();
	}

	@Override
	public void onLanmeNoBegin() {
		super.onLanmeNoBegin();
		getSlotGame().setWidgetVisible("partbottombonus", true);
	}
	
	@Override
	public void onLanmeNoEnd() {
		super.onLanmeNoEnd();
		getSlotGame().setWidgetVisible("partbottombonus", false);
	}
}
