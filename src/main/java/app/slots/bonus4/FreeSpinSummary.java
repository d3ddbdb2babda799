/*
 * Sets the free-spin feature's summary, main and meter text widget names and a 2000 summary delay,
 * and shows a fixed win message before the inherited summary runs.
 */
package app.slots.bonus4;

import app.screen2.SlotGameScreen;
import app.slot.screen.FreeSpinFeature;
import app.slot.screen.SlotScreen;

public class FreeSpinSummary extends FreeSpinFeature {

	public FreeSpinSummary(SlotGameScreen screen) {
		super(screen);
		summaryTextName = "freespin_summary";
		mainTextName = "fnt_freespin_bg";
		meterTextName = "fnt_freespin";
		summaryDelay = 2000;
	}

	@Override
	protected void showSummary() {
		((SlotScreen) getSlotScreen()).showMessage("YOU WIN 15 FREE SPINS AT A MULTIPLIER OF 2X");
		super.showSummary();
	}
	
}
