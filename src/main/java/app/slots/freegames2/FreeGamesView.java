/*
 * Free-games handler that passes its screen straight to the base handler.
 */
package app.slots.freegames2;

import app.lorrotia.slot.FreeGamesHandler;
import app.screen2.SlotGameScreen;

public class FreeGamesView extends FreeGamesHandler {

	public FreeGamesView(SlotGameScreen theGame) {
		super(theGame);
	}
}
