package app.slot.layout;

import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;

// Machine for CharacterBrimeRa; uses ClusterLayerView for line wins and its own help ambient sound.
// Collaborators: CharacterBrimeRa; ClusterLayerView.
public class CharacterBoardGame extends SlotMachine{

	public CharacterBoardGame(SlotGame game){
		super(game);
		this.lineWinPresenter = new ClusterLayerView(screen, reelGroup);
	}

	@Override
	public void initSoundNames(){
		super.initSoundNames();
		helpAmbient = "help";
	}

	@Override
	protected boolean isLogoFrameValid(int frameIndex){
		return frameIndex != 1;
	}
}
