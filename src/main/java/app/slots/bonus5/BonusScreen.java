/*
 * Bonus-round view with symbol highlighting and feature availability turned off. On each
 * feature-button update it either hides the total-win widgets when the score is zero or less, or
 * turns off every feature button and shows those widgets with a label.
 */
package app.slots.bonus5;

import app.lorrotia.slot.FeatureType;
import app.lorrotia.slot.SlotGame;
import game.seif.SeifView;

public class BonusScreen extends SeifView {
    public BonusScreen(SlotGame game) {
        super(game);
    }

    @Override
    protected void highlightSymbolCells(int numLines) {
    }

    @Override
    protected boolean isFeatureAvailable() {
        return false;
    }

    @Override
    public void updateFeatureButtons(FeatureType f) {
        super.updateFeatureButtons(f);
        // A score of zero or below returns early, so the feature buttons stay as the superclass
        // call left them.
        if (getGame().getTotalScore() <= 0) {
            getGame().setWidgetVisible("win2", false);
            getGame().setWidgetVisible("lb_totalwin", false);
            return;
        }
        for (FeatureType f2 : FeatureType.values()) {
            setFeatureButton(f2, false);
        }
        getGame().showWidget("win2");
        getGame().showWidget("lb_totalwin");
        getGame().setLabelText("lb_totalwin", "Total win:");
    }
}
