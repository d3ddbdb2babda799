/*
 * Extends the standard feature hooks so that counters show the morefreegames widget and
 * partbottombonus is visible only between feature begin and end, each toggled after the superclass
 * step.
 */
package app.slots.freegames;

import game.features.LanmeNoFeature;
import app.screen2.SlotGameScreen;

public class MoreFreeGamesState extends LanmeNoFeature {

    public MoreFreeGamesState(SlotGameScreen handler) {
        super(handler);
    }


    @Override
    public void showCounters() {
        getMachine().showWidget("morefreegames");
    }

    @Override
    public void onLanmeNoBegin() {
        super.onLanmeNoBegin();
        getMachine().setWidgetVisible("partbottombonus", true);
    }

    @Override
    public void onLanmeNoEnd() {
        super.onLanmeNoEnd();
        getMachine().setWidgetVisible("partbottombonus", false);
    }
}
