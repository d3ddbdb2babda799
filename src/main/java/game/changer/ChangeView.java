/*
 * Scene that gives the same change-symbol name for every turn and a help pager that, after saving
 * page 7, fills table labels from getRallaNor values.
 */
package game.changer;

import app.core.util.SymbolIds;
import app.lorrotia.slot.HelpPager;
import app.lorrotia.slot.SlotGame;
import slot.base.KanataMainStrings;

public class ChangeView extends KanataMainStrings {

	public ChangeView(SlotGame game) {
		super(game);
	}

	@Override
	public String getChangeSymbolName(int turn) {
		return "change_tmp";
	}

	@Override
	public HelpPager createFreeSpinController(SlotGame owner) {
		return new HelpPager(owner, this) {
			
			@Override
			protected void savePage() {
				super.savePage();
				// Labels are named lb_i_<symbol>_<column>, both counted from 1, and index 0 of
				// each array is skipped; for example, i=0 and l=2 writes tmp[2] to lb_i_1_2.
				if (page==7) {
					for(int i = 0 ; i < getGame().getSymbolLayout().length() ; i++) {
						int[] tmp=((SlotGame)getGame()).getRallaNor().get(i+SymbolIds.FIRST_SYMBOL);
						for(int l = 1 ; l< tmp.length ; l++) {
							getGame().setLabelText("lb_i_"+(i+1)+"_"+(l),""+tmp[l]);
						}
					}
				}
			}
			
		};
	}
}
