package A.A.G.D.roll;

import app.screen2.SlotGameScreen;
import game.features.LanmeNoFeature;

public class RollGameState extends LanmeNoFeature {
	

	public RollGameState(SlotGameScreen screen) {
		super(screen);
	}


	@Override
	public void showIdle() {
		
		if (getMachine().getResultCells() != null 
				&& getMachine().getResultCells().length > 1) {
			lanmeNoActive = true;
			showLanmeNoStart();
		}
		else {
			super.showIdle();
		}
	
	} 

	@Override
	public void onLanmeNoBegin() {
		super.onLanmeNoBegin();
		
		SlotGameScreen.sndSpinName = "";
	}

	@Override
	public void onLanmeNoEnd() {
		super.onLanmeNoEnd();
		
		SlotGameScreen.sndSpinName = "roll0";
	}
}
