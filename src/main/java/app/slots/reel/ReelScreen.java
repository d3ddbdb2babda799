/*
 * Screen layout whose help pager fills the pay table labels with line-win values each time page 7
 * is saved.
 */
package app.slots.reel;

import app.lorrotia.slot.HelpPager;
import app.lorrotia.slot.SlotGame;
import app.game.bonus.MainLayoutConfig;
import app.core.util.SymbolIds;

public class ReelScreen extends MainLayoutConfig {
    public ReelScreen(SlotGame game) {
        super(game);
    }

    @Override
    public HelpPager createFreeSpinController(SlotGame game) {
        return new HelpPager(game, this) {
            @Override
            protected void savePage() {
                // The parent's save runs first, and the labels are written after it.
                super.savePage();
                // the pay table page shows the line wins of every symbol
                if (this.page == 7) {
                    // There is one row per reel layout entry, and row i reads the array stored
                    // under key i + FIRST_SYMBOL.
                    for (int i = 0; i < getOwnerGame().getReelLayout().length(); i++) {
                        int[] lineWins = (int[]) ((SlotGame) getOwnerGame()).getRallaNor().get(i + SymbolIds.FIRST_SYMBOL);
                        // Index 0 is skipped and labels are one-based. For example, i = 0 and j =
                        // 3 writes lineWins[3] into lb_i_1_3.
                        for (int j = 1; j < lineWins.length; j++) {
                            getOwnerGame().setLabelText("lb_i_" + (i + 1) + "_" + j, "" + lineWins[j]);
                        }
                    }
                }
            }
        };
    }
}
