/*
 * A prize state that, on entering, runs the inherited entry, shows the game's buttons and, when
 * needsPrize() is true, shows the start and info buttons while leaving them disabled.
 */
package game.scene.freespin;

import app.slot.state.GameState;
import app.slot.state.HavePrizeState;
import app.screen2.SlotGameScreen;

public class FreeSpinPanel extends HavePrizeState {
    public FreeSpinPanel(SlotGameScreen host) {
        super(host);
    }

    @Override
    public void onEnter(GameState previous) {
        super.onEnter(previous);
        game.showButtons();
        if (needsPrize()) {
            getMachine().setWidgetDisabled(SlotGameScreen.buttonStartName);
            getMachine().setWidgetDisabled(SlotGameScreen.buttonInfoName);
            getMachine().showWidget(SlotGameScreen.buttonStartName);
            getMachine().showWidget(SlotGameScreen.buttonInfoName);
        }
    }
}
