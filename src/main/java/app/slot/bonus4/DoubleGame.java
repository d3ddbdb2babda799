/*
 * Runs a doubling round on top of a slot win, tracking the win in credits (the game's win amount
 * divided by MainGame.creditPrice). Entering the state loads the "DOUBLE" scene and fills the
 * labels. The start button asks the screen to end the risk. The line-1 and line-9 buttons pick a
 * side and request a risk round. That round's callback checks the screen's win amount to choose a
 * win or lose animation. A win doubles doubleWin and advances doubleStep before unlocking the
 * buttons; a loss zeroes the labels and calls finishDouble 1.5 s later.
 */
package app.slot.bonus4;

import app.client.MainGame;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.screen2.IdleState;
import app.screen2.SlotGameScreen;
import app.lorrotia.slot.SuperSlotScene;
import app.ui.AnimWidget;
import app.core.util.ButtonIds;

import java.util.Random;

public class DoubleGame extends IdleState {

    /**
     * Credit win shown to the player; doubled in place on each won round, e.g. 50 → 100 → 200.
     */
    int doubleWin;
    /**
     * Round counter shown in the step label; starts at 1 and grows by one per won round.
     */
    int doubleStep;
    int lastPick;
    /**
     * Set true once the risk end is confirmed or a round is won, and false on a lost round.
     */
    boolean doubleActive = false;
    /**
     * Set true when a win or lose animation starts; only nextDoubleStep clears it, so it stays
     * true after a loss.
     */
    boolean animating = false;
    public String stayAnim;
    public String balanceLabel;
    public String doubleWinLabel;
    public String doubleStepLabel;
    public String doubleNextWinLabel;
    protected Random random = new Random();
    /** The game (the risk requests go to it). */
    protected AbstractGameScreen screen;

    /**
     * initButtonNames must run before mapButtons, because mapButtons reads the SuperSlotScene line
     * keys that it assigns.
     */
    public DoubleGame(AbstractGameScreen aScreen) {
        super(aScreen);
        this.screen = aScreen;
        this.doubleWin = 0;
        this.doubleStep = 1;
        this.initButtonNames();
        this.mapButtons();
    }

    /**
     * The SuperSlotScene keys are static, so these names replace the values seen by every other
     * user of those fields.
     */
    public void initButtonNames() {
        SuperSlotScene.button1LineKey = "button_plus_line";
        SuperSlotScene.button3LineKey = "button_3_line";
        SuperSlotScene.button5LineKey = "button_5_line";
        SuperSlotScene.button7LineKey = "button_7_line";
        SuperSlotScene.button9LineKey = "button_9_line";
        SuperSlotScene.buttonStartName = "button_start";
        stayAnim = "stayanim";
        balanceLabel = "intl_balance";
        doubleStepLabel = "doublestep";
        doubleWinLabel = "intl_doublewin";
        doubleNextWinLabel = "intl_doublenextwin";
    }

    /**
     * START is bound to SlotGameScreen.buttonStartName, not to the SuperSlotScene start name set
     * above.
     */
    public void mapButtons() {
        this.getGame().getKeyMap().put(ButtonIds.START, SlotGameScreen.buttonStartName);
        this.getGame().getKeyMap().put(ButtonIds.LINE_1, SuperSlotScene.button1LineKey);
        this.getGame().getKeyMap().put(ButtonIds.LINE_3, SuperSlotScene.button3LineKey);
        this.getGame().getKeyMap().put(ButtonIds.LINE_5, SuperSlotScene.button5LineKey);
        this.getGame().getKeyMap().put(ButtonIds.LINE_7, SuperSlotScene.button7LineKey);
        this.getGame().getKeyMap().put(ButtonIds.LINE_9, SuperSlotScene.button9LineKey);
    }

    /**
     * Locks or unlocks all five line buttons and the start button together while a request or
     * animation is pending.
     */
    public void setButtonsEnabled(boolean enabled) {
        this.getGame().setControlEnabled(SuperSlotScene.button1LineKey, enabled);
        this.getGame().setControlEnabled(SuperSlotScene.button3LineKey, enabled);
        this.getGame().setControlEnabled(SuperSlotScene.button5LineKey, enabled);
        this.getGame().setControlEnabled(SuperSlotScene.button7LineKey, enabled);
        this.getGame().setControlEnabled(SuperSlotScene.button9LineKey, enabled);
        this.getGame().setControlEnabled(SuperSlotScene.buttonStartName, enabled);
    }

    @Override
    public void attachChild(ComponentBase child) {
        this.screen.loadScene("DOUBLE", true);
        this.getGame().hideWidget("button_close");
        this.getGame().hideWidget("button_max");
        this.getGame().resetWidget(doubleNextWinLabel);
        // Integer division truncates before doubling: a win of 505 at a credit price of 10 gives
        // 50, so the label shows 100.
        this.getGame().setLabelText(this.doubleNextWinLabel, (this.getGame().getWinAmount()
                / MainGame.creditPrice * 2) + "");
        this.doubleWin = this.getGame().getWinAmount() / MainGame.creditPrice;
        this.getGame().setLabelText(this.doubleWinLabel, this.doubleWin + "");
        this.getGame().setLabelText(this.balanceLabel, (this.getGame().getCoins() / MainGame.creditPrice) + "");
        (this.getGame().getAnim(stayAnim)).frameMillis = 2;
        (this.getGame().getAnim("ul")).frameMillis = 7;
        (this.getGame().getAnim("ur")).frameMillis = 7;
        (this.getGame().getAnim("u1")).frameMillis = 7;
        (this.getGame().getAnim("u2")).frameMillis = 7;
        this.updateDoubleWinLabel();
        this.updateDoubleStepLabel();
    }

    public void updateDoubleWinLabel() {
        this.getGame().setLabelText(this.doubleWinLabel, this.doubleWin + "");
    }

    public void updateDoubleStepLabel() {
        this.getGame().setLabelText(this.doubleStepLabel, this.doubleStep + "");
    }

    @Override
    public void handleMessage(String message) {
        if (message.equalsIgnoreCase(SuperSlotScene.button1LineKey)) {
            this.onPickDouble(1);
        }
        if (message.equalsIgnoreCase(SuperSlotScene.button9LineKey)) {
            this.onPickDouble(2);
        }
        if (message.equalsIgnoreCase(SlotGameScreen.buttonStartName)) {
            this.startDoubleGame();
        }
    }

    /**
     * Buttons stay locked until the risk-end callback shows the turn screen's buttons and queues
     * disabling them again.
     */
    private void startDoubleGame() {
        this.setButtonsEnabled(false);
        this.screen.requestRiskEnd(new Callback() {

            @Override
            public void run() {
                DoubleGame.this.doubleActive = true;
                final SlotGameScreen turnScreen = DoubleGame.this.getGame().getTurnScreen();
                turnScreen.showButtons();
                turnScreen.queueAction(new Callback() {

                    @Override
                    public void run() {
                        turnScreen.disableButtons();
                    }
                });
            }
        });
    }

    public void playDoubleRound(int pick) {
        // nextInt(2) returns 0 or 1, so the delay passed is 16 or 17.
        int delay = this.random.nextInt(2) + 16;
        this.screen.requestRisk(delay, new Callback() {

            @Override
            public void run() {
                DoubleGame.this.getGame().setElementVisible(
                        DoubleGame.this.stayAnim, false
                );
                // The outcome comes from the screen's win amount after the request; pick only
                // chooses which side's animation plays.
                if (DoubleGame.this.screen.getWinAmount() > 0) {
                    DoubleGame.this.doubleActive = true;
                    DoubleGame.this.showWinAnim(pick);
                } else {
                    DoubleGame.this.doubleActive = false;
                    DoubleGame.this.showLoseAnim(pick);
                }
            }
        });
    }

    public void onPickDouble(final int pick) {
        // Locking first keeps a second press from starting another request while this one is
        // pending.
        this.setButtonsEnabled(false);
        this.lastPick = pick;
        this.getGame().playSound("betpress");
        this.playDoubleRound(pick);
    }

    public void showWinAnim(int side) {
        // Side 1 selects "lokanim"; any other value selects "rokanim".
        final AnimWidget anim = this.getGame().getAnim((side == 1 ? "l" : "r") + "okanim");
        this.animating = true;
        anim.play(6);
        this.getGame().playSound("b2_win");
        anim.finishCallback = new Callback() {

            @Override
            public void run() {
                anim.visible = false;
                // The next-win label is recomputed from the game's current win amount, e.g. 1000
                // at a credit price of 10 shows 200.
                DoubleGame.this.getGame().setLabelText(DoubleGame.this.doubleNextWinLabel, (DoubleGame.this.getGame().getWinAmount() / MainGame.creditPrice * 2) + "");
                DoubleGame.this.doubleWin += DoubleGame.this.doubleWin;
                DoubleGame.this.updateDoubleWinLabel();
                DoubleGame.this.nextDoubleStep();
            }
        };
    }

    /**
     * Zeroes only the labels; the doubleWin field keeps its last value.
     */
    public void showLoseAnim(int side) {
        this.animating = true;
        final AnimWidget anim = this.getGame().getAnim((side == 1 ? "l" : "r") + "badanim");
        anim.play(5);
        this.getGame().playSound("b2_lose");
        anim.finishCallback = new Callback() {

            @Override
            public void run() {
                anim.visible = false;
                DoubleGame.this.getGame().setLabelText(DoubleGame.this.doubleNextWinLabel, "0");
                DoubleGame.this.getGame().setLabelText(DoubleGame.this.doubleWinLabel, "0");
                DoubleGame.this.getGame().addTimer(1500L, new Callback() {

                    @Override
                    public void run() {
                        DoubleGame.this.finishDouble();
                    }

                });
            }
        };
    }

    /**
     * Re-shows the idle animation hidden when the round started and unlocks the buttons for the
     * next pick.
     */
    public void nextDoubleStep() {
        this.animating = false;
        this.setButtonsEnabled(true);
        this.doubleStep++;
        this.updateDoubleStepLabel();
        this.getGame().resetWidget(this.stayAnim);
        this.updateDoubleWinLabel();
    }

    public void finishDouble() {
        this.screen.stopAllSounds();
        this.screen.getTurnScreen();
    }
}
