/*
 * Game variant whose scene factory builds a BonusScreen bound to this game, with a free-games
 * count fixed to a shared constant.
 */
package app.slots.bonus5;

import app.lorrotia.slot.SuperSlotScene;
import game.seif.SeifMachine;
import app.core.util.SymbolIds;

public class ZenviTraBase extends SeifMachine {
    @Override
    public SuperSlotScene createGameState() {
        BonusScreen screen = new BonusScreen(this);
        return screen;
    }

    @Override
    public int getFreeGamesLeft() {
        return SymbolIds.BONUS_SYMBOL;
    }
}
