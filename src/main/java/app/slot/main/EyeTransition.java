/*
 * Game state shown while a win is on screen. On entry it swaps the lines label for the win label
 * and a second label, and disables or shows buttons depending on whether a prize is still needed.
 * canExit puts the labels back before the parent decides whether the exit is allowed.
 */
package app.slot.main;

import app.lorrotia.slot.SuperSlotScene;
import app.slot.state.GameState;
import app.slot.state.HavePrizeState;

public class EyeTransition extends HavePrizeState {

	public EyeTransition(MainGameScreen onlyGame) {
		super(onlyGame);
	}

	@Override
	public void onEnter(GameState from) {
		super.onEnter(from);

		// Buttons stay disabled while a prize is still pending; otherwise the player can act on
		// the win.
		if (needsPrize())
			game.disableButtons();
		else
			game.showButtons();

		getMachine().setWidgetVisible(MainGameScreen.linesLabelName, false);
		getMachine().showWidget(MainGameScreen.winLabelName);
		getMachine().showWidget(MainGameScreen.labelUnusedName4);
	}

	@Override
	public boolean canExit(GameState to) {
		// These visibility changes run before super.canExit, whatever it returns.
		getMachine().showWidget(MainGameScreen.linesLabelName);
		getMachine().setWidgetVisible(MainGameScreen.winLabelName, false);
		getMachine().setWidgetVisible(MainGameScreen.labelUnusedName4, false);
		return super.canExit(to);
	}

	/** The risk button (SuperSlotScene.riskKey, shown with the win) takes the win into the double-up. */
	@Override
	public void onMessage(String button) {
		if (button.equalsIgnoreCase(SuperSlotScene.riskKey)) {
			startGamble();
		}
	}
}
