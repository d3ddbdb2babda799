/*
 * Clears the shared static spin sound name while this feature runs, then sets it to "roll0" once
 * the superclass end hook has run.
 */
package app.slot.variant.e;

import app.screen2.SlotGameScreen;
import game.features.LanmeNoFeature;

public class ERollHandler extends LanmeNoFeature {

	public ERollHandler(SlotGameScreen machine) {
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
