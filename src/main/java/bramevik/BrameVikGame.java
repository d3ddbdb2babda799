/*
 * Bonus screen that builds a BrameVikView as its game state, always reports autoplay, and adds a
 * new BrameVikScreen handler when the bonus starts.
 */
package bramevik;

import app.lorrotia.slot.SuperSlotScene;
import app.slot.bonus4.BonusScreen;
import app.ui.AnimWidget;

public class BrameVikGame extends BonusScreen {
    @Override
    public SuperSlotScene createGameState() {
        return new BrameVikView(this);
    }

    @Override
    public boolean isAutoplay() {
        return true;
    }

    @Override
    public void onBonusStart() {
        addHandler(new BrameVikScreen(this));
    }

    @Override
    public int frameHeightOf(AnimWidget aw) {
        // Every widget gets this height, whatever is passed.
        return 104;
    }
}
