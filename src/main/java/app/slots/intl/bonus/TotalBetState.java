/*
 * Double-up game that renames its widgets with its own keys and writes the current total bet into
 * the total-bet widget each time a child is attached.
 */
package app.slots.intl.bonus;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ComponentBase;
import app.slot.game.DoubleUpGame;

public class TotalBetState extends DoubleUpGame{
    public String totalBetKey;
    public TotalBetState(AbstractGameScreen g){
        super(g);
    }
    @Override
    public void attachChild(ComponentBase widget){
        super.attachChild(widget);
        // This runs after the parent's attach. totalBetKey stays null until initKeys has run.
        getGame().setWidgetText(totalBetKey, ""+getGame().getTotalBet());
    }

    @Override
    public void initKeys(){
        // The parent runs first, so these assignments replace any keys it set.
        super.initKeys();
        doubleWinKey = "intl_doublewin0";
        balanceKey = "intl_balance0";
        doubleStepKey = "doublestep0";
        totalBetKey = "intl_totalbet0";
    }
}
