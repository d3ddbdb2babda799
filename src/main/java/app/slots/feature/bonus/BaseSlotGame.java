/*
 * Customises the sea-themed machine. It builds a reel layout as the primary flow and a red/black
 * gamble as the secondary flow, starts a free-spin bonus round when the bonus begins, and maps
 * symbol ids to offsets and assets.
 */
package app.slots.feature.bonus;

import app.core.util.Pair;
import app.core.util.Point;
import app.core.util.SymbolIds;
import app.game.gamble.SlotMachine;
import app.game.gamble.RedBlackGamble;
import app.screen2.IdleState;
import app.theme.sea.SeaMachine;
import app.ui.AnimWidget;

public class BaseSlotGame extends SeaMachine {
	public SlotMachine createPrimaryFlow(){
		return new ReelGameLayout(this);
	}
	
	public Point getSymbolOffset(AnimWidget anim, int symbolId){
		// Only this symbol gets its own offset of (0, -75); every other id falls back to the
		// parent's offset.
		if(symbolId == SymbolIds.RAISED_SYMBOL){
			return new Point(0, -75);
		}
		
		return super.getSymbolOffset(anim, symbolId);
	}
	
	public void onBonusStart(){
		setBonusRound(new FreeSpinBonusRound(this));
	}
	
	public IdleState createSecondaryFlow(){
		return new RedBlackGamble(this){
			public void initNames() {				
				super.initNames();
				this.loseCardId = "lose_card";
				this.loseSound = this.defaultLoseSound;
			}
		};
	}

	public Pair<String, Integer> getSymbolAsset(int reel, int symbolId, int row) {
		// The high ids are tested before the scatter id, so a scatter id equal to one of them
		// would get the high asset; every branch returns index 0.
		if(symbolId == SymbolIds.HIGH_SYMBOL_1 || symbolId == SymbolIds.HIGH_SYMBOL_2 || symbolId == SymbolIds.HIGH_SYMBOL_3){
			 return new Pair<String, Integer>("themed_symb", 0);
		}
		else if(symbolId == SymbolIds.HIGH_SYMBOL_4 || symbolId == SymbolIds.HIGH_SYMBOL_5){
			 return new Pair<String, Integer>("themed_harp", 0);
		}
		else if(symbolId == getScatterId()){
			 return new Pair<String, Integer>("scatter_2sec", 0);
		}
		
		return new Pair<String, Integer>("low_win", 0);
	}
}
