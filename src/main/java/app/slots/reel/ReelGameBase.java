/*
 * Game variant that builds a ReelScreen scene, reports the shared bonus-symbol constant as its
 * super turns and returns -1 for pending credits.
 */
package app.slots.reel;

import app.lorrotia.slot.SuperSlotScene;
import app.game.bonus.ValmeTecGame;
import app.core.util.SymbolIds;

public class ReelGameBase extends ValmeTecGame {
    @Override
    public SuperSlotScene createGameState() {
        return new ReelScreen(this);
    }

    @Override
    public int getSuperTurns() {
        return SymbolIds.BONUS_SYMBOL;
    }

    @Override
    public int getPendingCredits() {
        return -1;
    }
}
