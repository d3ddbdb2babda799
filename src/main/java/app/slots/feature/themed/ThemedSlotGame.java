/*
 * Themed game configuration: it holds the symbol animation name table used by the scatter spread
 * and the bonus intro, builds the main layout and a double-or-half gamble with its own label ids,
 * and maps symbols to assets.
 */
package app.slots.feature.themed;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.game.gamble.DoubleOrHalfGamble;
import app.game.gamble.SlotMachine;
import app.screen2.IdleState;
import game.bonus.base.ZenviTraConfig;

public class ThemedSlotGame extends ZenviTraConfig {
	/**
	 * Indexed by symbol id minus FIRST_SYMBOL, so only the nine consecutive ids starting at
	 * FIRST_SYMBOL map to a name.
	 */
	public String symbolAnimNames[] = new String[]{
		"symbol9_anim_01",
		"symbol8_anim_01",
		"symbol7_anim_01",
		"symbol6_anim_01",
		"symbol5_anim_01",
		"high_3rd_01",
		"high_4th_01",
		"high_2nd_01",
		"high_1st_01",
	};
	
	public SlotMachine createPrimaryFlow(){
		return new ThemedMainLayout(this);
	}
	
	public IdleState createSecondaryFlow(){
		return new DoubleOrHalfGamble(this){
			protected void initLabelIds() {				
				super.initLabelIds();
				this.labelMsgId = "lb_msg";
				this.playerIdPrefix = "player_";
			}
		};
	}
	

	public Pair<String, Integer> getSymbolAsset(int reel, int symbolId, int row){
		// While any win is counted, every symbol maps to low_win; otherwise four high ids get
		// their own asset and all other ids, HIGH_SYMBOL_5 included, get low_win.
		if(this.getWinCount() > 0){
			return new Pair<String, Integer>("low_win", 0);
		}
		
		if(symbolId == SymbolIds.HIGH_SYMBOL_1){
			 return new Pair<String, Integer>("tl_cupid_symbol", 0);
		}
		else if(symbolId == SymbolIds.HIGH_SYMBOL_2){
			 return new Pair<String, Integer>("tl_themed_symbol", 0);
		}
		else if(symbolId == SymbolIds.HIGH_SYMBOL_3){
			 return new Pair<String, Integer>("tl_queen_symbol", 0);
		}
		else if(symbolId == SymbolIds.HIGH_SYMBOL_4){
			 return new Pair<String, Integer>("tl_freegames_strip_symbol", 0);
		}
		
		return new Pair<String, Integer>("low_win", 0);
	}
}
