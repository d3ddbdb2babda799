package app.slot.game;

import app.screen2.SlotGameScreen;
import app.slot.state.GameState;
import app.slot.state.HavePrizeState;

public class ReelGameState extends HavePrizeState {
    public ReelGameState(SlotGameScreen game) {
        super(game);
    }

    @Override
    public void onEnter(GameState from) {
        super.onEnter(from);
        if (needsPrize()) {
            game.disableButtons();
        } else {
            game.showButtons();
        }
        getMachine().setWidgetVisible(FruitReelGame.linesLabelName, false);
        getMachine().show(FruitReelGame.winLabelName);
        getMachine().show(FruitReelGame.labelUnusedName4);
    }

    @Override
    public boolean canExit(GameState to) {
        getMachine().show(FruitReelGame.linesLabelName);
        getMachine().setWidgetVisible(FruitReelGame.winLabelName, false);
        getMachine().setWidgetVisible(FruitReelGame.labelUnusedName4, false);
        return super.canExit(to);
    }
}
