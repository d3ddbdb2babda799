/*
 * Slot game variant that runs its primary flow through ReelLabelVariant.
 */
package app.slot.variants;

import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;

public class StandardVariant extends SlotGame {

    public StandardVariant() {
    }

    @Override
    public SlotMachine createPrimaryFlow() {
        return new ReelLabelVariant(this);
    }

    @Override
    public int getLineTotal() {
        // ReelLabelVariant numbers its three extra buttons after this total.
        return 15;
    }
}
