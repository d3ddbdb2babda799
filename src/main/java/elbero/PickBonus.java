/*
 * Runs a five-pick bonus followed by a two-sided super round, driven by the button keys passed to
 * handleMessage. attachChild loads the BONUS scene and starts bonusWin from the risk level in
 * credits. Each line button calls startPick, which reads the next result cell by pickCount and,
 * after the reveal animation, goes to onWin, onLoss or the super round. pressedButtons keeps
 * already pressed buttons disabled. Once superActive is set, only the two side buttons reach
 * playBrameVikResult. Both onLoss and the super round end in clearAll after a delay.
 */
package elbero;

import app.client.MainGame;
import app.ui.AnimWidget;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.screen2.ScreenBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PickBonus extends ScreenBase {
    /**
     * Number of picks started; it is also the index of the result cell read for the current pick,
     * so the first pick reads cell 1.
     */
    int pickCount = 0;
    /**
     * Switches handleMessage from the five line buttons to the two side buttons; only
     * startBrameVik sets it.
     */
    boolean superActive = false;
    /**
     * startPick returns at once while this is true; onPickFinished clears it.
     */
    boolean busy = false;
    /**
     * Total shown in intl_win; pick prizes and the super prize are added to it.
     */
    int bonusWin = 0;
    /**
     * The three slot animations are looked up again for each pick's line, so onWin and onLoss act
     * on the line last passed to startPick.
     */
    AnimWidget slot1;
    AnimWidget slot2;
    AnimWidget slot3;
    /**
     * One of four prize labels, bpr_1 to bpr_4, picked at random for the current line.
     */
    String resultLabel;
    String winLabel;
    List<String> pressedButtons = new ArrayList<>();

    public PickBonus(AbstractGameScreen context) {
        super(context);
    }

    @Override
    public void attachChild(ComponentBase index) {

        getGame().playSound("b1_intro");
        getGame().loadScene("BONUS", true);
        getGame().hideButton("button_close");
        getGame().hideButton("button_max");
        AnimWidget bonusAnim = getGame().findAnim("bonus");
        bonusAnim.frameMillis = 4;
        // The starting total is the risk level divided by creditPrice, in whole credits.
        bonusWin = getGame().getRiskLevel() / MainGame.creditPrice;
        getGame().setLabel("intl_totalbet", "" + getGame().getTotalBet());
        getGame().setWidgetText("intl_balance", "" + getGame().getCoins() / MainGame.creditPrice);
        updateWinLabel();
    }

    public void updateWinLabel() {
        getGame().setLabel("intl_win", "" + bonusWin);
    }

    @Override
    public void handleMessage(String key) {
        // The key is hidden before the superActive branch, so side buttons are hidden by this step
        // too.
        if (!busy) {
            getGame().hideButton(key);
        }

        if (!superActive) {
            // Every key is recorded, including keys that match no line, and setLinesEnabled keeps
            // each recorded button disabled.
            pressedButtons.add(key);
            if ("button_plus_line".equalsIgnoreCase(key)) {
                startPick(1);
            }

            if ("button_3_line".equalsIgnoreCase(key)) {
                startPick(2);
            }

            if ("button_5_line".equalsIgnoreCase(key)) {
                startPick(3);
            }

            if ("button_7_line".equalsIgnoreCase(key)) {
                startPick(4);
            }

            if ("button_9_line".equalsIgnoreCase(key)) {
                startPick(5);
            }
        }
        else {
            // In the super round the plus-line button is side 1 and the 9-line button is side 2.
            if ("button_plus_line".equalsIgnoreCase(key)) {
                playBrameVikResult(1);
            }

            if ("button_9_line".equalsIgnoreCase(key)) {
                playBrameVikResult(2);
            }
        }

    }

    private void startPick(final int line) {
        if (busy) {
            return;
        }

        // Disabling the lines first stops a second pick from starting while the reveal plays;
        // onPickFinished re-enables the lines not yet pressed.
        setLinesEnabled(false);
        // Incremented before the cell is read, so the five picks read cells 1 to 5 in order.
        ++pickCount;
        getGame().stopSounds();
        getGame().playSound("betpress");
        final int cell = getGame().getResultCell(pickCount);
        // a zero result leads to the super bonus, 255 ends the bonus
        final boolean goSuper = getGame().getResultCell(pickCount) == 0;
        Random rand = new Random();
        slot1 = getGame().findAnim("anim_bonus_1_" + line);
        slot2 = getGame().findAnim("anim_bonus_2_" + line);
        slot3 = getGame().findAnim("anim_bonus_3_" + line);
        // nextInt(4) + 1 gives 1 to 4; bpr_5 is shown only for the super reveal.
        resultLabel = "bpr_" + (rand.nextInt(4) + 1) + "_" + line;
        winLabel = "intl_pr" + line;
        getGame().setVisible("bonus", false);
        slot1.play(8);
        slot1.finishCallback = new Callback() {
            @Override
            public void run() {
                // Zero is tested before 255, and any other value is taken as a prize multiple.
                if (goSuper) {
                    getGame().show("bpr_5_" + line);
                    getGame().runLater(1000L, new Callback() {
                        @Override
                        public void run() {
                            startBrameVik();
                        }
                    });
                }
                else if (cell == 255) {
                    onLoss();
                }
                else {
                    onWin();
                }
            }
        };
    }

    public void onWin() {
        // Example: a cell value of 3 with a total bet of 10 shows 30 on this line's label and adds
        // 30 to bonusWin.
        int count = getGame().getResultCell(pickCount);
        slot1.visible = false;
        getGame().playSound("b2_win");
        getGame().show("bonus");
        getGame().show(resultLabel);
        getGame().show(winLabel);
        getGame().setLabel(winLabel, "" + count * getGame().getTotalBet());
        bonusWin += count * getGame().getTotalBet();
        updateWinLabel();
        onPickFinished();
    }

    /**
     * A 255 ends the bonus: onPickFinished is not called, the lines stay disabled, and clearAll
     * runs 2000 ms later while the two loss animations play.
     */
    public void onLoss() {
        getGame().playSound("b2_loss");
        slot1.visible = false;
        slot2.play(5);
        slot3.play(7);
        getGame().runLater(2000L, new Callback() {
            @Override
            public void run() {
                clearAll();
            }
        });
    }

    public void onPickFinished() {
        busy = false;
        // After fewer than five picks the remaining lines come back; a win on the fifth pick leads
        // to the super round after 2000 ms.
        if (pickCount < 5) {
            setLinesEnabled(true);
            getGame().show("bonus");
        }
        else {
            getGame().runLater(2000L, new Callback() {
                @Override
                public void run() {
                    getGame().stopSounds();
                    startBrameVik();
                }
            });
        }

    }

    /**
     * Reached from a zero pick cell or after five winning picks; superActive is set last, and from
     * then on handleMessage sends the side buttons to playBrameVikResult.
     */
    public void startBrameVik() {
        getGame().loadScene("BRAMEVIK", true);
        getGame().hideButton("button_close");
        getGame().hideButton("button_max");
        getGame().playSound("b1_intro");
        AnimWidget saw = getGame().findAnim("bramevik");
        saw.frameMillis = 4;
        getGame().setLabel("intl_totalbet", "" + getGame().getTotalBet());
        getGame().setWidgetText("intl_balance", "" + getGame().getCoins() / MainGame.creditPrice);
        updateWinLabel();
        superActive = true;
    }

    public void playBrameVikResult(final int side) {
        getGame().stopSounds();
        getGame().playSound("betpress");
        getGame().hideButton("button_plus_line");
        getGame().hideButton("button_9_line");
        getGame().setVisible("bramevik", false);
        // Cell 7 both decides and pays: 0 is a loss, and any other value is the prize multiple.
        final int lose = getGame().getResultCell(7);
        if (lose == 0) {
            String animName = side == 1 ? "anim_super_bonus_2_1" : "anim_super_bonus_2_2";
            getGame().findAnim(animName).play(5);
            // Loss timing: sound at 1500 ms, clearAll at 3000 ms. On a win the label and bonusWin
            // update at 1300 ms and clearAll waits until 5000 ms, so the new total is shown before
            // the screen clears.
            getGame().runLater(1500L, new Callback() {
                @Override
                public void run() {
                    getGame().playSound("b2_loss");
                }
            });
            getGame().runLater(3000L, new Callback() {
                @Override
                public void run() {
                    clearAll();
                }
            });
        }
        else {
            String animName = side == 1 ? "anim_super_bonus_1_1" : "anim_super_bonus_1_2";
            getGame().findAnim(animName).play(6);
            getGame().runLater(1300L, new Callback() {
                @Override
                public void run() {
                    getGame().playSound("b2_win");
                    String labelName = "intl_sbp_" + (side == 1 ? "1" : "2");
                    getGame().show(labelName);
                    getGame().setLabel(labelName, "" + lose * getGame().getTotalBet());
                    bonusWin += lose * getGame().getTotalBet();
                    updateWinLabel();
                }
            });
            getGame().runLater(5000L, new Callback() {
                @Override
                public void run() {
                    clearAll();
                }
            });
        }

    }

    /**
     * A button is enabled only when enabled is true and its key has not been pressed; passing
     * false disables all five.
     */
    public void setLinesEnabled(boolean enabled) {
        getGame().setButtonEnabled("button_plus_line", enabled && !pressedButtons.contains("button_plus_line"));
        getGame().setButtonEnabled("button_3_line", enabled && !pressedButtons.contains("button_3_line"));
        getGame().setButtonEnabled("button_5_line", enabled && !pressedButtons.contains("button_5_line"));
        getGame().setButtonEnabled("button_7_line", enabled && !pressedButtons.contains("button_7_line"));
        getGame().setButtonEnabled("button_9_line", enabled && !pressedButtons.contains("button_9_line"));
    }
}
