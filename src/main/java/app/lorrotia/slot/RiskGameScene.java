/*
 * Handles the take-or-risk step after a win. On entry it disables the buttons when a prize must be
 * taken and refreshes the feature buttons. When the risk level is positive and riskEnabled is set,
 * it also swaps the lines label for the win labels; canExit swaps them back. The risk key message
 * starts the gamble.
 */
package app.lorrotia.slot;

import app.screen2.SlotGameScreen;
import app.slot.state.GameState;
import app.slot.state.HavePrizeState;

public class RiskGameScene extends HavePrizeState {

    public RiskGameScene(SlotGameScreen game) {
        super(game);
    }

    /**
     * While this is false, neither onEnter nor canExit changes the labels.
     */
    public boolean riskEnabled = false;

    @Override
    public void onEnter(GameState from) {
        super.onEnter(from);

        if (needsPrize()) game.disableButtons();

        ((SuperSlotScene)game).updateFeatureButtons(FeatureType.TAKE_OR_RISK);

        if (getMachine().getRiskLevel() > 0 && riskEnabled) {
            setRiskButtons(true);
        }
    }

    @Override
    public boolean canExit(GameState to) {
        // Restores the labels every time exit is checked, even when the parent then refuses the
        // exit.
        if(riskEnabled)
            setRiskButtons(false);
        return super.canExit(to);
    }

    public void setRiskButtons(boolean isRisk) {
        // For risk, the lines label is hidden and the win label and labelUnusedName4 are shown;
        // false reverses this.
        getMachine().setWidgetVisible(SlotGameScreen.linesLabelName, !isRisk);
        getMachine().setWidgetVisible(SlotGameScreen.winLabelName, isRisk);
        getMachine().setWidgetVisible(SlotGameScreen.labelUnusedName4, isRisk);
    }

    @Override
    public boolean needsPrize() {
        if (getMachine() instanceof  SlotGame) {
            SlotGame slot = (SlotGame) getMachine();
            // No prize is needed only when both hold: for example, 2 free games left and the
            // dominant symbol counted once on the board. Otherwise the parent decides.
            return (slot.getFreeGamesLeft() > 0) && ( getMachine().countSymbol(slot.findDominantSymbol(), getMachine().getBoardCode()) > 0 ) ?
                    false : super.needsPrize();
        } else {
            return super.needsPrize();
        }
    }

    /** The risk button (SuperSlotScene.riskKey, shown with the win) takes the win into the double-up. */
    @Override
    public void onMessage(String button) {
        if (button.equalsIgnoreCase(SuperSlotScene.riskKey)) {
            startGamble();
        }
    }
}
