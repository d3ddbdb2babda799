/*
 * Runs a two-sided pick screen on top of ZenviTra. startBrameVik loads the BRAMEVIK scene and
 * fills the bet, balance and win labels. pickBrameVikSide then hides the side buttons and plays an
 * outcome animation for the chosen side. The outcome comes from the result cells, not from which
 * side was picked. The prize is added to superWinTotal only in the animation's finish callback,
 * which then schedules clearAll two seconds later.
 */
package bramevik;

import app.client.MainGame;
import app.slot.bonus4.ZenviTra;
import app.ui.AnimWidget;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;

public class BrameVikScreen extends ZenviTra {
    /**
     * Running sum of prizes won on this screen, in units of the cell-7 multiplier times total bet;
     * it is only ever increased.
     */
    int superWinTotal = 0;
    boolean initialized = false;

    public BrameVikScreen(AbstractGameScreen context) {
        super(context);
    }

    @Override
    public void startBrameVik() {
        super.startBrameVik();
        getGame().stopSounds();
        getGame().loadScene("BRAMEVIK", true);
        getGame().hideButton("button_close");
        getGame().hideButton("button_max");
        AnimWidget superAnim = getGame().findAnim("sbstay_anim");
        superAnim.frameMillis = 5;
        getGame().setLabel("intl_totalbet", "" + getGame().getTotalBet());
        // Balance is shown in credits: coins divided by MainGame.creditPrice, an integer division
        // that drops any remainder.
        getGame().setWidgetText("intl_balance", "" + getGame().getCoins() / MainGame.creditPrice);
        updateWinLabels();
        initialized = true;
    }

    @Override
    public void pickBrameVikSide(final int side) {
        super.pickBrameVikSide(side);
        getGame().hideButton("button_plus_line");
        getGame().hideButton("button_9_line");
        getGame().stopSounds();
        getGame().setVisible("sbstay_anim", false);
        getGame().setVisible("sbs_left", false);
        getGame().setVisible("sbs_right", false);
        getGame().playSound("betpress");
        // result cell 6 decides the pick (1 wins), cell 7 holds the prize multiplier
        final int winResult = getGame().getResultCells().length >= 7 ? getGame().getResultCells()[6] : 0;
        AnimWidget winAnim = null;

        // Side 1 maps to the left-hand animation and any other side value to the right-hand one.
        if (winResult == 1) {
            winAnim = getGame().findAnim("sb_ok" + (side == 1 ? "left" : "right"));
        }
        else {
            winAnim = getGame().findAnim("sb_die" + (side == 1 ? "left" : "right"));
        }

        if (winAnim != null) {
            if (winResult == 1) {
                getGame().playSound("b2_win");
            }

            winAnim.play(7);
            winAnim.finishCallback = new Callback() {
                @Override
                public void run() {
                    if (winResult != 1) {
                        getGame().playSound("b2_lose");
                    }
                    else {
                        // Example: cell 7 holding 3 with a total bet of 10 puts 30 on the side
                        // label and adds 30 to superWinTotal.
                        int winAmount = getGame().getResultCells().length >= 8 ? getGame().getResultCells()[7] : 0;
                        String labelName = "sb_lbl" + (side == 1 ? "l" : "r");
                        getGame().show(labelName);
                        getGame().setLabel(labelName, "" + winAmount * getGame().getTotalBet());
                        superWinTotal += winAmount * getGame().getTotalBet();
                        updateWinLabels();
                    }

                    // Win and loss both end the same way: clearAll runs 2000 ms after the
                    // animation finishes, so the outcome stays on screen for that long.
                    getGame().runLater(2000L, new Callback() {
                        @Override
                        public void run() {
                            clearAll();
                        }
                    });
                }
            };
        }
    }
}
