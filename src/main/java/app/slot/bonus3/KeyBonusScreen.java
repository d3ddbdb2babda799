/*
 * Runs a bonus round of up to five stages in which the player picks a left or right box, which
 * either opens a lock for a prize or fails. attachChild loads the BONUS scene, tunes animation
 * speeds and seeds totalWin; handleMessage turns button messages into openKey calls. openKey
 * chains animation finishCallbacks: a win ends in finishKeyRound, and a loss either offers the
 * super key button or schedules clearAll. finishKeyRound then sets up the next stage, or after the
 * fifth key shows the BRAMEVIK scene and schedules clearAll. Per-stage widgets are found by
 * appending the stage number to a base name.
 */
package app.slot.bonus3;

import app.client.MainGame;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.gui.Widget;
import app.screen2.ScreenBase;
import app.ui.AnimWidget;

public class KeyBonusScreen extends ScreenBase {

    /**
     * Number of keys opened so far. It is also the widget-name suffix for the current stage and
     * the state index holding that stage's win amount. openKey increments it before looking
     * anything up, so the first stage uses suffix 1.
     */
    int keysOpened = 0;
    /**
     * Set in attachChild from state 31. A failed pick consumes it once to offer button_9_line
     * instead of ending the round.
     */
    boolean superKeyReady = false;
    boolean locked = false;
    /**
     * While true, handleMessage and openKey ignore input; finishKeyRound resets it to false.
     */
    boolean busy = false;
    /**
     * Running prize shown by updateWinLabels. It starts as credits from the risk level and grows
     * by each stage's win amount times the total bet.
     */
    int totalWin = 0;
    /**
     * Animations of the current stage. openKey reassigns them by suffix, and finishKeyRound
     * repoints the three arrow fields at the next stage.
     */
    AnimWidget findKeyAnim;
    AnimWidget lockAnim;
    AnimWidget leftArrowAnim;
    AnimWidget rightArrowAnim;
    AnimWidget leftOkAnim;
    AnimWidget rightOkAnim;
    AnimWidget leftBadAnim;
    AnimWidget rightBadAnim;
    AnimWidget superKeyAnim;
    /**
     * Widget names of the current stage's empty boxes. openKey resolves one of them by the chosen
     * side.
     */
    String leftNullBoxName;
    String rightNullBoxName;

    public KeyBonusScreen(AbstractGameScreen screen) {
        super(screen);
    }

    @Override
    public void attachChild(final ComponentBase parent) {
        getGame().playSound("sound_bonusintro");
        getGame().startSound("sound_arrow2", true, 0.2F);
        getGame().loadScene("BONUS", true);
        getGame().showWidget("button_close");
        getGame().showWidget("button_max");
        getGame().getAnim("smokeanim").frameMillis = 5;
        getGame().getAnim("catanim").frameMillis = 5;
        getGame().getAnim("findkey1").frameMillis = 2;
        getGame().getAnim("leftarrow1").frameMillis = 2;
        getGame().getAnim("rightarrow1").frameMillis = 2;
        // Integer division converts the risk level to credits; for example, a risk level of 500
        // with creditPrice 10 gives a starting prize of 50.
        totalWin = getGame().getRiskLevel() / MainGame.creditPrice;
        getGame().setText("intl_totalbet", "" + getGame().getTotalBet());
        getGame().setText("intl_balance", "" + getGame().getCoins() / MainGame.creditPrice);
        updateWinLabels();
        // A value of 9 or more in state 31 enables the super key: its animation starts now, and a
        // later failed pick can offer button_9_line.
        if(getGame().getState(31) >= 9) {
            superKeyReady = true;
            superKeyAnim = getGame().getAnim("superkeyanim");
            superKeyAnim.play(0);
        }
    }

    /**
     * Writes the same totalWin to all three labels. It is called after every change to totalWin so
     * the labels stay in step.
     */
    public void updateWinLabels() {
        getGame().setText("intl_bwin", "" + this.totalWin);
        getGame().setText("intl_prize", "" + this.totalWin);
        getGame().setText("intl_sbwin", "" + this.totalWin);
    }

    @Override
    public void handleMessage(String message) {
        if (busy)
            return;
        // The message's widget is shown before dispatch, even when locked is set.
        getGame().showWidget(message);
        if(locked == false) {
            // button_3_line picks the left side (line index 1) and button_7_line picks the right
            // side (2).
            if ("button_3_line".equalsIgnoreCase(message)) {
                openKey(1);
            }
            if ("button_7_line".equalsIgnoreCase(message)) {
                openKey(2);
            }
            if ("button_9_line".equalsIgnoreCase(message)) {  //суперключ только если superKeyReady = true
                // The super key ends the current stage like a win, showing the red key for
                // keysOpened, but it adds nothing to totalWin.
                superKeyAnim.visible = false;
                getGame().playSound("sound_boxopen");
                getGame().showElement("redkey" + keysOpened);
                finishKeyRound();
            }
        }
        else {
            // While locked, any message only disables both side buttons.
            setLinesEnabled(false);
        }
    }

    private void openKey(final int lineIndex) {
        if (busy) {
            return;
        }
        // Side buttons stay disabled until finishKeyRound re-enables them, so a second pick cannot
        // start mid-animation.
        setLinesEnabled(false);
        keysOpened++;
        getGame().stopAllSounds();
        getGame().playSound("sound_bet");
        getGame().playSound("sound_boxopen");
        findKeyAnim = getGame().getAnim("findkey" + keysOpened);
        findKeyAnim.visible = false;
        leftArrowAnim = getGame().getAnim("leftarrow" + keysOpened);
        leftArrowAnim.visible = false;
        rightArrowAnim = getGame().getAnim("rightarrow" + keysOpened);
        rightArrowAnim.visible = false;
        lockAnim = getGame().getAnim("lockopen" + keysOpened);
        leftOkAnim = getGame().getAnim("leftokanim" + keysOpened);
        rightOkAnim = getGame().getAnim("rightokanim" + keysOpened);
        leftBadAnim = getGame().getAnim("leftbadanim" + keysOpened);
        rightBadAnim = getGame().getAnim("rightbadanim" + keysOpened);
        leftNullBoxName = "leftnullbox" + keysOpened;
        rightNullBoxName = "rightnullbox" + keysOpened;
        // lineIndex 1 selects the left widgets; any other value selects the right ones.
        final AnimWidget okAnim = (lineIndex == 1)? leftOkAnim : rightOkAnim;
        final AnimWidget badAnim = (lineIndex == 1)? leftBadAnim : rightBadAnim;
        final Widget nullBox = getGame().getWidget((lineIndex == 1)? leftNullBoxName : rightNullBoxName);
        // The stage's outcome comes from the state at index keysOpened. Values 0 and 255 mean
        // failure, so at stage 2 a stored 3 is a win of 3.
        final int winAmount = getGame().getState(keysOpened);
        if(winAmount != 0 && winAmount != 255) {
            // Win chain: when the ok animation finishes, the empty box shows and the lock
            // animation plays. When that finishes, the stage bar and amount appear and winAmount
            // times the total bet is added; a win of 3 with bet 10 adds 30.
            okAnim.play(5);
            okAnim.finishCallback = new Callback() {
                @Override
                public void run() {
                    nullBox.visible = true;
                    getGame().playSound("sound_lockopen");
                    getGame().setVisible("lock" + keysOpened, false);
                    lockAnim.play(7);
                    lockAnim.finishCallback = new Callback() {
                        @Override
                        public void run() {
                            lockAnim.visible = false;
                            getGame().playSound("sound_bonuswin");
                            getGame().showElement("redbar" + keysOpened);
                            getGame().showElement("intl_bw" + keysOpened);
                            getGame().setText("intl_bw" + keysOpened, "" + winAmount);
                            totalWin+=(winAmount * getGame().getTotalBet());
                            updateWinLabels();
                            finishKeyRound();
                        }
                    };
                }
            };
        } else {
            // Loss chain: when the bad animation finishes, the round either falls back to the
            // super key or ends.
            badAnim.play(5);
            badAnim.finishCallback = new Callback() {
                @Override
                public void run() {
                    // The super key is consumed once. Its animation restarts looping and faster,
                    // and button_9_line is shown and reset so the player can still finish the
                    // stage. Without it, clearAll runs after 2000 ms, and the side buttons stay
                    // disabled.
                    if(superKeyReady) {
                        superKeyReady = false;
                        superKeyAnim.restart();
                        superKeyAnim.setLooping(true);
                        superKeyAnim.frameMillis = 3;
                        getGame().showElement("button_9_line");
                        getGame().resetButton("button_9_line");
                    } else {
                        getGame().addTimer(2000, new Callback() {
                            @Override
                            public void run() {
                                clearAll();
                            }
                        });
                    }
                }
            };
        }
    }

    public void finishKeyRound() {
        busy = false;
        getGame().showElement("intl_prize");
        getGame().showElement("strl_win");
        getGame().setText("strl_win", "Prize:");
        // The prize labels are hidden when the first stage ends with a stored 0; the win path
        // cannot reach here with that value.
        if(keysOpened == 1 && getGame().getState(keysOpened) == 0) {
            getGame().setVisible("intl_prize", false);
            getGame().setVisible("strl_win", false);
        }
        // With fewer than five keys, the side buttons are re-enabled and every stage's box widgets
        // are hidden. Then only the next stage's widgets are shown; for example, after keysOpened
        // 2 the code shows leftbox3, rightbox3, press33 and press73.
        if(keysOpened < 5) {
            setLinesEnabled(true);
            for(int i=1; i<=5; i++) {
                getGame().setVisible("leftbox" + i, false);
                getGame().setVisible("rightbox" + i, false);
                getGame().setVisible("leftokanim" + i, false);
                getGame().setVisible("rightokanim" + i, false);
                getGame().setVisible("leftbadanim" + i, false);
                getGame().setVisible("rightbadanim" + i, false);
                getGame().setVisible("press3" + i, false);
                getGame().setVisible("press7" + i, false);
                getGame().setVisible("leftnullbox" + i, false);
                getGame().setVisible("rightnullbox" + i, false);
            }
            // Restarts the arrow loop that openKey's stopAllSounds cut off.
            getGame().startSound("sound_arrow2", true, 0.2F);
            getGame().showElement("leftbox" + (keysOpened+1));
            getGame().showElement("rightbox" + (keysOpened+1));
            getGame().showElement("press3" + (keysOpened+1));
            getGame().showElement("press7" + (keysOpened+1));
            findKeyAnim = getGame().getAnim("findkey" + (keysOpened+1));
            findKeyAnim.frameMillis = 2;
            findKeyAnim.visible = true;
            leftArrowAnim = getGame().getAnim("leftarrow" + (keysOpened+1));
            leftArrowAnim.frameMillis = 2;
            leftArrowAnim.visible = true;
            rightArrowAnim = getGame().getAnim("rightarrow" + (keysOpened+1));
            rightArrowAnim.frameMillis = 2;
            rightArrowAnim.visible = true;
        } else {
            // Both timers start at the same moment, so clearAll fires 6000 ms from here whether or
            // not the door animation has finished. When the door finishes, state 7 times the bet
            // is shown; it is added to totalWin only when state 6 is 1. For example, state 7 of 4
            // with bet 10 shows 40.
            getGame().playSound("sound_openuserwin");
            getGame().addTimer(2000, new Callback() {
                @Override
                public void run() {
                    getGame().stopAllSounds();
                    getGame().loadScene("BRAMEVIK", true);
                    updateWinLabels();
                    getGame().showWidget("button_close");
                    getGame().showWidget("button_max");
                    getGame().setText("intl_totalbet", "" + getGame().getTotalBet());
                    getGame().setText("intl_balance", "" + getGame().getCoins() / MainGame.creditPrice);
                    final AnimWidget doorAnim = getGame().getAnim("dooranim");
                    doorAnim.visible = true;
                    doorAnim.play(2);
                    doorAnim.finishCallback = new Callback() {
                        @Override
                        public void run() {
                            doorAnim.visible = false;
                            getGame().playSound("sound_bonuswin");
                            getGame().setText("intl_swin", "" + getGame().getState(7) * getGame().getTotalBet());
                            if (getGame().getState(6) == 1) totalWin+=(getGame().getState(7) * getGame().getTotalBet());
                            updateWinLabels();
                        }
                    };
                }
            });
            getGame().addTimer(6000, new Callback() {
                @Override
                public void run() {
                    clearAll();
                }
            });
        }
    }

    /**
     * Toggles only the two side buttons; button_9_line is handled separately through showElement
     * and resetButton.
     */
    public void setLinesEnabled(boolean b) {
        getGame().setEnabled("button_3_line", b);
        getGame().setEnabled("button_7_line", b);
    }
}
