/*
 * Shows a played-turns label while the feature runs and hides it when the feature ends.
 */
package app.slots.games.slot.totalplayed;

import game.features.LanmeNoFeature;
import app.screen2.SlotGameScreen;

public class TotalPlayedCounterState extends LanmeNoFeature {

    public TotalPlayedCounterState(SlotGameScreen handler) {
        super(handler);
    }

    @Override
    public void showLanmeNoStart() {
        super.showLanmeNoStart();
        getMachine().showWidget("lb_fs_total_played");
        // Shows used turns plus one, so with 2 turns used the label reads 3.
        getMachine().setWidgetText("lb_fs_total_played", "" + (getMachine().getUsedTurns() + 1));
    }
    @Override
    public void onLanmeNoEnd(){
        super.onLanmeNoEnd();
        getMachine().setWidgetVisible("lb_fs_total_played", false);
    }
}
