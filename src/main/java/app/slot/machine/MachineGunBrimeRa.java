/*
 * Gives MachineGunBrimeRa its own win animations for the higher symbols and uses
 * MachineGunBoardGame as the machine.
 */
package app.slot.machine;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;

// Slot game variant with its own win animations for the higher symbols.
// Collaborators: MachineGunBoardGame.
public class MachineGunBrimeRa extends SlotGame{

	public MachineGunBrimeRa(){
	}

	@Override
	public SlotMachine createPrimaryFlow(){
		return new MachineGunBoardGame(this);
	}

	@Override
	public Pair<String, Integer> getSymbolInfo(int segment, int reelType, int scatterId){
		// Three ids share themed_symbol, and each pair carries 0. Ids not listed here return null.
		if(reelType == SymbolIds.NIGHTCRAWLER || reelType == SymbolIds.LADY_DEATHSTRIKE || reelType == SymbolIds.WOLVERINE){
			return new Pair<String, Integer>("themed_symbol", 0);
		}
		if(reelType == SymbolIds.MAGNETO){
			return new Pair<String, Integer>("machine_gun_symbol", 0);
		}
		if(reelType == SymbolIds.PROFESSOR){
			return new Pair<String, Integer>("vampire_woman_symbol", 0);
		}
		if(reelType == SymbolIds.WILD_WIN){
			return new Pair<String, Integer>("blade_symbol", 0);
		}
		return null;
	}
}
