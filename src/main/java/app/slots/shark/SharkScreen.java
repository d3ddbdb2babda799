/*
 * Runs a two-part bonus round. In the first part the player picks one of five line buttons per
 * stage: placeBet plays a start animation, initDefaults moves the linked shark widgets down, and
 * the stage payout then decides between a win, a one-time save or a loss. onRoundEnd reopens the
 * buttons until stage reaches 5, then plays the away frames and calls startBrameVik after 3
 * seconds. From then on handleMessage sends two buttons to pullMeat, which reads the result cells.
 * locked blocks input while a sequence runs, and winTotal accumulates the amount the win labels
 * show.
 */
package app.slots.shark;

import app.client.MainGame;
import app.ui.AnimWidget;
import app.gui.Widget;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.screen2.ScreenBase;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SharkScreen extends ScreenBase {
    /**
     * Head of the shark chain moved by initDefaults; the other sharks follow through userData
     * links.
     */
    AnimWidget animTarget;
    /**
     * True while a timed move runs; initDefaults clears it once the offset passes animDuration.
     */
    boolean animating = false;
    /**
     * Set in attachChild when the total bet is at least 10; it turns the first no-win stage into a
     * save and is then cleared.
     */
    boolean bonusPending = false;
    /**
     * Run once when the move ends; each startMove replaces it.
     */
    Callback animDone;
    /**
     * The move ends when the Y offset exceeds this; placeBet passes 155.
     */
    private int animDuration;
    /**
     * Y the chain starts from; placeBet passes 135.
     */
    private int animStartValue;
    /**
     * Wall-clock milliseconds at the start of the move, the base for the elapsed time in
     * initDefaults.
     */
    long animStartTime;
    /**
     * Set while a bet's animation sequence runs; handleMessage and placeBet ignore input until
     * onRoundEnd clears it.
     */
    boolean locked = false;
    /**
     * Number 1-5 of the line button last chosen.
     */
    int lineBet;
    /**
     * Every key handled in the first part is appended here, duplicates included.
     */
    List<String> clickedButtons = new ArrayList();
    Random random;
    /**
     * Count of bets placed; it is raised before the payout lookup and also chooses which island,
     * intl_bwin label and winpic to show.
     */
    int stage = 0;
    /**
     * Once true, handleMessage stops placing bets and routes keys to pullMeat.
     */
    boolean brameVik = false;
    /**
     * Running win in credits shown by updateWinText; it starts at the current bet in credits.
     */
    int winTotal = 0;
    /**
     * X positions for the animations, one per line button; the index is the button number minus
     * one.
     */
    int[] betValues = new int[5];

    public SharkScreen(AbstractGameScreen gameScreen) {
        super(gameScreen);
        this.random = new Random();
        this.betValues[0] = 32;
        this.betValues[1] = 155;
        this.betValues[2] = 264;
        this.betValues[3] = 386;
        this.betValues[4] = 501;
    }

    @Override
    public void attachChild(ComponentBase parent) {
        getGame().playSound("sound_bnsintro");
        // e.g. a current bet of 500 with creditPrice 100 starts winTotal at 5.
        this.winTotal = getGame().getCurrentBet() / MainGame.creditPrice;
        // Only total bets of 10 or more get the one-time save.
        this.bonusPending = getGame().getTotalBet() >= 10;
        getGame().loadScene("BONUS", true);
        getGame().pressButton("button_close");
        getGame().pressButton("button_max");
        getGame().setLabelText("intl_totalbet", "" + getGame().getTotalBet());
        // The balance is coins converted to credits by integer division.
        getGame().setLabelText("int_balance", "" + (getGame().getCoins() / MainGame.creditPrice));
        updateWinText();
        getGame().getAnim("mananim").frameMillis = 6;
        // Indices 1 to 5 cover the five shark and indicator animations.
        for (int i = 1; i < 6; i++) {
            AnimWidget wa = getGame().getAnim("shark" + i);
            wa.visible = true;
            wa.frameMillis = 6;
            AnimWidget fanim = getGame().getAnim("indi" + i);
            fanim.visible = true;
            fanim.frameMillis = 4;
        }
    }

    public void updateWinText() {
        getGame().setLabelText("int_bwin", "" + this.winTotal);
        getGame().setLabelText("intl_sbwin", "" + this.winTotal);
    }

    @Override
    public void handleMessage(String key) {
        // While locked, every key is ignored, including the button-press feedback.
        if (!this.locked) {
            getGame().pressButton(key);
            // In the first part every key is recorded, and each of the five line buttons places a
            // bet with its number 1-5; any other key is only pressed and recorded.
            if (!this.brameVik) {
                this.clickedButtons.add(key);
                if ("button_plus_line".equalsIgnoreCase(key)) {
                    placeBet(1);
                }
                if ("button_3_line".equalsIgnoreCase(key)) {
                    placeBet(2);
                }
                if ("button_5_line".equalsIgnoreCase(key)) {
                    placeBet(3);
                }
                if ("button_7_line".equalsIgnoreCase(key)) {
                    placeBet(4);
                }
                if ("button_9_line".equalsIgnoreCase(key)) {
                    placeBet(5);
                }
                return;
            }
            // In the second part only the 3-line and 7-line buttons act, choosing pull target 1 or
            // 2.
            if ("button_3_line".equalsIgnoreCase(key)) {
                pullMeat(1);
            }
            if ("button_7_line".equalsIgnoreCase(key)) {
                pullMeat(2);
            }
        }
    }

    /**
     * Starts one stage of the first part for button number i (1-5). It locks input, fetches the
     * payout for the next stage, then chains callbacks: start animation, shark move, and finally a
     * win, save or loss display.
     */
    public void placeBet(final int i) {
        // A call while locked does nothing, so one stage cannot be started twice.
        if (!this.locked) {
            setLinesEnabled(false);
            getGame().stopAllSounds();
            getGame().playSound("sound_bet");
            this.lineBet = i;
            // stage is raised before getPayout, so the first bet asks for stage 1.
            this.stage++;
            final int payout = getGame().getPayout(this.stage);
            // The indicators stay hidden for the whole stage and onRoundEnd shows them again.
            for (int i2 = 1; i2 < 6; i2++) {
                getGame().getAnim("indi" + i2).visible = false;
            }
            final AnimWidget manAnim = getGame().getAnim("mananim");
            final AnimWidget startAnim = getGame().getAnim("startanim");
            final AnimWidget goAnim = getGame().getAnim("goanim");
            final AnimWidget loseAnim = getGame().getAnim("loseanim");
            final AnimWidget winAnim = getGame().getAnim("winanim");
            AnimWidget badAnim = getGame().getAnim("badanim");
            final AnimWidget okAnim = getGame().getAnim("okanim");
            final AnimWidget saveAnim = getGame().getAnim("saveanim");
            final AnimWidget shark1 = getGame().getAnim("shark1");
            final AnimWidget shark2 = getGame().getAnim("shark2");
            final AnimWidget shark3 = getGame().getAnim("shark3");
            final AnimWidget shark4 = getGame().getAnim("shark4");
            final AnimWidget shark5 = getGame().getAnim("shark5");
            // userData links shark1 through shark5 into a chain that setBoxesValue and
            // initDefaults walk until they reach a null link.
            shark1.userData = shark2;
            shark2.userData = shark3;
            shark3.userData = shark4;
            shark4.userData = shark5;
            // Input is locked only when the start animation exists.
            if (startAnim != null) {
                this.locked = true;
            }
            // i is 1-based; handleMessage only passes 1 to 5, which keeps the index inside the
            // five entries.
            final int betValue = this.betValues[i - 1];
            assert startAnim != null;
            manAnim.visible = false;
            startAnim.setX(betValue);
            startAnim.play(6);
            startAnim.setLooping(false);
            // Each later step runs in the finish callback of the step before it, so they happen in
            // order.
            startAnim.finishCallback = new Callback() {
                @Override
                public void run() {
                    SharkScreen.this.getGame().playSoundLooped("sound_smplopen", true);
                    startAnim.visible = false;
                    goAnim.setX(betValue);
                    goAnim.play(8);
                    goAnim.setLooping(true);
                    // The chain moves from Y 135 until its offset passes 155, which takes about
                    // 5.2 seconds at 30 per second (offset 156 at 5.2 s), and then the callback
                    // below runs.
                    SharkScreen.this.startMove(shark1, 155, 135, new Callback() {
                        @Override
                        public void run() {
                            SharkScreen.this.getGame().stopAllSounds();
                            SharkScreen.this.getGame().setWidgetVisible("shark1", false);
                            SharkScreen.this.getGame().setWidgetVisible("shark2", false);
                            SharkScreen.this.getGame().setWidgetVisible("shark3", false);
                            SharkScreen.this.getGame().setWidgetVisible("shark4", false);
                            SharkScreen.this.getGame().setWidgetVisible("shark5", false);
                            goAnim.visible = false;
                            // a payout of 0 or 255 is no win
                            if (payout == 0 || payout == 255) {
                                // A save ends the stage through onRoundEnd like a win but adds no
                                // amount, and clearing the flag means a later no-win stage loses.
                                if (SharkScreen.this.bonusPending) {
                                    SharkScreen.this.bonusPending = false;
                                    winAnim.setX(betValue);
                                    winAnim.play(5);
                                    saveAnim.setX(betValue);
                                    saveAnim.play(5);
                                    saveAnim.finishCallback = new Callback() {
                                        @Override
                                        public void run() {
                                            SharkScreen.this.getGame().playSound("sound_smplwin");
                                            SharkScreen.this.onRoundEnd(i);
                                        }
                                    };
                                    return;
                                }
                                // A loss shows the lose animations and calls clearAll after 3
                                // seconds; this path does not call onRoundEnd.
                                loseAnim.setX(betValue);
                                loseAnim.play(5);
                                badAnim.setX(betValue);
                                badAnim.play(5);
                                SharkScreen.this.getGame().playSound("sound_smplloss");
                                SharkScreen.this.getGame().addTimer(3000, new Callback() {
                                    @Override
                                    public void run() {
                                        SharkScreen.this.clearAll();
                                    }
                                });
                                return;
                            }
                            // Any other payout is a win.
                            winAnim.setX(betValue);
                            winAnim.play(5);
                            okAnim.setX(betValue);
                            okAnim.play(5);
                            okAnim.finishCallback = new Callback() {
                                @Override
                                public void run() {
                                    SharkScreen.this.getGame().playSound("sound_smplwin");
                                    // The win is payout times total bet, e.g. payout 3 with a
                                    // total bet of 10 gives 30, which is added to winTotal.
                                    int win = payout * SharkScreen.this.getGame().getTotalBet();
                                    // stage chooses the label and picture, e.g. stage 2 shows
                                    // intl_bwin2 and winpic2.
                                    SharkScreen.this.getGame().showWidget("intl_bwin" + SharkScreen.this.stage);
                                    SharkScreen.this.getGame().setLabelText("intl_bwin" + SharkScreen.this.stage, "" + win);
                                    SharkScreen.this.getGame().showWidget("winpic" + SharkScreen.this.stage);
                                    SharkScreen.this.winTotal += win;
                                    SharkScreen.this.updateWinText();
                                    SharkScreen.this.onRoundEnd(i);
                                }
                            };
                        }
                    });
                }
            };
        }
    }

    /**
     * Closes a won or saved stage: unlocks input, moves the player animation to the chosen button,
     * restores the indicators and sharks, resets the chain to Y 135 and advances the island. Below
     * stage 5 it re-enables the line buttons; at stage 5 it plays the away sequence and then
     * starts the second part.
     */
    public void onRoundEnd(int i) {
        this.locked = false;
        this.lineBet = i;
        AnimWidget manAnim = getGame().getAnim("mananim");
        AnimWidget winAnim = getGame().getAnim("winanim");
        Widget okAnim = getGame().getWidget("okanim");
        Widget saveAnim = getGame().getWidget("saveanim");
        int betValue = this.betValues[i - 1];
        manAnim.setX(betValue);
        for (int j = 1; j < 6; j++) {
            getGame().getAnim("indi" + j).visible = true;
        }
        // e.g. after stage 2, island3 is shown and island2 hidden.
        getGame().showWidget("island" + (this.stage + 1));
        getGame().setWidgetVisible("island" + this.stage, false);
        getGame().showWidget("shark1");
        getGame().showWidget("shark2");
        getGame().showWidget("shark3");
        getGame().showWidget("shark4");
        getGame().showWidget("shark5");
        okAnim.visible = false;
        saveAnim.visible = false;
        winAnim.visible = false;
        AnimWidget shark1 = getGame().getAnim("shark1");
        AnimWidget shark2 = getGame().getAnim("shark2");
        AnimWidget shark3 = getGame().getAnim("shark3");
        AnimWidget shark4 = getGame().getAnim("shark4");
        AnimWidget shark5 = getGame().getAnim("shark5");
        // The chain is linked again before setBoxesValue walks it.
        shark1.userData = shark2;
        shark2.userData = shark3;
        shark3.userData = shark4;
        shark4.userData = shark5;
        // Puts every shark back at the start Y of the move, removing the offset that initDefaults
        // added.
        setBoxesValue(shark1, 135);
        // Five stages make up the first part; below 5 the round stays open for another pick.
        if (this.stage < 5) {
            setLinesEnabled(true);
            getGame().showWidget("mananim");
            AnimWidget manAnim2 = getGame().getAnim("mananim");
            if (manAnim2 != null) {
                manAnim2.frameMillis = 6;
                return;
            }
            return;
        }
        getGame().stopAllSounds();
        getGame().playSound("sound_smplwin");
        winAnim.visible = true;
        // At stage 5 the current island, hidden a few lines above, is shown again.
        getGame().showWidget("island" + this.stage);
        final AnimWidget animWidget = winAnim;
        // winAnim stays visible for 200 ms and is hidden when the away sound plays.
        getGame().addTimer(200, new Callback() {
            @Override
            public void run() {
                SharkScreen.this.getGame().playSound("sound_away");
                animWidget.visible = false;
            }
        });
        for (int a = 1; a < 6; a++) {
            getGame().getAnim("shark" + a).visible = false;
            getGame().getAnim("indi" + a).visible = false;
        }
        // the "away" frames are shown one after another, 100 ms apart
        final Widget away0 = getGame().getWidget("away0");
        final Widget away1 = getGame().getWidget("away1");
        final Widget away2 = getGame().getWidget("away2");
        final Widget away3 = getGame().getWidget("away3");
        final Widget away4 = getGame().getWidget("away4");
        final Widget away5 = getGame().getWidget("away5");
        final Widget away6 = getGame().getWidget("away6");
        final Widget away7 = getGame().getWidget("away7");
        final Widget away8 = getGame().getWidget("away8");
        final Widget away9 = getGame().getWidget("away9");
        // Every delay counts from now, not from the previous timer: away0 appears at 100 ms and
        // away9 at 1000 ms, each frame hiding the one before it, and away9 stays visible.
        getGame().addTimer(100, new Callback() {
            @Override
            public void run() {
                away0.setX(betValue);
                away0.visible = true;
            }
        });
        getGame().addTimer(200, new Callback() {
            @Override
            public void run() {
                away1.setX(betValue);
                away1.visible = true;
                away0.visible = false;
            }
        });
        getGame().addTimer(300, new Callback() {
            @Override
            public void run() {
                away2.setX(betValue);
                away2.visible = true;
                away1.visible = false;
            }
        });
        getGame().addTimer(400, new Callback() {
            @Override
            public void run() {
                away3.setX(betValue);
                away3.visible = true;
                away2.visible = false;
            }
        });
        getGame().addTimer(500, new Callback() {
            @Override
            public void run() {
                away4.setX(betValue);
                away4.visible = true;
                away3.visible = false;
            }
        });
        getGame().addTimer(600, new Callback() {
            @Override
            public void run() {
                away5.setX(betValue);
                away5.visible = true;
                away4.visible = false;
            }
        });
        getGame().addTimer(700, new Callback() {
            @Override
            public void run() {
                away6.setX(betValue);
                away6.visible = true;
                away5.visible = false;
            }
        });
        getGame().addTimer(800, new Callback() {
            @Override
            public void run() {
                away7.setX(betValue);
                away7.visible = true;
                away6.visible = false;
            }
        });
        getGame().addTimer(900, new Callback() {
            @Override
            public void run() {
                away8.setX(betValue);
                away8.visible = true;
                away7.visible = false;
            }
        });
        getGame().addTimer(1000, new Callback() {
            @Override
            public void run() {
                away9.setX(betValue);
                away9.visible = true;
                away8.visible = false;
            }
        });
        // The second part starts 3 seconds after this point, well after the last away frame at
        // 1000 ms.
        getGame().addTimer(3000, new Callback() {
            @Override
            public void run() {
                SharkScreen.this.startBrameVik();
            }
        });
    }

    /**
     * Sets Y on the given widget and on each widget reached through its userData links, stopping
     * at the first null; a link that is not an AnimWidget would throw ClassCastException.
     */
    public void setBoxesValue(AnimWidget shark1, int i) {
        shark1.setY(i);
        AnimWidget animWidget = (AnimWidget) shark1.userData;
        while (true) {
            AnimWidget current = animWidget;
            if (current != null) {
                current.setY(i);
                animWidget = (AnimWidget) current.userData;
            } else {
                return;
            }
        }
    }

    /**
     * Switches to the second part: once brameVik is set, handleMessage sends only the 3-line and
     * 7-line buttons to pullMeat. It also loads the BRAMEVIK scene and refreshes the bet, balance
     * and win labels.
     */
    public void startBrameVik() {
        this.brameVik = true;
        getGame().loadScene("BRAMEVIK", true);
        getGame().pressButton("button_close");
        getGame().pressButton("button_max");
        getGame().setLabelText("intl_totalbet", "" + getGame().getTotalBet());
        getGame().setLabelText("intl_balance", "" + (getGame().getCoins() / MainGame.creditPrice));
        updateWinText();
        getGame().getAnim("stayanim").frameMillis = 3;
        getGame().getAnim("meatanim1").frameMillis = 4;
        getGame().getAnim("meatanim2").frameMillis = 4;
    }

    /**
     * Plays the pull for target i, where 1 picks the animations ending in 1 and any other value
     * those ending in 2. When the pull animation ends, the outcome is read from the result cells.
     */
    public void pullMeat(final int i) {
        getGame().pressButton("button_3_line");
        getGame().pressButton("button_7_line");
        getGame().setWidgetVisible("stayanim", false);
        getGame().playSound("sound_bet");
        getGame().playSound("sound_pull");
        AnimWidget pullAnim = getGame().getAnim(i == 1 ? "pullanim1" : "pullanim2");
        final AnimWidget meatDown = getGame().getAnim(i == 1 ? "meatdown1" : "meatdown2");
        final AnimWidget badAnim = getGame().getAnim(i == 1 ? "badsanimman1" : "badsanimman2");
        final AnimWidget capAnim = getGame().getAnim(i == 1 ? "capanim1" : "capanim2");
        final AnimWidget okAnim = getGame().getAnim(i == 1 ? "oksanim1" : "oksanim2");
        final AnimWidget meatAnim = getGame().getAnim(i == 1 ? "meatanim1" : "meatanim2");
        pullAnim.play(8);
        meatDown.frameMillis = 1;
        meatDown.visible = true;
        meatDown.setLooping(false);
        // meatDown restarts from frame 0 and plays once.
        meatDown.startFrame = 0;
        meatDown.restart();
        pullAnim.finishCallback = new Callback() {
            @Override
            public void run() {
                int win = 0;
                int winCount = 0;
                // A win needs cell 6 to equal 1, and cell 7 gives the amount, which is later
                // multiplied by the total bet; a shorter array means no win. e.g. cell 6 = 1 and
                // cell 7 = 4 give win 4, while cell 6 = 1 with cell 7 = 0 still counts as a loss.
                boolean hasWin = SharkScreen.this.getGame().getResultCells().length >= 7 && SharkScreen.this.getGame().getResultCells()[6] == 1;
                if (SharkScreen.this.getGame().getResultCells().length >= 8) {
                    winCount = SharkScreen.this.getGame().getResultCells()[7];
                }
                if (hasWin) {
                    win = winCount;
                }
                boolean lose = win == 0;
                meatAnim.visible = false;
                pullAnim.visible = false;
                meatDown.visible = false;
                SharkScreen.this.getGame().stopAllSounds();
                if (lose) {
                    badAnim.play(7);
                    capAnim.play(2);
                    SharkScreen.this.getGame().playSound("sound_extrloss");
                    SharkScreen.this.getGame().addTimer(3000, new Callback() {
                        @Override
                        public void run() {
                            SharkScreen.this.clearAll();
                        }
                    });
                    return;
                }
                SharkScreen.this.getGame().playSound("sound_extrawin");
                okAnim.play(3);
                // e.g. a total bet of 10 and a win of 4 add 40 to winTotal.
                SharkScreen.this.winTotal += SharkScreen.this.getGame().getTotalBet() * win;
                SharkScreen.this.updateWinText();
                // A win and a loss both end with clearAll after 3 seconds.
                SharkScreen.this.getGame().addTimer(3000, new Callback() {
                    @Override
                    public void run() {
                        SharkScreen.this.clearAll();
                    }
                });
            }
        };
    }

    @Override
    public void initDefaults() {
        super.initDefaults();
        // moves the linked shark chain down by 30 units per second
        if (this.animating && this.animTarget != null) {
            AnimWidget animWidget;
            // The offset is elapsed seconds times 30, truncated; e.g. after 2.5 s it is 75, so the
            // chain sits at 135 + 75 = 210.
            int val = (int) (((((float) (System.currentTimeMillis() - this.animStartTime)) / 1000.0f) * 30.0f));
            this.animTarget.setY(this.animStartValue + val);
            AnimWidget animWidget2 = (AnimWidget) this.animTarget.userData;
            while (true) {
                animWidget = animWidget2;
                if (animWidget == null) {
                    break;
                }
                animWidget.setY(this.animStartValue + val);
                animWidget2 = (AnimWidget) animWidget.userData;
            }
            // The move stops on the first call where the offset exceeds animDuration, so it can
            // overshoot by one call's worth of movement. animating is cleared before animDone
            // runs, so the callback fires only once.
            if (val > this.animDuration) {
                this.animating = false;
                if (this.animDone != null) {
                    this.animDone.run();
                }
            }
        }
    }

    /**
     * Only records the move and its callback; nothing moves until initDefaults next runs, and a
     * new call replaces any move still in progress.
     */
    private void startMove(AnimWidget anim, int duration, int startValue, Callback animDone) {
        this.animating = true;
        this.animDone = animDone;
        this.animStartValue = startValue;
        this.animTarget = anim;
        this.animDuration = duration;
        this.animStartTime = System.currentTimeMillis();
    }

    /**
     * placeBet disables all five line buttons and onRoundEnd enables them again while stage is
     * below 5.
     */
    public void setLinesEnabled(boolean b) {
        getGame().setButtonEnabled("button_plus_line", b);
        getGame().setButtonEnabled("button_3_line", b);
        getGame().setButtonEnabled("button_5_line", b);
        getGame().setButtonEnabled("button_7_line", b);
        getGame().setButtonEnabled("button_9_line", b);
    }
}
