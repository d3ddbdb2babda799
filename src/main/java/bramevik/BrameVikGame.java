package bramevik;

import app.lorrotia.slot.SuperSlotScene;
import app.core.game.slot.bonus4.BonusScreen;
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
        A(new BrameVikScreen(this));
    }

    @Override
    public int getFrameMillis(AnimWidget aw) {
        return 104;
    }
}
