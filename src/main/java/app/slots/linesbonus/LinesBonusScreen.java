/*
 * Bonus scene whose help pager, after its normal page save, fills help labels with payout
 * coefficients when the saved page is 7.
 */
package app.slots.linesbonus;

import app.core.util.SymbolIds;
import app.lorrotia.slot.HelpPager;
import app.lorrotia.slot.SlotGame;
import bramevik.BrameVikView;

public class LinesBonusScreen extends BrameVikView {

	public LinesBonusScreen(SlotGame theGame) {
		super(theGame);
	}

	@Override
	public HelpPager createFreeSpinController(SlotGame theGame) {
        return new HelpPager(theGame, this) {
            @Override
            protected void savePage() {
                super.savePage();
                if (page == 7) {
                    // Makes one row per layout-code character and fetches each row's array at the
                    // row index plus WIN_TABLE_OFFSET. Entries from index 1 go to
                    // lb_i_{row}_{entry}, so row 0, entry 1 fills lb_i_1_1.
                    for (int i = 0; i < getGame().getLayoutCode().length(); i++) {
                        int coeffs[] = ((SlotGame)getGame()).getRallaNor().get(i + SymbolIds.WIN_TABLE_OFFSET);
                        for (int j = 1; j < coeffs.length; j++)
                            getGame().setLabel("lb_i_" + (i + 1) + "_" + j, "" + coeffs[j]);
                    }
                }
            }
        };
	}

}
