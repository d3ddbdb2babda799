/*
 * Free-games state that flips the screen between normal and free-game widgets. Entering hides the
 * autostart checkbox and shows the buttons. Widgets switch to the free-game set when a free-game
 * run begins and switch back when it ends. On dispose it writes the free-game counter labels from
 * the shared game object.
 */
package app.slots.intl.bonus;

import app.client.MainGame;
import app.screen2.SlotGameScreen;
import app.slot.state.GameState;

public class LanmeNoState extends app.slot.state.LanmeNoState {
    public LanmeNoState(SlotGameScreen g) {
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
        setWinVisible(true);
    }
    @Override
    public void onLanmeNoEnd(){
        super.onLanmeNoEnd();
        setWinVisible(false);
    }
    /**
     * Normal win labels always get the opposite of b, so true shows the free-game background,
     * counters and win labels and hides the regular win labels.
     */
    public void setWinVisible(boolean b){
        game.getGame().setWidgetVisible("win",!b);
        game.getGame().setWidgetVisible("intl_win",!b);
        game.getGame().setWidgetVisible("frebg", b);
        game.getGame().setWidgetVisible("freewin", b);
        game.getGame().setWidgetVisible("intl_fscount", b);
        game.getGame().setWidgetVisible("intl_fswin", b);

    }
    @Override
    public void onDispose(){
        super.onDispose();
        // With a positive score the labels show the current count and the credits won; otherwise
        // only the count label changes, to the overall total.
        if(getMachine().getTotalScore()>0) {
            game.getGame().setWidgetText("intl_fscount", "" + game.getGame().getLanmeNoCount());
            game.getGame().setWidgetText("intl_fswin", "" + (game.getGame().getRiskLevel()) / MainGame.creditPrice);
        }else {
            game.getGame().setWidgetText("intl_fscount", ""+game.getGame().getLanmeNoTotal());
        }
    }
}
