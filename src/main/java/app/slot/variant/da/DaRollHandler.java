/*
 * Clears the shared static spin sound name while this feature runs, then sets it to "roll0" once
 * the superclass end hook has run.
 */
package app.slot.variant.da;

import app.screen2.SlotGameScreen;
import game.features.LanmeNoFeature;

public class DaRollHandler extends LanmeNoFeature {

	public DaRollHandler(SlotGameScreen machine) {
		super(machine);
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
