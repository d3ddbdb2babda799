/*
 * Makes any wild symbol fill its whole reel in every game state, not just free spins, and locks
 * wilds. It sets a maximum bet of 200 and a red/black gamble with its own lose-card widget.
 * getSymbolInfo picks a themed, scatter or low-win animation for each symbol.
 */
package app.slot.freegame;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.game.gamble.RedBlackGamble;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.screen2.IdleState;

// Slot game variant in which a wild symbol fills its whole reel; has its own gamble and symbol win animations.
// Collaborators: WildFreeGame.
public class BarBrimeRa extends SlotGame{

	public BarBrimeRa(){
	}

	@Override
	public SlotMachine createPrimaryFlow(){
		return new WildFreeGame(this);
	}

	@Override
	public String getObjectPattern(){
		// A pattern string with bar and sym placeholders.
		return "obj_{bar}_{sym}";
	}

	@Override
	public IdleState createSecondaryFlow(){
		return new RedBlackGamble(this){
			@Override
			public void initNames(){
				super.initNames();
				loseCardName = "lose_card";
			}
		};
	}

	@Override
	public boolean usesWildLock(){
		return true;
	}

	@Override
	public int getMaxBet(){
		return 200;
	}

	@Override
	public int applyWildOverlay(int wildId, String cellCodes){
		StringBuilder modifiedCodes = new StringBuilder(cellCodes);
		// Unlike the Elektra game, this runs on every spin. With 3 rows, a wild anywhere on reel
		// index 1 turns characters 3 to 5 into wild characters.
		for(int reelIndex = 0;reelIndex < getNumberOfReels();reelIndex++){
			if(countSymbol(reelIndex + 1, getWildId()) > 0){
				for(int cellIndex = 0;cellIndex < getNumberOfRows();cellIndex++){
					modifiedCodes.setCharAt(
							(reelIndex * getNumberOfRows()) + cellIndex,
							SymbolIds.toSymbolChar(getWildId()));
				}
			}
		}
		return super.applyWildOverlay(wildId, modifiedCodes.toString());
	}

	@Override
	public Pair<String, Integer> getSymbolInfo(int segment, int reelType, int scatterId){
		// During free spins every symbol uses low_win, and the second value of every pair returned
		// here is 0.
		if(getFreeSpinCount() > 0){
			return new Pair<String, Integer>("low_win", 0);
		}
		// Relies on the numeric order of SymbolIds: every id from LADY_DEATHSTRIKE to WILD_WIN,
		// both ends included, gets themed_icon.
		if(reelType >= SymbolIds.LADY_DEATHSTRIKE && reelType <= SymbolIds.WILD_WIN){
			return new Pair<String, Integer>("themed_icon", 0);
		}
		if(reelType == getScatterId()){
			return new Pair<String, Integer>("scatter_icon", 0);
		}
		return new Pair<String, Integer>("low_win", 0);
	}
}
