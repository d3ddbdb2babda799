/*
 * Extends LanmeNoFeature to show the lbwin text when it starts and hide it when it ends, each
 * after the superclass step runs.
 */
package game.leaderboard;

import app.game.wheel.AbstractGameScreen;
import app.screen2.SlotGameScreen;
import game.features.LanmeNoFeature;

public class LeaderboardPanel extends LanmeNoFeature {
	public LeaderboardPanel(SlotGameScreen game) {
		super(game);
	}

	@Override
	public void showLanmeNoStart() {
		super.showLanmeNoStart();
		getGame().showText("lbwin");
	}

	@Override
	public void handlePendingStops() {
		super.handlePendingStops();
		// The credits widget is hidden every time pending stops are handled.
		getGame().setWidgetVisible("credits", false);
	}

	@Override
	public void onLanmeNoEnd() {
		super.onLanmeNoEnd();
		getGame().setWidgetVisible("lbwin", false);
	}

	/** The game, as this state names it. */
	public AbstractGameScreen getGame() {
		return getMachine();
	}
}
