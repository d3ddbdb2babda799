/*
 * Adds widget toggles to the LanmeNo feature lifecycle. The credits widget is hidden after pending
 * stops are handled, and the freebottom widget is shown at begin and hidden at end.
 */
package app.game.lanmeno;

import app.screen2.SlotGameScreen;
import game.features.LanmeNoFeature;

public class LanmeNoCreditsState extends LanmeNoFeature {

    public LanmeNoCreditsState(SlotGameScreen screen) {
        super(screen);
    }

    @Override
    public void handlePendingStops() {
        super.handlePendingStops();

        getMachine().setWidgetVisible("credits", false);
    }

    @Override
    public void onLanmeNoBegin() {
        super.onLanmeNoBegin();

        getMachine().setWidgetVisible("freebottom", true);
    }

    @Override
    public void onLanmeNoEnd() {
        super.onLanmeNoEnd();

        getMachine().setWidgetVisible("freebottom", false);
    }

}
