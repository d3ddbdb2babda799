/*
 * Extends the slot machine's line-button name map with three extra buttons.
 */
package app.slot.variants;

import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;

public class ReelLabelVariant extends SlotMachine {

    public ReelLabelVariant(SlotGame game) {
        super(game);
    }

    @Override
    protected void fillLineIndexes() {
        super.fillLineIndexes();
        // Three extra line buttons, numbered after the regular lines
        for (int i = 1; i <= 3; i++)
            lineIndexByName.put(lineButtonPrefix + String.format("%02d", i + getGame().getLineTotal()), i);
    }
}
