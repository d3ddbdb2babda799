/*
 * Sets the Elektra game rules that depend on the first result state and on whether free spins are
 * running. In free spins, every reel that holds a wild has its whole column turned into wilds
 * before the base evaluation. Outside free spins, result states 1 to 3 set the bonus cost, and
 * states 2 and 3 raise the pay multiplier. onBonusStart hands control to the board game's
 * BonusButtonsScreen, and getSymbolInfo picks the win animation for each symbol.
 */
package app.slot.elektra;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;

// Slot game variant for the Elektra layout: expanding wilds during free spins, a bonus choice with its own cost and pay multiplier.
// Collaborators: ElektraBoardGame.
public class ElektraBrimeRa extends SlotGame{

	public ElektraBrimeRa(){
	}

	@Override
	public SlotMachine createPrimaryFlow(){
		return new ElektraBoardGame(this);
	}

	@Override
	public int applyWildOverlay(int wildId, String cellCodes){
		// Cell codes are stored reel by reel, so with 3 rows, reel index 2 occupies characters 6,
		// 7 and 8.
		StringBuilder modifiedCodes = new StringBuilder(cellCodes);
		if(getFreeSpinCount() > 0){
			for(int reelIndex = 0;reelIndex < getNumberOfReels();reelIndex++){
				// Reels are numbered from 1 in countSymbol, so reelIndex + 1 is used.
				if(countSymbol(reelIndex + 1, getWildId()) > 0){
					for(int cellIndex = 0;cellIndex < getNumberOfRows();cellIndex++){
						modifiedCodes.setCharAt(
								(reelIndex * getNumberOfRows()) + cellIndex,
								SymbolIds.toSymbolChar(getWildId()));
					}
				}
			}
		}
		return super.applyWildOverlay(wildId, modifiedCodes.toString());
	}

	@Override
	public int getBonusCost(String spinConfig){
		if(getFreeSpinCount() == 0){
			// Costs only apply in the base game: state 1 costs 10, state 2 costs 14 and state 3
			// costs 7. Any other state, and any state during free spins, costs 0.
			switch(getResultState(0)){
				case 1:
					return 10;
				case 2:
					return 14;
				case 3:
					return 7;
			}
		}
		return 0;
	}

	@Override
	public int getPayMultiplier(){
		// State 2 doubles pay and state 3 quadruples it; every other state leaves it at 1.
		switch(getResultState(0)){
			case 2:
				return 2;
			case 3:
				return 4;
		}
		return 1;
	}

	@Override
	public boolean isAutoplay(){
		return true;
	}

	@Override
	public boolean hasFirstLineWin(){
		// Result state 255 marks the first-line-win case, which also blocks auto-advance in
		// canAutoAdvance.
		return getResultState(0) == 255;
	}

	@Override
	public void onBonusStart(){
		// With any other machine type the call does nothing, and turnState is left unchanged.
		if(machine instanceof ElektraBoardGame){
			turnState = 4;
			ElektraBoardGame boardGame = (ElektraBoardGame)machine;
			boardGame.startBonus(boardGame.zenviTra);
		}
	}

	@Override
	protected boolean canAutoAdvance(){
		return !hasFirstLineWin();
	}

	@Override
	public Pair<String, Integer> getSymbolInfo(int segment, int reelType, int scatterId){
		// During free spins every symbol uses the low_win animation. The second value of every
		// pair returned here is 0.
		if(getFreeSpinCount() > 0){
			return new Pair<String, Integer>("low_win", 0);
		}
		// Both of these ids share one themed animation, and all ids not listed fall back to
		// low_win.
		if(reelType == SymbolIds.LADY_DEATHSTRIKE || reelType == SymbolIds.WOLVERINE){
			return new Pair<String, Integer>("themed_symbol", 0);
		}
		if(reelType == SymbolIds.MAGNETO){
			return new Pair<String, Integer>("saiswords_symbol", 0);
		}
		if(reelType == SymbolIds.PROFESSOR){
			return new Pair<String, Integer>("shuriken_symbol", 0);
		}
		if(reelType == SymbolIds.WILD_WIN){
			return new Pair<String, Integer>("expanding_symbol", 0);
		}
		if(reelType == SymbolIds.SCATTER_WIN){
			return new Pair<String, Integer>("scatter_win_symbol", 0);
		}
		return new Pair<String, Integer>("low_win", 0);
	}
}
