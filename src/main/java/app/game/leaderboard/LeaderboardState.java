/*
 * Shows a played-turns label while the LanmeNo feature runs. On start it displays getUsedTurns()
 * plus one, so 2 used turns shows 3, and on end the label is hidden.
 */
package app.game.leaderboard;

import app.screen2.SlotGameScreen;
import game.features.LanmeNoFeature;

public class LeaderboardState extends LanmeNoFeature {

    public LeaderboardState(SlotGameScreen screen) {
        super(screen);
    }

    @Override
    public void showLanmeNoStart() {
        super.showLanmeNoStart();

        getMachine().showWidget("lb_fs_total_played");
        getMachine().setWidgetText("lb_fs_total_played", "" + (getMachine().getUsedTurns() + 1));
    }

    @Override
    public void onLanmeNoEnd() {
        super.onLanmeNoEnd();

        getMachine().setWidgetVisible("lb_fs_total_played", false);

    }

}
