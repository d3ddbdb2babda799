/*
 * Runs a two-stage bonus. In the "BONUS" scene the player opens up to five line buttons, each
 * mapped to a position 1–5. Each pick reads the next entry of the game's result cells: 255 loses
 * and calls clearAll after 3 s, and any other value is multiplied by the total bet and added to
 * totalWin. After the fifth pick and a 3 s pause, startBrameVik loads the "BRAMEVIK" scene and
 * sets brameVikMode. From then on handleMessage routes only the line-1 and line-9 buttons to a
 * two-sided pick, decided by result cells 6 and 7. The busy flag and selectedLines keep picks from
 * overlapping or repeating.
 */
package app.slot.bonus4;

import app.client.MainGame;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.screen2.ScreenBase;
import app.ui.AnimWidget;

import java.util.ArrayList;
import java.util.List;

public class ZenviTra extends ScreenBase {

    /**
     * Number of line picks made; also the result-cell index, so the first pick reads index 1 and
     * the fifth reads index 5.
     */
    int pickCount = 0;
    boolean brameVikMode = false;
    /**
     * True from the start of an opening animation until nextRound; while set, pickLine returns at
     * once and pressed widgets stay visible.
     */
    boolean busy = false;
    /**
     * Starts as the base win in credits, e.g. 300 at a credit price of 10 gives 30, and grows with
     * each bonus payout.
     */
    int totalWin = 0;
    String currentLineSound;
    /**
     * Every message received in the line stage is appended, including repeats, and setLineButtons
     * keeps any listed button disabled.
     */
    List<String> selectedLines = new ArrayList<>();

    public ZenviTra(AbstractGameScreen game) {
        super(game);
    }

    @Override
    public void attachChild(ComponentBase child) {
        this.getGame().playSound("b1_intro");
        this.getGame().loadScene("BONUS", true);
        this.getGame().hideWidget("button_close");
        this.getGame().hideWidget("button_max");
        this.getGame().getAnim("truba_anim").frameMillis = 2;
        this.getGame().getAnim("kury_anim").frameMillis = 3;
        this.getGame().getAnim("loshad_anim").frameMillis = 4;
        this.getGame().getAnim("bonus_stayanim").frameMillis = 2;
        this.getGame().getAnim("ulei1").frameMillis = 7;
        this.getGame().getAnim("ulei2").frameMillis = 7;
        this.getGame().getAnim("ulei3").frameMillis = 7;
        this.getGame().getAnim("ulei4").frameMillis = 7;
        this.getGame().getAnim("ulei5").frameMillis = 7;
        totalWin = this.getGame().getWinAmount() / MainGame.creditPrice;
        this.getGame().setLabelText("intl_totalbet", this.getGame().getTotalBet() + "");
        this.getGame().setLabelText("intl_balance", (this.getGame().getCoins() / MainGame.creditPrice) + "");
        this.updateWinLabels();
    }

    public void updateWinLabels() {
        this.getGame().setLabelText("intl_bonuswin", totalWin + "");
        this.getGame().setLabelText("intl_sbwin", totalWin + "");
    }

    @Override
    public void handleMessage(String message) {
        if (!busy) {
            // Hides whatever widget the message names, not only line buttons.
            this.getGame().hideWidget(message);
        }
        if (!brameVikMode) {
            // Recorded before pickLine runs, so a press ignored because busy is set still marks
            // that button as used.
            selectedLines.add(message);
            if ("button_plus_line".equalsIgnoreCase(message)) {
                pickLine(1);
            }
            if ("button_3_line".equalsIgnoreCase(message)) {
                pickLine(2);
            }
            if ("button_5_line".equalsIgnoreCase(message)) {
                pickLine(3);
            }
            if ("button_7_line".equalsIgnoreCase(message)) {
                pickLine(4);
            }
            if ("button_9_line".equalsIgnoreCase(message)) {
                pickLine(5);
            }
        } else {
            if ("button_plus_line".equalsIgnoreCase(message)) {
                pickBrameVikSide(1);
            }
            if ("button_9_line".equalsIgnoreCase(message)) {
                pickBrameVikSide(2);
            }
        }
    }

    /**
     * pickCount is incremented before the result cell is read, so the index matches the pick
     * number.
     */
    private void pickLine(int line) {
        if (busy) {
            return;
        }
        pickCount++;
        this.setLineButtons(false);
        this.getGame().stopAllSounds();
        this.getGame().playSound("betpress");
        final int result = this.getGame().getResultCells()[pickCount];
        currentLineSound = "ulei" + line;
        // 255 marks a losing pick
        if (result == 255) {
            // Only when both the closed and the opening-bad widgets exist does the loss animate
            // and schedule clearAll; busy then stays set until then.
            final AnimWidget anim_1 = this.getGame().getAnim("ulei" + line);
            final AnimWidget anim_2 = this.getGame().getAnim("openbad" + line);
            this.getGame().playSound("b2_lose");
            if (anim_1 != null && anim_2 != null) {
                this.getGame().setElementVisible(currentLineSound, false);
                busy = true;
                anim_2.visible = true;
                anim_2.frameMillis = 7;
                anim_2.startFrame = 0;
                anim_2.setLooping(false);
                anim_2.restart();
                this.getGame().addTimer(3000L, new Callback() {

                    @Override
                    public void run() {
                        ZenviTra.this.clearAll();
                    }
                });
            }
        } else {
            // A winning pick opens non-looping with 10 ms frames; the payout is applied only in
            // finishCallback.
            final AnimWidget anim_1 = this.getGame().getAnim("openok" + line);
            if (anim_1 != null) {
                this.getGame().setElementVisible(currentLineSound, false);
                busy = true;
                anim_1.visible = true;
                anim_1.frameMillis = 10;
                anim_1.startFrame = 0;
                anim_1.setLooping(false);
                anim_1.restart();
                anim_1.finishCallback = new Callback() {

                    @Override
                    public void run() {
                        ZenviTra.this.getGame().playSound("b1_win");
                        ZenviTra.this.getGame().resetWidget("intl_bonuswin" + line);
                        // The line's label shows result times total bet, e.g. result 3 with a
                        // total bet of 20 shows 60, which is also added to totalWin.
                        ZenviTra.this.getGame().setLabelText("intl_bonuswin" + line, (result
                                * ZenviTra.this.getGame().getTotalBet()) + "");
                        ZenviTra.this.totalWin += result * ZenviTra.this.getGame().getTotalBet();
                        ZenviTra.this.updateWinLabels();
                        ZenviTra.this.nextRound();
                    }
                };
            }
        }
    }

    /**
     * Clearing busy first lets the next press through; below five picks only unused buttons are
     * re-enabled.
     */
    public void nextRound() {
        busy = false;
        if (pickCount < 5) {
            this.setLineButtons(true);
            this.getGame().resetWidget("sbstay_anim");
        } else {
            this.getGame().addTimer(3000L, new Callback() {

                @Override
                public void run() {
                    ZenviTra.this.getGame().stopAllSounds();
                    ZenviTra.this.startBrameVik();
                }
            });
        }
    }

    /**
     * brameVikMode is set last, after the new scene and labels are ready, so handleMessage
     * switches to side picks only then.
     */
    public void startBrameVik() {
        this.getGame().loadScene("BRAMEVIK", true);
        this.getGame().hideWidget("button_close");
        this.getGame().hideWidget("button_max");
        this.getGame().playSound("b1_intro");
        this.getGame().getAnim("sbstay_anim").frameMillis = 2;
        this.getGame().getAnim("truba_anim").frameMillis = 2;
        this.getGame().getAnim("kury_anim").frameMillis = 3;
        this.getGame().getAnim("loshad_anim").frameMillis = 4;
        this.getGame().setLabelText("intl_totalbet", this.getGame().getTotalBet() + "");
        this.getGame().setLabelText("intl_balance", (this.getGame().getCoins() / MainGame.creditPrice) + "");
        this.updateWinLabels();
        brameVikMode = true;
    }

    /**
     * Both side buttons are hidden at once, so only one side can be picked.
     */
    public void pickBrameVikSide(int side) {
        this.getGame().hideWidget("button_plus_line");
        this.getGame().hideWidget("button_9_line");
        this.getGame().stopAllSounds();
        this.getGame().setElementVisible("sbstay_anim", false);
        this.getGame().setElementVisible("sbs_left", false);
        this.getGame().setElementVisible("sbs_right", false);
        this.getGame().playSound("betpress");
        // With fewer than seven result cells the outcome is 0 and the pick loses; only an outcome
        // of exactly 1 wins.
        final int outcome = (this.getGame().getResultCells().length >= 7 ? this.getGame().getResultCells()[6]
                : 0);
        AnimWidget anim = null;
        if (outcome == 1) {
            anim = this.getGame().getAnim("sb_ok" + (side == 1 ? "left" : "right"));
        } else {
            anim = this.getGame().getAnim("sb_die" + (side == 1 ? "left" : "right"));
        }
        if (anim != null) {
            if (outcome == 1) {
                this.getGame().playSound("b2_win");
            }
            anim.play(4);
            anim.finishCallback = new Callback() {

                @Override
                public void run() {
                    if (outcome != 1) {
                        ZenviTra.this.getGame().playSound("b2_lose");
                    } else {
                        // With fewer than eight cells the amount is 0; e.g. amount 5 with a total
                        // bet of 20 adds 100 to totalWin and the side label.
                        int amount = ZenviTra.this.getGame().getResultCells().length >= 8
                                ? ZenviTra.this.getGame().getResultCells()[7]
                                : 0;
                        String label = "sb_lbl" + (side == 1 ? "l" : "r");
                        ZenviTra.this.getGame().resetWidget(label);
                        ZenviTra.this.getGame().setLabelText(label, (amount
                                * ZenviTra.this.getGame().getTotalBet()) + "");
                        ZenviTra.this.totalWin += amount * ZenviTra.this.getGame().getTotalBet();
                        ZenviTra.this.updateWinLabels();
                    }
                    // Both outcomes end the bonus with clearAll 2.5 s after the animation
                    // finishes.
                    ZenviTra.this.getGame().addTimer(2500L, new Callback() {

                        @Override
                        public void run() {
                            ZenviTra.this.clearAll();
                        }

                    });
                }

            };
        }
    }

    /**
     * A button is enabled only when enabled is true and its name is not in selectedLines; passing
     * false disables all five.
     */
    public void setLineButtons(boolean enabled) {
        this.getGame().setControlEnabled("button_plus_line", enabled
                && !this.selectedLines.contains("button_plus_line"));
        this.getGame().setControlEnabled("button_3_line", enabled
                && !this.selectedLines.contains("button_3_line"));
        this.getGame().setControlEnabled("button_5_line", enabled
                && !this.selectedLines.contains("button_5_line"));
        this.getGame().setControlEnabled("button_7_line", enabled
                && !this.selectedLines.contains("button_7_line"));
        this.getGame().setControlEnabled("button_9_line", enabled
                && !this.selectedLines.contains("button_9_line"));
    }

}
