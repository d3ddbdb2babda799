/*
 * Configures one slot game. It supplies the reel layout as the primary flow, a double-or-half
 * gamble with its own label ids as the secondary flow, and BonusRound as the bonus screen. It also
 * decides when the bonus is ready, how payouts and line wins are computed from symbol counts and
 * state values, which win sound plays, and where reels are placed.
 */
package app.lorravio;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.game.gamble.DoubleOrHalfGamble;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.screen2.IdleState;
import app.ui.AnimWidget;

public class ZenviTra extends SlotGame{

	@Override
	public SlotMachine createPrimaryFlow() {
		return new ZenviTraLayout(this);
	}

	@Override
	public IdleState createSecondaryFlow() {
	return new DoubleOrHalfGamble(this){
			@Override
			protected void initLabelIds() {
				super.initLabelIds();
				messageLabelId ="lb_msg";
				playerLabelPrefix ="player_";
			}
		};
	}

	@Override
	public boolean hasSecondaryBoard() {
		return true;
	}

	@Override
	public boolean isSpinStopEnabled() {
		return true;
	}

	@Override
	public void onBonusStart() { 
		setState(new BonusRound(this));
	}

	@Override
	public boolean isBonusReady() {
		// Ready only when no remaining count is left and state value 0 equals 255.
		return getLanmeNoLeft()==0 && getStateValue(0) == 255; 
	}
	
	@Override
	public int getBetLimit() {
		return getStateValue(19);  
	}
	
	@Override
 	public int getPayout(String boardCode) {  
 		// Pays only when countSymbols reports at least one of symbol 1 and at least one of symbol
 		// 5 for the active key.
 		if(countSymbols(1,getActiveSymbolKey())>0 && countSymbols(5,getActiveSymbolKey())>0){
			if(getLanmeNoLeft() > 0 && hasSecondaryBoard()) {
				return getFeaturePayout();
			}else if(isFeatureActive()) {
				int win = 1;								
				// Sums state values from index 1 up to the first zero, skipping values of 100 or
				// more, starting at 1: values 3, 102, 4, 0 give 1 + 3 + 4 = 8.
				for(int i=1;getStateValue(i)!=0;i++){
					win += getStateValue(i)<100 ? getStateValue(1*i) : 0;
				}
				return win;
			}
		}
		return 0;
	}
 	
	@Override
	protected boolean canAutoAdvance() {
		// Automatic advancing is held back while the bonus is ready.
		return !isBonusReady();
	}
	
	@Override
	public String getObjectPattern() {
		return "obj_{bar}_{sym}";
	}

	@Override
	public int getLinePayout(int matchCount, String code) {
		if(countSymbols(1,getActiveSymbolKey())>0 
				&& countSymbols(5, getActiveSymbolKey())>0 && !isFeatureActive()){
			// Example: total bet 10 with 3 matches pays 10 × 3 × 5 = 150.
			return getTotalBet()*matchCount*5;
		}else return 0;	
	}
	
	@Override
	public Pair<String,Integer> getWinSound(int lines, int c, int s) {
		// A remaining count above zero takes precedence over the symbol checks.
		if(getLanmeNoLeft()>0){
			return new Pair<String,Integer>("low_win",0);
		}else if(c==getQueenSymbol()){
			return new Pair<String,Integer>("tl_queen_symbol",0);
		}else if(c>=SymbolIds.INVISIBLE_WOMAN) {
			return new Pair<String,Integer>("tl_themed_symbol",0);
		}else return new Pair<String,Integer>("low_win",0);
	}
	
	@Override
	public int getReelX(int x) {
	// Reel numbers start at 1: reel 1 sits at x 86, reel 2 at 213, each 127 further.
	return 86 + (x-1) * 127;
	}

	@Override
	public int getReelY(int y) {
	return 84;
	}
	
	@Override
	public int getSymbolWidth(AnimWidget anim_sym){
	return anim_sym.getFrameWidth();
	}
	
	@Override
	public int getSymbolHeight(AnimWidget anim_sym){
	return anim_sym.getFrameHeight();
	}
	
}
