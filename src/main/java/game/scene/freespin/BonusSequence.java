/*
 * Runs the bonus round as a chain of timed animations. attachChild shows the start dialog after
 * 2500, the start button shows the bear, and a line button gives an index 1–5 that spinBonusLine
 * uses to begin climbing. Each climb in animateBonusRow scrolls the scene by a distance from
 * reelValues. After that, either animateEatAndWin pays result × total bet and climbs again, or,
 * when the next reel value is 0 or 255, the bear falls, the scene scrolls back by accumulatedBet,
 * and animateBonusEnd leads to showBonusEnd. stepIndex, bonusWin and accumulatedBet are shared by
 * all these callbacks, so the stages must run in this order.
 */
package game.scene.freespin;

import app.gui.Widget;
import app.game.wheel.AbstractGameScreen;
import app.screen2.SlotGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.game.wheel.GameComponent;
import scene.action.Actions;
import app.ui.AnimWidget;
import app.ui.SpriteActor;

public class BonusSequence extends GameComponent {
    // progress of showing bonus
    private int stepIndex = 0;
    // total bonus win
    private int bonusWin = 0;
    /**
     * Sum of the vertical offsets scrolled by every climb so far; the fall in animateBonusRow
     * scrolls every layer back up by this amount.
     */
    private int accumulatedBet = 0;
    private boolean finished = false;
    /**
     * X positions for line indexes 1–5, stored at idx-1 and filled in the constructor. Animations
     * are placed relative to them: goup at the x itself, the eat animation at +11 (or -46 when
     * left-facing), the falling bear at -60, the leaves and dust at -100.
     */
    private int[] reelX = new int[5];
    private int[][] reelValues = {
            {640, 500, 500, 500, 500},
            {580, 380, 620, 510, 480},
            {690, 490, 635, 365, 490},
            {540, 390, 620, 485, 505},
            {660, 600, 400, 590, 390}};
    /**
     * Looked up again in each spinBonusLine call and reused by the later callbacks; eatAnim is
     * assigned in animateEatAndWin instead.
     */
    private AnimWidget goupAnim;
    private AnimWidget eatAnim;
    private AnimWidget bearDieAnim;
    private AnimWidget listvaAnim;
    private AnimWidget dustAnim;
    private AnimWidget pchelyAnim;

    /**
     * Message names that handleMessage compares case-insensitively.
     */
    public static String bonusStartButton = "button_bonus_start";
    public static String bonusEndButton = "button_bonus_end";

    public BonusSequence(AbstractGameScreen host) {
        super(host);
        reelX[0] = 49;
        reelX[1] = 189;
        reelX[2] = 314;
        reelX[3] = 444;
        reelX[4] = 609;
    }

    @Override
    public void attachChild(ComponentBase base) {
        getGame().setFlag("BONUS", true);
        getGame().playSound("snd_showbonus");
        getGame().hideWidget(SlotGameScreen.buttonCloseName);
        getGame().hideWidget(SlotGameScreen.buttonMaxName);
        // The start dialog and its button appear only after this 2500 delay, replacing bg_start.
        getGame().addTimer(2500, new Callback() {
            @Override
            public void run() {
                hideBonusStartDialog();
            }
        });
    }

    private void hideBonusStartDialog() {
        getGame().setWidgetVisible("bg_start", false);
        getGame().showWidget("dlg_start");
        getGame().showWidget("button_bonus_start");
    }

    private void showBonusBear() {
        getGame().setFlag("BONUS_BEAR", true);
        getGame().findAnim("stay_bear").frameMillis = 4;
    }

    /**
     * Обработчик bonus end
     */
    private void showBonusEnd() {
        getGame().setFlag("BONUS", true);
        getGame().playSound("snd_bonusend");
        getGame().setWidgetVisible("bg_start", false);
        getGame().showWidget("dlg_end");
        getGame().showWidget("intl_bwcount");
        // The count shown is one less than the number of result cells, e.g. 4 cells show 3.
        getGame().setWidgetText("intl_bwcount", "" + (getGame().getResultCells().length - 1));
        getGame().showWidget("intl_bonuswin");
        // With fewer than 6 result cells, another 2 × total bet is added before the total is
        // shown, e.g. 20 for a bet of 10.
        if (getGame().getResultCells().length < 6) {
            bonusWin += 2 * getGame().getTotalBet();
        }

        getGame().setWidgetText("intl_bonuswin", "" + bonusWin);


        getGame().showWidget(bonusEndButton);
        getGame().enableWidget(bonusEndButton);
    }

    @Override
    public void handleMessage(String message) {
        // Both dialog buttons are handled before the finished check. After that check every
        // message, including these two, hides the widget of the same name.
        if (bonusStartButton.equalsIgnoreCase(message)) {
            getGame().playSound("snd_selectline");
            showBonusBear();
        }
        if (bonusEndButton.equalsIgnoreCase(message)) {
            getGame().playSound("snd_selectline");
            game.stopAllSounds();
            game.getTurnScreen();
        }

        if (finished) return;

        getGame().hideWidget(message);
        // The line buttons map in order to indexes 1–5, which select the reelX entry and the
        // reelValues row.
        if ("button_1l".equalsIgnoreCase(message)) {
            spinBonusLine(1);
        }
        if ("button_3l".equalsIgnoreCase(message)) {
            spinBonusLine(2);
        }
        if ("button_5l".equalsIgnoreCase(message)) {
            spinBonusLine(3);
        }
        if ("button_7l".equalsIgnoreCase(message)) {
            spinBonusLine(4);
        }
        if ("button_25l".equalsIgnoreCase(message)) {
            spinBonusLine(5);
        }

    }

    /**
     * Обработчик Нажатия на линию.
     */
    public void spinBonusLine(int idx) {
        if (finished) return;

        goupAnim = getGame().findAnim("goupanim");
        bearDieAnim = getGame().findAnim("bear_die");
        listvaAnim = getGame().findAnim("listva");
        dustAnim = getGame().findAnim("dust");
        pchelyAnim = getGame().findAnim("pchely");

        getGame().setWidgetVisible("button_1l", false);
        getGame().setWidgetVisible("button_3l", false);
        getGame().setWidgetVisible("button_5l", false);
        getGame().setWidgetVisible("button_7l", false);
        getGame().setWidgetVisible("button_25l", false);
        getGame().setWidgetVisible("stay_bear", false);

        int offset = reelX[idx - 1];

        assert goupAnim != null;
        goupAnim.setX(offset);

        goupAnim.visible = true;
        // The climb animation restarts at frameMillis 25; animateEatAndWin later freezes it with 0
        // and sets it back to 25 before the next climb.
        goupAnim.restart();
        goupAnim.frameMillis = 25;

        animateBonusRow(idx);
    }

    private void animateBonusRow(final int idx) {
        getGame().playSoundLooped("snd_goup", true);
        // Looks one step ahead: a next reel value of 0 or 255 makes this climb the last, so the
        // fall runs instead of a win.
        final int nextResult = getGame().getReelValue(stepIndex + 1);
        final boolean last = (nextResult == 0 || nextResult == 255);
        // The duration is about ten times the distance: 580 gives round(580 / 0.1f) = 5800.
        final int duration = Math.round(reelValues[idx - 1][stepIndex] / 0.1f);
        int bet = reelValues[idx - 1][stepIndex];
        accumulatedBet += bet;

        // bg1–bg5 and the 25 cells med1_1 to med5_5 move by the same offset, so the board stays
        // aligned with the background.
        for (int i = 1; i <= 5; i++) {
            final Widget bg = getGame().getWidget("bg" + i);
            Actions.moveTo(bg, duration, bg.position, bg.position.offset(0, bet), null);

            for (int j = 1; j <= 5; j++) {
                final Widget med = getGame().getWidget("med" + i + "_" + j);
                Actions.moveTo(med, duration, med.position, med.position.offset(0, bet), null);
            }
        }

        final Widget bg = getGame().getWidget("bg");
        Actions.moveTo(bg, duration, bg.position, bg.position.offset(0, bet), null);

        final Widget forest = getGame().getWidget("bg_forest");
        // Only the forest move has a callback, so the next stage starts when it ends. stepIndex is
        // incremented there first, so getAnimName and the cell lookups that follow use the new
        // step.
        Actions.moveTo(forest, duration, forest.position, forest.position.offset(0, bet), new Callback() {
            @Override
            public void run() {
                stepIndex++;
                goupAnim.visible = false;

                if (last) {
                    getGame().stopAllSounds();

                    final AnimWidget bear = getGame().findAnim(getAnimName(idx));
                    int bearOffset = reelX[idx - 1] + 11;
                    // The left-facing animation sits 46 left of the line x instead of 11 to the
                    // right.
                    if (getAnimName(idx).equals("leftanim")) {
                        bearOffset = reelX[idx - 1] - 46;
                    }
                    bear.setX(bearOffset);
                    bear.play(18);
                    getGame().playSound("snd_eat");
                    getGame().addTimer(1000, new Callback() {
                        @Override
                        public void run() {
                            getGame().stopAllSounds();
                            bear.visible = false;
                            animateBearDie(idx);

                            // The return scroll takes round(total / 0.87f), e.g. 640 + 500 = 1140
                            // gives 1310.
                            final int duration = Math.round(accumulatedBet / 0.87f);

                            for (int i = 1; i <= 5; i++) {
                                final Widget bg = getGame().getWidget("bg" + i);
                                Actions.moveTo(bg, duration, bg.position, bg.position.offset(0, -accumulatedBet), null);

                                for (int j = 1; j <= 5; j++) {
                                    final Widget med = getGame().getWidget("med" + i + "_" + j);
                                    Actions.moveTo(med, duration, med.position, med.position.offset(0, -accumulatedBet), null);
                                }
                            }

                            // Here bg is the single bg widget captured from the enclosing method,
                            // because the loop's bg is out of scope at this point.
                            Actions.moveTo(bg, duration, bg.position, bg.position.offset(0, -accumulatedBet), null);

                            Actions.moveTo(forest, duration, forest.position, forest.position.offset(0, -accumulatedBet), new Callback() {
                                @Override
                                public void run() {
                                    // After the scene has returned, the falling bear moves 210
                                    // down over round(216.49484f) = 216, and only then do the
                                    // closing effects start.
                                    final int duration = Math.round(216.49484f);
                                    Actions.moveTo(bearDieAnim, duration, bearDieAnim.position, bearDieAnim.position.offset(0, 210), new Callback() {
                                        @Override
                                        public void run() {
                                            animateBonusEnd(idx);
                                        }
                                    });
                                }
                            });
                        }
                    });
                } else {
                    animateEatAndWin(idx);
                }
            }
        });
    }

    private void animateBearDie(int idx) {

        getGame().stopAllSounds();
        getGame().playSound("snd_die");
        // Only when both uley and the current step's cell are SpriteActors does the cell take
        // uley's state through copyFrom; otherwise the cell is left unchanged.
        Widget oldInst = getGame().getWidget("uley");
        if (oldInst != null && oldInst instanceof SpriteActor) {
            SpriteActor uley = (SpriteActor) oldInst;
            Widget newInst = getGame().getWidget("med" + idx + "_" + stepIndex);
            if (newInst != null && newInst instanceof SpriteActor) {
                SpriteActor sa = (SpriteActor) newInst;
                sa.copyFrom(uley);
            }
        }

        // The falling bear and pchely share the same x, 60 left of the line.
        int bearOffset = reelX[idx - 1] - 60;
        bearDieAnim.setX(bearOffset);
        bearDieAnim.play(8);

        pchelyAnim.setX(bearOffset);
        pchelyAnim.visible = true;
        pchelyAnim.restart();
        pchelyAnim.frameMillis = 7;
    }

    private void animateBonusEnd(final int idx) {
        // The leaves and dust are placed 100 left of the line x.
        int bearOffset = reelX[idx - 1] - 100;

        getGame().showWidget("bg");

        bearDieAnim.startFrame = 50;

        pchelyAnim.visible = false;

        listvaAnim.setX(bearOffset);
        listvaAnim.visible = true;
        listvaAnim.restart();
        listvaAnim.frameMillis = 8;

        dustAnim.setX(bearOffset);
        dustAnim.visible = true;
        dustAnim.play(10);
        // After 2 sec.
        getGame().addTimer(2000, new Callback() {
            @Override
            public void run() {
                showBonusEnd();
            }
        });
    }

    private void animateEatAndWin(final int idx) {
        getGame().stopAllSounds();
        // stepIndex has already been incremented, so this reads the same value that
        // animateBonusRow checked as nextResult.
        final int result = getGame().getReelValue(stepIndex);
        int offset = reelX[idx - 1] + 11;
        if (getAnimName(idx).equals("leftanim")) {
            offset = reelX[idx - 1] - 46;
        }
        eatAnim = getGame().findAnim(getAnimName(idx));
        eatAnim.setX(offset);
        eatAnim.play(17);
        getGame().playSound("snd_eat");

        // Both timers start now: the 2200 one shows and adds the win, and the 4500 one then either
        // ends the round or starts the next climb.
        getGame().addTimer(2200, new Callback() {
            @Override
            public void run() {
                eatAnim.visible = false;
                goupAnim.visible = true;
                goupAnim.frameMillis = 0;
                getGame().playSound("snd_bigwin");
                getGame().setWidgetVisible("med" + idx + "_" + stepIndex, false);

                getGame().showWidget("bwlable");
                getGame().showWidget("intl_bwshow");

                // e.g. a result of 3 with total bet 10 shows 30 and adds 30 to bonusWin.
                getGame().setWidgetText("intl_bwshow", "" + result * getGame().getTotalBet());

                // save total win
                bonusWin += result * getGame().getTotalBet();
            }
        });

        getGame().addTimer(4500, new Callback() {
            @Override
            public void run() {
                // stepIndex reaches 5 after the fifth climb. Ending here keeps
                // reelValues[idx-1][stepIndex] within its five columns.
                if (stepIndex > 4) {
                    // Goto bonus end
                    showBonusEnd();
                } else {
                    getGame().setWidgetVisible("bwlable", false);
                    getGame().setWidgetVisible("intl_bwshow", false);
                    goupAnim.frameMillis = 25;
                    animateBonusRow(idx);
                }
            }
        });
    }

    private String getAnimName(int idx) {
        if (idx == 1 || (idx == 3 && stepIndex == 3) || (idx == 5 && stepIndex == 4) ||
                (idx == 2 && stepIndex == 2) || (idx == 4 && stepIndex == 2) || (idx == 5 && stepIndex == 2)) {
            return "leftanim";
        } else {
            return "rightanim";
        }
    }
}
