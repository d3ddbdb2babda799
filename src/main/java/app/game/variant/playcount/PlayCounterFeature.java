/*
 * Shows a played-count label during the feature. When the feature start is shown, the label is
 * displayed with the used turn count plus one, and when the feature ends it is hidden again.
 */
package app.game.variant.playcount;

import game.features.LanmeNoFeature;
import app.screen2.SlotGameScreen;

public class PlayCounterFeature extends LanmeNoFeature {

    public PlayCounterFeature(SlotGameScreen slotGameScreen) {
        super(slotGameScreen);
    }

    @Override
    public void showLanmeNoStart() {
        super.showLanmeNoStart();

        // show and update the total played label
        getMachine().showElement("lb_fs_total_played");
        // Adding 1 makes the count include the turn now starting: 0 used turns shows "1".
        getMachine().setWidgetText("lb_fs_total_played", "" + (getMachine().getUsedTurns() + 1));
    }

    @Override
    public void onLanmeNoEnd() {
        super.onLanmeNoEnd();

        // hide the total played label
        getMachine().setVisible("lb_fs_total_played", false);

    }
}
