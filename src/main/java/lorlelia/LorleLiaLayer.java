/*
 * Fruit-reel scene whose help pager, after saving a page, fills the pay-table labels on help page
 * 7 from one table per reel symbol, read through getRallaNor.
 */
package lorlelia;

import app.lorrotia.slot.HelpPager;
import app.lorrotia.slot.SlotGame;
import app.slot.game.FruitReelGame;
import app.core.util.SymbolIds;

public class LorleLiaLayer extends FruitReelGame {
    public LorleLiaLayer(SlotGame context) {
        super(context);
    }

    @Override
    public HelpPager createFreeSpinController(final SlotGame game) {
        return new HelpPager(game, this) {
            @Override
            protected void savePage() {
                super.savePage();
                // the pay table is shown on help page 7
                if (this.page == 7) {
                    // Symbol i reads its table at key i + FIRST_SYMBOL. Entries from index 1 go to
                    // label lb_i_(i+1)_j, so entry 2 of symbol 0 sets lb_i_1_2, and index 0 is
                    // never shown.
                    for(int i = 0; i < getGame().getReelSymbols().length(); ++i) {
                        int[] table = (int[]) ((SlotGame)getGame()).getRallaNor().get(i + SymbolIds.FIRST_SYMBOL);

                        for(int j = 1; j < table.length; ++j) {
                            getGame().setLabel("lb_i_" + (i + 1) + "_" + j, "" + table[j]);
                        }
                    }
                }

            }
        };
    }
}
