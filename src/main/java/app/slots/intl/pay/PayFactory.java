/*
 * Slot machine variant whose bonus-turn query returns the bonus symbol id and whose scene is a
 * PayNameProvider.
 */
package app.slots.intl.pay;

import app.core.util.SymbolIds;
import app.lorrotia.slot.SuperSlotScene;
import app.slot.main.EyeMachine;

public class PayFactory extends EyeMachine {
    @Override
    public int getBonusTurns() {
        return SymbolIds.BONUS_SYMBOL;
    }

    @Override
    public SuperSlotScene createGameState() {
        return new PayNameProvider(this);
    }
}
