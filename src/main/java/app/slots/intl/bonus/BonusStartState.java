/*
 * Game state entered with a win. On entry it disables the buttons when needsPrize() holds and
 * shows them otherwise, then hides the IntlBetPanel lines label.
 */
package app.slots.intl.bonus;

import app.lorrotia.slot.SuperSlotScene;
import app.screen2.SlotGameScreen;
import app.slot.state.GameState;
import app.slot.state.HavePrizeState;

public class BonusStartState extends HavePrizeState {
    public BonusStartState(SlotGameScreen s){
        super(s);
    }
    @Override
    public void onEnter(GameState prev){
        super.onEnter(prev);
        if(needsPrize()){
            game.disableButtons();
        }
        else{
            game.showButtons();
        }
        getMachine().hideWidget(IntlBetPanel.linesLabelName);
    }

    /** The risk button (SuperSlotScene.riskKey, shown with the win) takes the win into the double-up. */
    @Override
    public void onMessage(String button) {
        // Matching ignores case, and any other button message is dropped without reaching the
        // superclass.
        if (button.equalsIgnoreCase(SuperSlotScene.riskKey)) {
            startGamble();
        }
    }
}
