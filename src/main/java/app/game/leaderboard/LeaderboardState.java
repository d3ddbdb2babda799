package app.game.leaderboard;

import app.screen2.SlotGameScreen;
import game.features.LanmeNoFeature;

public class LeaderboardState extends LanmeNoFeature {

    public LeaderboardState(SlotGameScreen screen) {
        super(screen);
    }

    @Override
    public void onLanmeNoEnter() {
        super.onLanmeNoEnter();

        getMachine().removeLabel("lb_fs_total_played");
        getMachine().setLabel("lb_fs_total_played", "" + (getMachine().getPlayCount() + 1));
    }

    @Override
    public void onLanmeNoEnd() {
        super.onLanmeNoEnd();

        getMachine().setFlag("lb_fs_total_played", false);

    }

}
