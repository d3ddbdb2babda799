package app.slot.layout;

import app.game.gamble.LineWinPresenter;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ReelGroup;

// Line-win presenter used by CharacterBoardGame; adds no behaviour of its own.
public class ClusterLayerView extends LineWinPresenter{
	
	public ClusterLayerView(AbstractGameScreen screen, ReelGroup reelGroup){
		super(screen, reelGroup);
	}
}
