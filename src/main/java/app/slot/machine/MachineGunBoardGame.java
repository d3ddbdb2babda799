package app.slot.machine;

import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;

// Machine for MachineGunBrimeRa; uses the default SlotMachine behaviour.
// Collaborators: MachineGunBrimeRa.
public class MachineGunBoardGame extends SlotMachine{

	public MachineGunBoardGame(SlotGame game){
		super(game);
	}
}
