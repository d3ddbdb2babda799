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
		getGame().showText("lbwin");
	}

	@Override
	public void hideCredits() {
		super.hideCredits();
		getGame().setWidgetVisible("credits", false);
	}

	@Override
	public void onLanmeNoEnd() {
		super.onLanmeNoEnd();
		getGame().setWidgetVisible("lbwin", false);
	}
}
