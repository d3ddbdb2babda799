/*
 * Builds a main screen whose free-games state is a LanmeNoFeature that sends the "morefreegames"
 * message to its machine in place of showing counters.
 */
package app.slot.variant.c;

import app.game.wheel.AbstractGameScreen;
import game.features.LanmeNoFeature;
import game.features.MainScreen;

public class CBonusMode extends MainScreen {

	public CBonusMode(AbstractGameScreen parent) {
		super(parent);
	}

	@Override
	protected void initStates() {
		super.initStates();
		freeGamesState = new LanmeNoFeature(this) {

			@Override
			public void showCounters() {
				// dont show counters in this game
				getMachine().sendMessage("morefreegames");
			}
		};
	}
}
