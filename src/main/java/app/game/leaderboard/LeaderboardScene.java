/*
 * Main screen that swaps in a LeaderboardState as the free-games state after the parent builds its
 * states.
 */
package app.game.leaderboard;

import game.features.MainScreen;
import game.features.SlotGame;

public class LeaderboardScene extends MainScreen {

    public LeaderboardScene(SlotGame game) {
        super(game);
    }

    @Override
    protected void initStates() {
        super.initStates();

        freeGamesState = new LeaderboardState(this);
    }
}
