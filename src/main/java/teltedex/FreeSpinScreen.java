/*
 * Sets up the free spin feature that FreeSpinReels creates: its widget keys and a line range of 20
 * to 24, while keeping the base class delays.
 */
package teltedex;

import app.game.gamble.FreeSpinFeature;
import app.screen2.SlotGameScreen;

public class FreeSpinScreen extends FreeSpinFeature {

	public FreeSpinScreen(SlotGameScreen game) {
		super(game);
	}

	@Override
	protected void initKeys() {
		super.initKeys();
		freespinMore = "freespin_more";
		freespinOutro = "freegames_outro";
		freeSpinEmptyKey = "freespin_logo";
		freespinArea = "freespin_area";
		bonusContinue = "bonus_continue";
		minLines = 20;
		maxLines = 24;
	}

	@Override
	protected void initDelays() {
		super.initDelays();
	}
}
