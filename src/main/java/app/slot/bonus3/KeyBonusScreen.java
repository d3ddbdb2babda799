package app.slot.bonus3;

import app.client.MainGame;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.gui.Widget;
import app.screen2.ScreenBase;
import app.ui.AnimWidget;

public class KeyBonusScreen extends ScreenBase {

    int keysOpened = 0;
    boolean superKeyReady = false;
    boolean locked = false;
    boolean busy = false;
    int totalWin = 0;
    AnimWidget findKeyAnim;
    AnimWidget lockAnim;
    AnimWidget leftArrowAnim;
    AnimWidget rightArrowAnim;
    AnimWidget leftOkAnim;
    AnimWidget rightOkAnim;
    AnimWidget leftBadAnim;
    AnimWidget rightBadAnim;
    AnimWidget superKeyAnim;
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
        getGame().getAnimWidget("smokeanim").frameMillis = 5;
        getGame().getAnimWidget("catanim").frameMillis = 5;
        getGame().getAnimWidget("findkey1").frameMillis = 2;
        getGame().getAnimWidget("leftarrow1").frameMillis = 2;
        getGame().getAnimWidget("rightarrow1").frameMillis = 2;
        totalWin = getGame().getRiskLevel() / MainGame.progressPercent;
        getGame().setWidgetText("intl_totalbet", "" + getGame().getTotalBet());
        getGame().setWidgetText("intl_balance", "" + getGame().getCoins() / MainGame.progressPercent);
        updateWinLabels();
        if(getGame().getResultCell(31) >= 9) {
            superKeyReady = true;
            superKeyAnim = getGame().getAnimWidget("superkeyanim");
            superKeyAnim.play(0);
        }
    }

    public void updateWinLabels() {
        getGame().setWidgetText("intl_bwin", "" + this.totalWin);
        getGame().setWidgetText("intl_prize", "" + this.totalWin);
        getGame().setWidgetText("intl_sbwin", "" + this.totalWin);
    }

    @Override
    public void handleMessage(String message) {
        if (busy)
            return;
        getGame().showWidget(message);
        if(locked == false) {
            if ("button_3_line".equalsIgnoreCase(message)) {
                openKey(1);
            }
            if ("button_7_line".equalsIgnoreCase(message)) {
                openKey(2);
            }
            if ("button_9_line".equalsIgnoreCase(message)) {  //суперключ только если superKeyReady = true
                superKeyAnim.visible = false;
                getGame().playSound("sound_boxopen");
                getGame().showWidget("redkey" + keysOpened);
                finishKeyRound();
            }
        }
        else {
            setLinesEnabled(false);
        }
    }

    private void openKey(final int lineIndex) {
        if (busy) {
            return;
        }
        setLinesEnabled(false);
        keysOpened++;
        getGame().stopAllSounds();
        getGame().playSound("sound_bet");
        getGame().playSound("sound_boxopen");
        findKeyAnim = getGame().getAnimWidget("findkey" + keysOpened);
        findKeyAnim.visible = false;
        leftArrowAnim = getGame().getAnimWidget("leftarrow" + keysOpened);
        leftArrowAnim.visible = false;
        rightArrowAnim = getGame().getAnimWidget("rightarrow" + keysOpened);
        rightArrowAnim.visible = false;
        lockAnim = getGame().getAnimWidget("lockopen" + keysOpened);
        leftOkAnim = getGame().getAnimWidget("leftokanim" + keysOpened);
        rightOkAnim = getGame().getAnimWidget("rightokanim" + keysOpened);
        leftBadAnim = getGame().getAnimWidget("leftbadanim" + keysOpened);
        rightBadAnim = getGame().getAnimWidget("rightbadanim" + keysOpened);
        leftNullBoxName = "leftnullbox" + keysOpened;
        rightNullBoxName = "rightnullbox" + keysOpened;
        final AnimWidget okAnim = (lineIndex == 1)? leftOkAnim : rightOkAnim;
        final AnimWidget badAnim = (lineIndex == 1)? leftBadAnim : rightBadAnim;
        final Widget nullBox = getGame().getWidget((lineIndex == 1)? leftNullBoxName : rightNullBoxName);
        final int winAmount = getGame().getResultCell(keysOpened);
        if(winAmount != 0 && winAmount != 255) {
            okAnim.play(5);
            okAnim.finishCallback = new Callback() {
                @Override
                public void run() {
                    nullBox.visible = true;
                    getGame().playSound("sound_lockopen");
                    getGame().setWidgetVisible("lock" + keysOpened, false);
                    lockAnim.play(7);
                    lockAnim.finishCallback = new Callback() {
                        @Override
                        public void run() {
                            lockAnim.visible = false;
                            getGame().playSound("sound_bonuswin");
                            getGame().showWidget("redbar" + keysOpened);
                            getGame().showWidget("intl_bw" + keysOpened);
                            getGame().setWidgetText("intl_bw" + keysOpened, "" + winAmount);
                            totalWin+=(winAmount * getGame().getTotalBet());
                            updateWinLabels();
                            finishKeyRound();
                        }
                    };
                }
            };
        } else {
            badAnim.play(5);
            badAnim.finishCallback = new Callback() {
                @Override
                public void run() {
                    if(superKeyReady) {
                        superKeyReady = false;
                        superKeyAnim.restart();
                        superKeyAnim.setLooping(true);
                        superKeyAnim.frameMillis = 3;
                        getGame().showWidget("button_9_line");
                        getGame().enableWidget("button_9_line");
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
        getGame().showWidget("intl_prize");
        getGame().showWidget("strl_win");
        getGame().setWidgetText("strl_win", "Prize:");
        if(keysOpened == 1 && getGame().getResultCell(keysOpened) == 0) {
            getGame().setWidgetVisible("intl_prize", false);
            getGame().setWidgetVisible("strl_win", false);
        }
        if(keysOpened < 5) {
            setLinesEnabled(true);
            for(int i=1; i<=5; i++) {
                getGame().setWidgetVisible("leftbox" + i, false);
                getGame().setWidgetVisible("rightbox" + i, false);
                getGame().setWidgetVisible("leftokanim" + i, false);
                getGame().setWidgetVisible("rightokanim" + i, false);
                getGame().setWidgetVisible("leftbadanim" + i, false);
                getGame().setWidgetVisible("rightbadanim" + i, false);
                getGame().setWidgetVisible("press3" + i, false);
                getGame().setWidgetVisible("press7" + i, false);
                getGame().setWidgetVisible("leftnullbox" + i, false);
                getGame().setWidgetVisible("rightnullbox" + i, false);
            }
            getGame().startSound("sound_arrow2", true, 0.2F);
            getGame().showWidget("leftbox" + (keysOpened+1));
            getGame().showWidget("rightbox" + (keysOpened+1));
            getGame().showWidget("press3" + (keysOpened+1));
            getGame().showWidget("press7" + (keysOpened+1));
            findKeyAnim = getGame().getAnimWidget("findkey" + (keysOpened+1));
            findKeyAnim.frameMillis = 2;
            findKeyAnim.visible = true;
            leftArrowAnim = getGame().getAnimWidget("leftarrow" + (keysOpened+1));
            leftArrowAnim.frameMillis = 2;
            leftArrowAnim.visible = true;
            rightArrowAnim = getGame().getAnimWidget("rightarrow" + (keysOpened+1));
            rightArrowAnim.frameMillis = 2;
            rightArrowAnim.visible = true;
        } else {
            getGame().playSound("sound_openuserwin");
            getGame().addTimer(2000, new Callback() {
                @Override
                public void run() {
                    getGame().stopAllSounds();
                    getGame().loadScene("BRAMEVIK", true);
                    updateWinLabels();
                    getGame().showWidget("button_close");
                    getGame().showWidget("button_max");
                    getGame().setWidgetText("intl_totalbet", "" + getGame().getTotalBet());
                    getGame().setWidgetText("intl_balance", "" + getGame().getCoins() / MainGame.progressPercent);
                    final AnimWidget doorAnim = getGame().getAnimWidget("dooranim");
                    doorAnim.visible = true;
                    doorAnim.play(2);
                    doorAnim.finishCallback = new Callback() {
                        @Override
                        public void run() {
                            doorAnim.visible = false;
                            getGame().playSound("sound_bonuswin");
                            getGame().setText("intl_swin", "" + getGame().getResultCell(7) * getGame().getTotalBet());
                            totalWin+=(getGame().getResultCell(7) * getGame().getTotalBet());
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

    public void setLinesEnabled(boolean b) {
        getGame().setWidgetEnabled("button_3_line", b);
        getGame().setWidgetEnabled("button_7_line", b);
    }
}
