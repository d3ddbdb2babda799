/*
 * Game variant that always autoplays, builds a FreeSpinScreen scene and a FreeSpinSetup double-up
 * state, and uses a fixed symbol offset.
 */
package app.slots.freespin;

import app.lorrotia.slot.SuperSlotScene;
import app.slot.bonus4.BonusScreen;
import app.screen2.IdleState;

public class TelteDexBase extends BonusScreen {
    @Override
    public SuperSlotScene createGameState() {
        FreeSpinScreen screen = new FreeSpinScreen(this);
        return screen;
    }

    @Override
    public boolean isAutoplay() {
        return true;
    }

    @Override
    public IdleState createDoubleUp() {
        return new FreeSpinSetup(this);
    }

    @Override
    public int getSymbolOffsetY(int baseBet) {
        // The base bet is ignored, so every bet gets an offset of 80.
        return 80;
    }
}
