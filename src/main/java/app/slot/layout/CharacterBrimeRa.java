/*
 * Maps each character symbol id to its own win animation name and uses CharacterBoardGame as the
 * machine.
 */
package app.slot.layout;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;

// Slot game variant with one win animation per character symbol.
// Collaborators: CharacterBoardGame.
public class CharacterBrimeRa extends SlotGame{

	public CharacterBrimeRa(){
	}

	@Override
	public SlotMachine createPrimaryFlow(){
		return new CharacterBoardGame(this);
	}

	@Override
	public Pair<String, Integer> getSymbolInfo(int segment, int reelType, int scatterId){
		// Each listed id gets an animation named after it, always with 0 as the second value. Any
		// other id, including the scatter, returns null, so callers must allow for a missing
		// entry.
		if(reelType == SymbolIds.JUGGERNAUT){
			return new Pair<String, Integer>("jugernaut", 0);
		}
		if(reelType == SymbolIds.CYCLOP){
			return new Pair<String, Integer>("cyclop", 0);
		}
		if(reelType == SymbolIds.SABERTOOTH){
			return new Pair<String, Integer>("sabertooth", 0);
		}
		if(reelType == SymbolIds.PHOENIX){
			return new Pair<String, Integer>("phoenix", 0);
		}
		if(reelType == SymbolIds.MYSTIQUE){
			return new Pair<String, Integer>("mystique", 0);
		}
		if(reelType == SymbolIds.NIGHTCRAWLER){
			return new Pair<String, Integer>("nightcrawler", 0);
		}
		if(reelType == SymbolIds.LADY_DEATHSTRIKE){
			return new Pair<String, Integer>("lady_deathstrike", 0);
		}
		if(reelType == SymbolIds.WOLVERINE){
			return new Pair<String, Integer>("wolverine", 0);
		}
		if(reelType == SymbolIds.MAGNETO){
			return new Pair<String, Integer>("magneto", 0);
		}
		if(reelType == SymbolIds.PROFESSOR){
			return new Pair<String, Integer>("professor", 0);
		}
		if(reelType == SymbolIds.WILD_WIN){
			return new Pair<String, Integer>("wild_win", 0);
		}
		return null;
	}
}
