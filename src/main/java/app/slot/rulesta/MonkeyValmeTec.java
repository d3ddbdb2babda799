/*
 * Main screen that runs both monkey animations at 10 ms per frame and shows the monkey_k widget
 * only while the total bet is at least 10, the same threshold BrameVikFeature uses for king mode.
 */
package app.slot.rulesta;

import game.features.MainScreen;
import app.game.wheel.AbstractGameScreen;

public class MonkeyValmeTec extends MainScreen {
	
	public MonkeyValmeTec(AbstractGameScreen game) {
		super(game);
	}
	
	/** Main panel is visible. */
	@Override
	protected void showMainPanel() {
		super.showMainPanel();
		// add animation
		getGame().getAnimWidget("monkey").frameMillis=10;
		getGame().getAnimWidget("monkey_k").frameMillis=10;
	}

	/** King mode */
	@Override
	public void updateBetLabels() {
		super.updateBetLabels();
		getGame().setWidgetVisible("monkey_k", getGame().getTotalBet()>=10);
	}

}
