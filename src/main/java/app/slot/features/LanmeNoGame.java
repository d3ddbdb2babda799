/*
 * Configures a slot game on SlotGame, running play through a ValmeTec flow. When state value 31 is
 * 2 or 5, transformBoard rewrites the board code and isSymbolMatch accepts THING or MR_FANTASTIC,
 * so both overrides must agree on those modes. onWinAdded also credits wins to a LanmeNoFeature
 * while it is the flow's current state.
 */
package app.slot.features;

import app.client.GameRegistry;
import app.core.util.Pair;
import app.core.util.Point;
import app.core.util.SymbolIds;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.ui.AnimWidget;

public class LanmeNoGame extends SlotGame{

	@Override
	public Pair<String,Integer> getWinSound(int lines, int c, int s) {
		// A LanmeNo round that is running or pending overrides every symbol-specific sound below.
		if(getLanmeNoLeft()>0 || getLanmeNoPending()>0){
			return new Pair<String,Integer>("lanmeno_win_sound",0);
		}
		if(c==SymbolIds.THING) {
			return new Pair<String,Integer>("thing_symbol",0);
		}else if(c==SymbolIds.HUMAN_TORCH) {
			return new Pair<String,Integer>("humantorch_symbol",0);
		}else if(c==SymbolIds.INVISIBLE_WOMAN) {
			return new Pair<String,Integer>("invisible_woman_symbol_3",0);
		}else if(c==SymbolIds.MR_FANTASTIC) {
			return new Pair<String,Integer>("mr_fantastic_symbol_2",0);
		}else if(c==SymbolIds.WILD) {
			return new Pair<String,Integer>("wild_substitute",0);
		}else if(c==SymbolIds.SURFER) {
			return new Pair<String,Integer>("surfer_symbol",0);
		}else return new Pair<String,Integer>("low_win",0);
	}
	
	@Override
	public boolean isBonusReady() {
		return false;
	}

	@Override
	public boolean isSpinStopEnabled() {
		return false;
	}

	@Override
	public boolean hasSecondaryBoard() {
		return false;
	}
	
	@Override
	public SlotMachine createPrimaryFlow() {
		return new ValmeTec(this);
	}

	@Override
	public Point getSymbolOffset(AnimWidget symbol, int s) {
		 // SURFER art is drawn 23 pixels left of its default spot, and every other symbol keeps
		 // the base placement.
		 if (s == SymbolIds.SURFER) {
			return new Point(-23, 0);
		}else{ 
			return super.getSymbolOffset(symbol, s);
		}
	}	
	
	@Override
	public int transformBoard(int reel, String code) {
		String newCode = code;
		// The board code is stored reel by reel, so cell n is reel n / rows and row n % rows. A
		// nonzero state value 15+n turns that cell into THING.
		if(getStateValue(31)==2){
			StringBuilder newCodeBuilder = new StringBuilder(code);
			int n=0;
			for(int x=0; x<getNumberOfReels(); x++){	
				for(int y=0; y<getNumberOfRows(); y++){
					if(getStateValue(15+n)!=0){
						newCodeBuilder.setCharAt(n, SymbolIds.toChar(SymbolIds.THING));
					}
					n++;
				}
			}
			newCode = newCodeBuilder.toString();
		}else if(getStateValue(31)==5){
			StringBuilder newCodeBuilder = new StringBuilder(code);
			// countSymbols takes a 1-based reel number. Any reel holding at least one MR_FANTASTIC
			// is filled with it. With 3 rows, reel index 1 covers code positions 3 to 5.
			for(int x=0; x<getNumberOfReels(); x++){
				int count = countSymbols(x+1,SymbolIds.MR_FANTASTIC);
				if(count>0){
					for(int y=0; y<getNumberOfRows(); y++){
						newCodeBuilder.setCharAt(x*getNumberOfRows()+y, SymbolIds.toChar(SymbolIds.MR_FANTASTIC));
					}
				}
			}
			newCode = newCodeBuilder.toString();
		}  
		return super.transformBoard(reel, newCode);
	}
	
	@Override
	protected boolean isSymbolMatch(int count, int mySymbol, String code, int reel, int id){
		if(getStateValue(31)==2 && mySymbol == SymbolIds.THING && count <= SymbolIds.MR_FANTASTIC){
			return true;
		}else if(getStateValue(31)==5 && mySymbol == SymbolIds.MR_FANTASTIC && count <= SymbolIds.MR_FANTASTIC){
			return true;
		}
		return super.isSymbolMatch(count, mySymbol, code, reel, id);
	}
	
	@Override
	public void onWinAdded(int amount) {
		addWinOffset(amount);
		// The win offset is always added. The feature's own winFs grows only while it has no
		// multiplier, but the free-spin win grows either way.
		if(activeFlow instanceof ValmeTec && ((ValmeTec)activeFlow).getCurrentState() instanceof LanmeNoFeature){
			LanmeNoFeature feature = ((LanmeNoFeature)((ValmeTec)activeFlow).getCurrentState());
			if(!feature.hasMultiplier()){
				feature.setWinFs(feature.getWinFs() + amount);
			}
			addFreeSpinWin(amount);
		}
	}
	
 	@Override
	protected int getLayoutWidth() {
		// Android uses a fixed 971 by 546 layout, and other platforms keep the base size.
		return GameRegistry.platform == GameRegistry.Platform.Android ? 971 : super.getLayoutWidth();
	}

	@Override
	protected int getLayoutHeight() {
		return GameRegistry.platform == GameRegistry.Platform.Android ? 546 : super.getLayoutHeight();
	}
	
}
