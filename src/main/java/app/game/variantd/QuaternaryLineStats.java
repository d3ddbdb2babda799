/*
 * Bet screen whose help pager, after saving a page, fills per-line win-table labels from
 * getRallaNor data.
 */
package app.game.variantd;

import app.core.util.SymbolIds;
import app.lorrotia.slot.HelpPager;
import app.lorrotia.slot.SlotGame;
import app.slot.bonus4.BetScreen;

public class QuaternaryLineStats extends BetScreen {
	
	@Override
	public HelpPager createFreeSpinController(SlotGame game) {
		return new HelpPager(game, this) {
			@Override
			protected void savePage() {
				super.savePage();
				// page 7 lists the win table per line
				if (page == 7) {
					// There is one row per reel-layout position i. Data is read at id
					// i+SymbolIds.B, and labels are one-based, so i=0 writes lb_i_1_j.
					for (int i=0; i<getGame().getReelLayout().length(); ++i) {
						final int content[] = ((SlotGame)getGame()).getRallaNor().get(i+SymbolIds.B);
						// Index 0 of each array is skipped, so content[1] goes to label suffix _1.
						for (int j=1; j<content.length; ++j) {
							getGame().setText("lb_i_"+(i+1)+"_"+j, ""+content[j]);
						}
					}
				}
			}
		};
	}

	public QuaternaryLineStats(SlotGame game) {
		super(game);
	}
}
