package bonus.screen;

import app.screen2.SlotGameScreen;
import game.features.LanmeNoFeature;

public class BottomBonusPart extends LanmeNoFeature {
	public BottomBonusPart(SlotGameScreen game) {
		super(game);
	}
	
	@Override
	public void onLanmeNoBegin() {
		super.onLanmeNoBegin();
		getMachine().setWidgetVisible("partbottombonus", true);
	}
	
	@Override
	public void onLanmeNoEnd() {
		super.onLanmeNoEnd();
		getMachine().setWidgetVisible("partbottombonus", false);
	}
}
