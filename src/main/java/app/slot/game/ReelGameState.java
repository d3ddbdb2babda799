/*
 * Drives the machine while a reel win is on display: entering swaps the lines label for the win
 * labels and enables or disables buttons by needsPrize, leaving swaps them back, and the risk
 * button passes to startGamble.
 */
package app.slot.game;

import app.lorrotia.slot.SuperSlotScene;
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
        getMachine().setVisible(FruitReelGame.linesLabelName, false);
        getMachine().show(FruitReelGame.winLabelName);
        getMachine().show(FruitReelGame.labelUnusedName4);
    }

    @Override
    public boolean canExit(GameState to) {
        // The labels are swapped back before super.canExit is asked, so they change even when the
        // exit is refused.
        getMachine().show(FruitReelGame.linesLabelName);
        getMachine().setVisible(FruitReelGame.winLabelName, false);
        getMachine().setVisible(FruitReelGame.labelUnusedName4, false);
        return super.canExit(to);
    }

    /** The risk button (SuperSlotScene.riskKey, shown with the win) takes the win into the double-up. */
    @Override
    public void onMessage(String button) {
        // Matching ignores case, and any other button does nothing here.
        if (button.equalsIgnoreCase(SuperSlotScene.riskKey)) {
            startGamble();
        }
    }
}
