/*
 * Reel game configuration that plugs in IntlBetPanel as the game scene and TotalBetState as the
 * double-up, and maps feature types to payouts.
 */
package app.slots.intl.bonus;

import app.core.util.SymbolIds;
import app.lorrotia.slot.SuperSlotScene;
import app.screen2.IdleState;
import app.slot.game.ReelSlotGame;
import app.ui.AnimWidget;

public class IntlConfig extends ReelSlotGame {

    @Override
    public SuperSlotScene createGameState() {
        return new IntlBetPanel( this);
    }

    @Override
    public IdleState createDoubleUp() {
        return new TotalBetState(this);
    }

    @Override
    public int frameHeightOf(AnimWidget a) {
        // The same height is returned for every widget; the argument is never read.
        return 101;
    }

    @Override
    public int getScatterSymbol(){
        return SymbolIds.BONUS_SYMBOL;
    }
    @Override
    public int computeFeaturePayout(String type){
        int idx = indexOfSymbol(getSymbolCount(),type);
        // Only indexes 3, 4 and 5 pay, giving 10, 20 and 50; any other index, including a negative
        // one, falls through to 0. For example, index 4 yields 20.
        switch (idx){
            case 3:
                return 10;
            case 4:
                return 20;
            case 5:
                return 50;
        }
        return 0;
    }
}
