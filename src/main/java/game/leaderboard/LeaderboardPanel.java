package game.leaderboard;

import app.screen2.SlotGameScreen;
import game.features.LanmeNoFeature;

public class LeaderboardPanel extends LanmeNoFeature {
	public LeaderboardPanel(SlotGameScreen game) {
		super(game);
	}

	@Override
	public void showLanmeNoStart() {
		super.showLanmeNoStart();
		getMachine().showWidget("lbwin");
	}

	@Override
	public void handlePendingStops() {
		super.handlePendingStops();
		getMachine().setWidgetVisible("credits", false);
	}

	@Override
	public void onLanmeNoEnd() {
		super.onLanmeNoEnd();
		getMachine().setWidgetVisible("lbwin", false);
	}
}
