/*
 * Main screen variant that uses a LeaderboardPanel as the free-games state and shows credits under
 * the lb_fs_win label.
 */
package game.leaderboard;

import game.features.MainScreen;
import game.features.SlotGame;

public class LeaderboardController extends MainScreen {
	public LeaderboardController(SlotGame game) {
		super(game);
	}

	@Override
	protected void initStates() {
		// The base states are built first, so this assignment replaces the default free-games
		// state.
		super.initStates();
		freeGamesState = new LeaderboardPanel(this);
	}

	@Override
	public void initButtonNames() {
		super.initButtonNames();
		creditLabelName = "lb_fs_win";
	}
}
