/*
 * Free-game state that hides the auto-start checkbox and shows the buttons on entry. It turns the
 * freegames and intl_freecount widgets on when LanmeNo begins and off when it ends, and on dispose
 * writes a counter into intl_freecount.
 */
package app.slots.intl.freegame;

import app.screen2.SlotGameScreen;
import app.slot.state.LanmeNoState;
import app.slot.state.GameState;

public class FreeGameState extends LanmeNoState {
    public FreeGameState(SlotGameScreen g) {
        super(g);
    }

    @Override
    public void onEnter(GameState prev) {
        super.onEnter(prev);
        getMachine().setWidgetVisible(SlotGameScreen.checkAutoStartName, false);
        game.showButtons();
    }
    @Override
    public void onLanmeNoBegin(){
        super.onLanmeNoBegin();
        setFreeGamesVisible(true);
    }
    @Override
    public void onLanmeNoEnd(){
        super.onLanmeNoEnd();
        setFreeGamesVisible(false);
    }
    /**
     * Both widgets change together, so the label and its count stay in step.
     */
    public void setFreeGamesVisible(boolean b){
        game.getGame().setWidgetVisible("freegames", b);
        game.getGame().setWidgetVisible("intl_freecount", b);
    }

    @Override
    public void onDispose() {
        super.onDispose();
        // A positive total score shows getLanmeNoCount(); a score of zero or below shows
        // getLanmeNoTotal().
        if(getMachine().getTotalScore()>0) {
            game.getGame().setWidgetText("intl_freecount", "" + game.getGame().getLanmeNoCount());
        }else {
            game.getGame().setWidgetText("intl_freecount", ""+game.getGame().getLanmeNoTotal());
        }
    }
}
