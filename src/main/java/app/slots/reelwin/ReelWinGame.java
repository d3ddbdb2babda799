/*
 * Game variant that builds a ReelWinScreen scene and reports the shared bonus-symbol constant as
 * its bonus turns.
 */
package app.slots.reelwin;

import app.lorrotia.slot.SuperSlotScene;
import app.games.slot.bonus.ZenviTra;
import app.core.util.SymbolIds;

public class ReelWinGame extends ZenviTra {
    @Override
    public SuperSlotScene createGameState() {
        return new ReelWinScreen(this);
    }

    @Override
    public int getBonusTurns() {
        return SymbolIds.BONUS_SYMBOL;
    }
}
