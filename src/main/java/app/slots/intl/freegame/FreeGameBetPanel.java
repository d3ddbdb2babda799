/*
 * Double-up scene that maps its card, pick and label keys, sounds and animation speeds onto this
 * screen's widget names. initKeys must run before attachChild, because attachChild writes bet,
 * next-win and total-bet labels through the key fields it fills. Resetting a round shows the
 * next-win label again, and a lost risk sets both win labels to zero.
 */
package app.slots.intl.freegame;

import app.client.MainGame;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ComponentBase;
import app.lorrotia.slot.DoubleUpScene;
import app.lorrotia.slot.SuperSlotScene;
import app.ui.AnimWidget;

public class FreeGameBetPanel extends DoubleUpScene {
    public String totalBetKey,betLeftKey,betRightKey;
    public FreeGameBetPanel(AbstractGameScreen g){
        super(g);
    }
    @Override
    public void attachChild(ComponentBase parent){
        super.attachChild(parent);
        // Both bet labels show the same bet amount.
        getGame().setWidgetText(betLeftKey, ""+getGame().getBetAmount());
        getGame().setWidgetText(betRightKey, ""+getGame().getBetAmount());
        getGame().showWidget(doubleNextWinKey);
        // The integer division runs before the doubling, so any remainder is dropped and the label
        // shows twice the whole credits.
        getGame().setWidgetText(doubleNextWinKey, ""+getGame().getRiskLevel()/MainGame.creditPrice*2);
        getGame().setWidgetText(totalBetKey, ""+getGame().getTotalBet());
        AnimWidget anim = getGame().getAnim("chuvak0");
        if(anim != null){
            anim.frameMillis = 3;
        }
        anim = getGame().getAnim("lampanim");
        if(anim != null){
            anim.frameMillis = 5;
        }
        anim = getGame().getAnim("svecha1");
        if(anim != null){
            anim.frameMillis = 5;
        }
    }

    @Override
    public void initKeys(){
        super.initKeys();
        // These are static fields of SuperSlotScene, so assigning them here changes the keys for
        // every scene that reads them, not just this panel.
        SuperSlotScene.button1LineKey = "button_plus_line";
        SuperSlotScene.button3LineKey = "button_3_line";
        SuperSlotScene.button5LineKey = "button_5_line";
        SuperSlotScene.button7LineKey = "button_7_line";
        SuperSlotScene.button9LineKey = "button_9_line";
        SuperSlotScene.buttonStartName = "button_start";
        betLeftKey = "intl_betpll";
        betRightKey = "intl_betplr";
        doubleWinKey = "intl_doublewin";
        balanceKey = "intl_balance";
        doubleStepKey = "intl_doublestep";
        doubleNextWinKey = "intl_doubleto";
        totalBetKey = "intl_totalbet";
        // Card, back and pick widget names are patterns with a {n} slot.
        cardKeyPattern = "d{n}";
        backKeyPattern = "cardback{n}";
        pickKeyPattern = "pick{n}";
    }

    @Override
    public void initSounds(){
        super.initSounds();
        badSound = "sound_smplloss";
        okSound = "sound_win";
        selectBetSound = "sound_bet";
    }
    @Override
    public void resetRound(){
        super.resetRound();
        // Runs after the base reset, so the next-win label ends up visible whatever that reset did
        // to it.
        getGame().showWidget(doubleNextWinKey);
    }
    @Override
    public void onRiskLose(){
        super.onRiskLose();
        // Both labels are zeroed after the base loss handling so a lost risk shows no pending win.
        getGame().setWidgetText(doubleWinKey, "0");
        getGame().setWidgetText(doubleNextWinKey, "0");
    }

}
