/*
 * Shark game variant that supplies ConvertNameProvider as its scene and returns the bonus symbol
 * id from getBonusTurns.
 */
package app.slots.intl.convert;

import app.core.util.SymbolIds;
import app.lorrotia.slot.SuperSlotScene;
import app.slots.shark.SharkGame;

public class ConvertFactory extends SharkGame {
    @Override
    public int getBonusTurns() {
        return SymbolIds.BONUS_SYMBOL;
    }

    @Override
    public SuperSlotScene createGameState() {
        return new ConvertNameProvider(this);
    }
}
