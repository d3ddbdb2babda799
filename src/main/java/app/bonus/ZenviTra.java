/*
 * Game screen for level key "182" that supplies this package's scene, bonus handler and double-up
 * screen, and always reports autoplay as on.
 */
package app.bonus;

import app.lorrotia.slot.SuperSlotScene;
import slot.base.BaseGameScreen;
import app.screen2.IdleState;

public class ZenviTra extends BaseGameScreen {

    @Override
    public String getLevelKey() {
        return "182";
    }

    @Override
    public SuperSlotScene createGameState() {
        return new BonusStateScreen(this);
    }

    @Override
    public void onBonusStart() {
        // A new BonusConfig bound to this screen is added on every bonus start.
        addHandler(new BonusConfig(this));
    }

    @Override
    public IdleState createDoubleUp() {
        return new BonusScreen(this);
    }

    @Override
    public boolean isAutoplay() {
        return true;
    }

}
