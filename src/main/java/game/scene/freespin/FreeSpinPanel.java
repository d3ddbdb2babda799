package game.scene.freespin;

import A.A.H.B.A.GameState;
import A.A.H.B.A.HavePrizeState;
import A.A.H.B.SlotGameScreen;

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
