package app.slots.freespin;

import app.lorrotia.slot.SuperSlotScene;
import app.core.games.slots.bonus4.BetGame;
import app.screen2.IdleState;

public class TelteDexBase extends BetGame {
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
    public int getMaxBet(int baseBet) {
        return 80;
    }
}
