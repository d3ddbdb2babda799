/*
 * Game variant that always autoplays, starts on a SharkScreenSetup scene, switches to a new
 * SharkScreen when a bonus starts, and uses SharkSetup for double-up.
 */
package app.slots.shark;

import app.lorrotia.slot.SuperSlotScene;
import slot.base.BaseGameScreen;
import app.screen2.IdleState;

public class SharkGame extends BaseGameScreen {
    @Override
    public void onBonusStart() {
        setState(new SharkScreen(this));
    }

    @Override
    public boolean isAutoplay() {
        return true;
    }

    @Override
    public SuperSlotScene createGameState() {
        return new SharkScreenSetup(this);
    }

    @Override
    public IdleState createDoubleUp() {
        return new SharkSetup(this);
    }
}
