/*
 * Binds the bonus variant: BetScreen as its game state, autoplay always on, ZenviTra on bonus
 * start, DoubleGame for double-up, and the shared bonus symbol id.
 */
package app.slot.bonus4;

import app.screen2.IdleState;
import app.lorrotia.slot.SuperSlotScene;
import slot.base.BaseGameScreen;
import app.core.util.SymbolIds;

public class BonusScreen extends BaseGameScreen {

    @Override
    public SuperSlotScene createGameState() {
        return new BetScreen(this);
    }

    @Override
    public boolean isAutoplay() {
        return true;
    }

    @Override
    public void onBonusStart() {
        setState(new ZenviTra(this));
    }

    @Override
    public IdleState createDoubleUp() {
        return new DoubleGame(this);
    }

    @Override
    public int getBonusSymbol() {
        return SymbolIds.BONUS_SYMBOL_ID;
    }
}
