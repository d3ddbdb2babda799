/*
 * Configures a slot game by overriding SlotGame hooks: object naming, the bonus symbol, the
 * primary and gamble flows, the bonus screen, and how wins are computed. Several win rules share
 * one test, the bonus symbol on both reel 1 and reel 5, and then split on getLanmeNoLeft() and
 * hasPendingBonus(). canAutoAdvance is the negation of hasFirstLineWin.
 */
package game.slot.bonus;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.game.gamble.DoubleOrHalfGamble;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.screen2.IdleState;

public class ZenviTraConfig extends SlotGame{

	@Override
	public String getObjectPattern() {
		return "obj_{bar}_{sym}";
	}
	
	@Override
	public int getBonusSymbolId() {
		return SymbolIds.BONUS;
	}
	
	@Override
	public boolean isAutoplay() {
		return true;
	}
	
	@Override
	public boolean hasFirstLineWin(){
		return getLanmeNoLeft() == 0 && getConfigValue(0) == 0xFF; 
	}
	
	@Override
	public void onBonusStart() {
		setScreen(new SelroDorScreen(this));
	}
	
	@Override
	public SlotMachine createPrimaryFlow() {
		return new SlotGameScreen(this);
	}
	
	@Override
	public IdleState createSecondaryFlow() {
		return new DoubleOrHalfGamble(this){
			@Override
			protected void initWinIds() {
				super.initWinIds();
				// Every gamble win id gets the same animation name, whatever the base class set.
				for(int i = 0 ; i< gambleWinIds.length; i++){
					gambleWinIds[i] = "win_card";
				}
			}
			@Override
			protected void initLabelIds() {
				super.initLabelIds();
				cardLabelPrefix = "card_";
			}
			
			@Override
			protected void showMessage(String text) {
				// The match ignores case, so any casing of this prompt is shown in sentence case;
				// all other text passes through unchanged.
				super.showMessage("CHOOSE DOUBLE OR DOUBLE HALF".equalsIgnoreCase(text) ? "Choose double or double half" : text);
			}
			
		};
	}
	
	@Override
	public boolean isEnabled() {
		return true;
	}
	
	@Override
	public int getWinAmount(String boardCode) {
		// Pays config value 1 when reels 1 and 5 both hold the bonus symbol and either
		// getLanmeNoLeft() is positive or a bonus is pending; otherwise pays 0.
		return countSymbolOnReel(1, getBonusSymbolId()) > 0 && countSymbolOnReel(5, getBonusSymbolId()) > 0 &&
			(getLanmeNoLeft() > 0 || hasPendingBonus() ) ? getConfigValue(1) : 0;
	}

	@Override
	public int getPayout(int count, String symCode) {
		// Uses the same reel test, but pays only when no bonus is pending; with a total bet of 10
		// and a count of 3, the payout is 120.
		return countSymbolOnReel(1, getBonusSymbolId()) > 0 && countSymbolOnReel(5, getBonusSymbolId()) > 0 &&
			!hasPendingBonus() ? getTotalBet()*count*4 : 0;
	}

	@Override
	protected boolean canAutoAdvance(){
		return !hasFirstLineWin();
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public int getLineMultiplier(int count, int line) {
		// Line values 2, 3 and 4 are zeroed when count equals the bonus symbol id; every other
		// case defers to SlotGame.
		if(count == getBonusSymbolId() && (line == 2 || line == 3 || line == 4))
			return 0;
		return super.getLineMultiplier(count, line);
	}
	
	@Override
	public Pair<String, Integer> getSymbolWin(int reel, int symbol, int winSymbol) {
		// No symbol win is reported while getLanmeNoLeft() is positive; otherwise six symbols map
		// to a name with value 0, and any other symbol gives null.
		if (getLanmeNoLeft() > 0)
			return null;
		if (symbol == SymbolIds.INDIAN)
			return(new Pair<String, Integer>("indian", 0));
		else if (symbol == SymbolIds.COWBOY)
			return(new Pair<String, Integer>("cowboy", 0));
		else if (symbol == SymbolIds.GIRL)
			return(new Pair<String, Integer>("girl", 0));
		else if (symbol == SymbolIds.WILD)
			return(new Pair<String, Integer>("wild", 0));
		else if (symbol == SymbolIds.SCATTER)
			return(new Pair<String, Integer>("scatter", 0));
		else if (symbol == SymbolIds.BONUS)
			return(new Pair<String, Integer>("bonus", 0));
		return null;
	}	
	
}
