/*
 * Main game screen that names change symbols convert_N from 1, sets the super border mode to the
 * point (0, 8), and builds a free-spin controller whose help pager reports seven pages.
 */
package app.slots.intl.pay;

import app.core.util.Point;
import app.core.util.SymbolIds;
import app.lorrotia.slot.HelpPager;
import app.lorrotia.slot.SlotGame;
import app.slot.main.MainGameScreen;

public class PayNameProvider extends MainGameScreen{
    public PayNameProvider(SlotGame g){
        super(g);
    }
    @Override
    public String getChangeSymbolName(int val){
        return "convert_"+(val-SymbolIds.SYMBOL_BASE+1);
    }

    @Override
    protected Point getSuperBorderMode() {
        return new Point(0, 8);
    }

    @Override
    public HelpPager createFreeSpinController(SlotGame g) {
        // The anonymous subclass overrides only countPages; all other behaviour comes from
        // HelpPager.
        return new HelpPager(g,this){
            @Override
            protected int countPages(){
                return 7;
            }
        };
    }
}
