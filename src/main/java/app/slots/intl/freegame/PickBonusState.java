/*
 * Pick-five bonus round shown over the slot screen. Attaching loads the bonus scene, plays an
 * intro animation and only then enables the five pick buttons. Each button press runs one round:
 * it reads the next result cell, plays an open animation and then either a win or a lose
 * animation. A win adds the cell value times the total bet to the running total and allows another
 * pick. A losing pick, or the fifth pick, ends the bonus after a two-second timer. The state is
 * driven by chained animation finish callbacks rather than by a loop.
 */
package app.slots.intl.freegame;

import app.client.MainGame;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.screen2.ScreenBase;
import app.ui.AnimWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PickBonusState extends ScreenBase {
    /**
     * Counts picks made so far; it also serves as the result-cell index, so picks read cells 1 to
     * 5 in order.
     */
    int spinCount = 0;
    boolean locked = false;
    int winTotal = 0;
    AnimWidget okAnim,badAnim,loseAnim,openAnim;
    String winKey,intlWinKey;
    /**
     * Every message received is recorded here, and any button listed stays disabled from then on,
     * so each pick button works once.
     */
    List<String> activeLines = new ArrayList<>();
    public PickBonusState(AbstractGameScreen g) {
        super(g);
    }

    @Override
    public void attachChild(ComponentBase parent) {
        getGame().playSound("sound_bnsintro");
        getGame().loadScene("BONUS",true);
        getGame().hideWidget("button_close");
        getGame().hideWidget("button_max");
        getGame().getAnim("lampanim").frameMillis = 4;
        getGame().getAnim("svecha20").frameMillis = 4;
        // Buttons start disabled and are only enabled by the intro animation's finish callback.
        setLinesEnabled(false);
        AnimWidget anim = getGame().getAnim("chertanim");
        anim.play(10);
        anim.finishCallback = new Callback() {
            @Override
            public void run() {
                getGame().playSound("sound_jump");
                for (int i = 1; i <= 5; i++) {
                   getGame().getAnim("startanim"+i).play(6);
                    setLinesEnabled(true);
                }
            }
        };
        // The running bonus total starts from the current risk level in whole credits, not from
        // zero.
        winTotal = getGame().getRiskLevel()/MainGame.creditPrice;
        getGame().setWidgetText("intl_totalbet", ""+getGame().getTotalBet());
        getGame().setWidgetText("intl_balance", ""+getGame().getRiskLevel()/MainGame.creditPrice);
        updateWinLabel();
    }

    public void updateWinLabel(){
        getGame().setWidgetText("intl_bwin", ""+winTotal);
    }

    @Override
    public void handleMessage(String msg) {
        if(!locked) {
            getGame().hideWidget(msg);
        }
        // Recorded before dispatch, so setLinesEnabled inside playRound already treats this button
        // as used.
        activeLines.add(msg);
        // Buttons map to pick indexes 1 to 5, which select the matching open, ok, bad and lose
        // animations.
        if("button_plus_line".equalsIgnoreCase(msg)){
            playRound(1);
        }
        if("button_3_line".equalsIgnoreCase(msg)){
            playRound(2);
        }
        if("button_5_line".equalsIgnoreCase(msg)){
            playRound(3);
        }
        if("button_7_line".equalsIgnoreCase(msg)){
            playRound(4);
        }
        if("button_9_line".equalsIgnoreCase(msg)){
            playRound(5);
        }
    }
    private void playRound(int idx){
        if(locked){
            return;
        }
        setLinesEnabled(false);
                // Incremented before the lookup, so the first pick reads cell 1 and cell 0 is
                // never used here.
                spinCount ++;
                getGame().clearWidgets();
                getGame().playSound("sound_bet");
                final int result = getGame().getResultCell(spinCount);
                Random r = new Random();
                openAnim = getGame().getAnim("openanim"+idx);
                loseAnim = getGame().getAnim("loseanim"+idx);
                // Win and lose animations are picked at random from four variants per index, for
                // example okanim3_2.
                okAnim = getGame().getAnim("okanim"+idx+"_"+(r.nextInt(4)+1));
                badAnim = getGame().getAnim("badanim"+idx+"_"+(r.nextInt(4)+1));
                intlWinKey = "intl_bwin"+idx;
                winKey = "bwin" + idx;
                getGame().setWidgetVisible("startanim" + idx, false);
                openAnim.play(6);
                openAnim.finishCallback = new Callback() {
                    @Override
                    public void run() {
                        openAnim.visible = false;
                        // 255 marks a losing pick
                        if(result==255){
                            badAnim.play(7);
                            badAnim.finishCallback = new Callback() {
                                @Override
                                public void run() {
                                    getGame().playSound("sound_smplloss");
                                    badAnim.visible = false;
                                    loseAnim.play(7);
                                    // After the lose animation starts, the round waits two seconds
                                    // before ending, without enabling more picks.
                                    getGame().addTimer(2000L, new Callback() {
                                        @Override
                                        public void run() {
                                            endRound();
                                        }
                                    });
                                }
                            };
                        }else {
                            okAnim.play(7);
                            okAnim.finishCallback = new Callback() {
                                @Override
                                public void run() {
                                    getGame().playSound("sound_win");
                                    getGame().showWidget(winKey);
                                    getGame().showWidget(intlWinKey);
                                    // The pick's label shows only this pick's winnings, for
                                    // example 4 times a total bet of 10 is 40, while winTotal
                                    // keeps the sum.
                                    getGame().setWidgetText(intlWinKey, ""+result*getGame().getTotalBet());
                                    winTotal += result*getGame().getTotalBet();
                                    updateWinLabel();
                                    nextRound();
                                }
                            };
                        }
                    }
                };
    }
    public void nextRound(){
        locked = false;
        // Buttons come back only while fewer than five picks are made; after the fifth, the bonus
        // ends two seconds later.
        if(spinCount<5){
            setLinesEnabled(true);
        }else{
            getGame().addTimer(2000L, new Callback() {
                @Override
                public void run() {
                    getGame().clearWidgets();
                    endRound();
                }
            });
        }
    }
    public void setLinesEnabled(boolean enabled){
        // A button is enabled only when enabled is true and it has not been pressed before.
        getGame().setWidgetEnabled("button_plus_line",enabled&&!activeLines.contains("button_plus_line"));
        getGame().setWidgetEnabled("button_3_line",enabled&&!activeLines.contains("button_3_line"));
        getGame().setWidgetEnabled("button_5_line",enabled&&!activeLines.contains("button_5_line"));
        getGame().setWidgetEnabled("button_7_line",enabled&&!activeLines.contains("button_7_line"));
        getGame().setWidgetEnabled("button_9_line",enabled&&!activeLines.contains("button_9_line"));
    }

    /** Ends the bonus round: back to the slot screen. */
    public void endRound() {
        clearAll();
    }
}
