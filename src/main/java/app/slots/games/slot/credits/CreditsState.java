/*
 * Hides the credits widget each time pending stops are handled, after the superclass has handled
 * them.
 */
package app.slots.games.slot.credits;

import game.features.LanmeNoFeature;
import app.screen2.SlotGameScreen;

public class CreditsState extends LanmeNoFeature {

    public CreditsState(SlotGameScreen handler) {
        super(handler);
    }

    @Override
    public void handlePendingStops() {
        super.handlePendingStops();
        getMachine().setWidgetVisible("credits", false);
    }
}
