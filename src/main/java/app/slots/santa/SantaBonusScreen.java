/*
 * Pick-a-gift bonus for Santa. onEnter takes the number of picks from result cell 9, loads the
 * BONUS scene, locks the panel buttons and enables six gift buttons after the intro timer. Each
 * pick locks the gifts, takes the next prize from result cells starting at 10 scaled by the total
 * bet, fades the gift out and shows its value. It then re-enables the gifts or, after the last
 * pick, shows the final win dialog. The id fields are static and rewritten by every constructor,
 * so all instances share them.
 */
package app.slots.santa;

import app.game.gamble.SlotGame;
import app.core.util.ButtonIds;
import app.client.MainGame;
import scene.action.Fade;
import app.game.gamble.SlotMachine;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.gui.Widget;
import app.screen2.ScreenBase;
import app.screen2.SlotGameScreen;
import app.ui.AnimWidget;

public class SantaBonusScreen extends ScreenBase {

    /** The game of this screen: a game of the family. */
    @Override
    public SlotGame getGame() {
        // Assumes the screen's game is a SlotGame; any other type fails this cast.
        return (SlotGame) game;
    }


    private static String sparklesAnimation;
    private static String continueButtonId;

    private static String[] prizeButtonIds;
    private static String[] prizeLabelIds;
    /**
     * Result cell of the first pick's prize; set to 10 by the constructor.
     */
    private static int firstPickIndex;

    /**
     * picksMade counts gifts opened. picksAllowed is the pick total from the result.
     * winBeforeLanmeNo is the total win before the bonus divided by the credit price.
     * bonusWinTotal sums cell values times the total bet.
     */
    private int picksMade;
    private int picksAllowed;
    private int winBeforeLanmeNo;
    private int bonusWinTotal;

    public SantaBonusScreen(AbstractGameScreen screen) {
        super(screen);
        initIds();
        firstPickIndex = 10;
    }

    private void initIds() {
        prizeButtonIds = new String[6];
        prizeLabelIds = new String[prizeButtonIds.length];
        for (int i = 0; i < prizeButtonIds.length; i++) {
            prizeButtonIds[i] = "button_prizes_" + (i + 1);
            prizeLabelIds[i] = "lb_bp_" + (i + 1);
        }
        sparklesAnimation = "anim_sparkles";
        continueButtonId = "btn_continue";
    }

    @Override
    public void onEnter(ComponentBase component) {
        picksMade = 0;
        winBeforeLanmeNo = getGame().getTotalWin() / MainGame.creditPrice;
        bonusWinTotal = 0;
        this.picksAllowed = getGame().getResultCell(9);
        // Values outside 3 to 5 fall back to 3, so 7 or 0 becomes 3.
        if (picksAllowed < 3 || picksAllowed > 5) picksAllowed = 3;

        getGame().loadScene("BONUS", true);
        getGame().disableButton(SlotGameScreen.buttonMaxName);
        getGame().disableButton(SlotGameScreen.buttonCloseName);
        getGame().disableButton(SlotGameScreen.buttonCollectName);
        getGame().disableButton(SlotGameScreen.buttonUnusedName);
        getGame().setText(SlotGameScreen.balanceLabelName, "" + (getGame().getCoins() / MainGame.creditPrice));
        for (String s : prizeButtonIds) {
            getGame().disableButton(s);
        }
        getGame().setVisible("txt_bonus_win", false);
        getGame().setVisible("lb_bonus_win", false);

        getGame().stopAllSounds();
        getGame().playSoundLooped(SlotMachine.bonusAmbient, true);
        getGame().playSound("santa_bonus_intro_vo_" + picksAllowed + "_gifts");
        // The gift buttons stay disabled until this timer fires, so no pick can arrive during the
        // intro.
        getGame().addTimer(6600, new Callback() {
            @Override
            public void run() {
                getGame().setVisible("txt_santa_left_prize", false);
                getGame().show("txt_pick_n_gifts");
                getGame().show("txt_" + picksAllowed + "_gifts");
                for (String s : prizeButtonIds) {
                    getGame().enableButton(s);
                }
            }
        });
    }

    private void pickPrize(final int index) {
        // Locks all gifts while this pick animates, so a second press cannot start an overlapping
        // pick.
        for (String s : prizeButtonIds) {
            getGame().disableButton(s);
        }
        picksMade++;
        // The prize depends on the pick number, not on which gift was chosen. Pick 1 reads cell 10
        // and pick 3 reads cell 12; a cell value of 5 with a total bet of 20 gives 100.
        final int prizeWin = getGame().getResultCell(firstPickIndex + picksMade - 1) * getGame().getTotalBet();
        bonusWinTotal += prizeWin;

        getGame().playSound("santa_bonus_select_gifts");

        final String prizeLabel = prizeLabelIds[index];
        final Widget prizeWidget = getGame().getWidget(prizeButtonIds[index]);
        final AnimWidget sparkles = getGame().getAnimation(sparklesAnimation);
        // Moves the sparkles to the chosen gift. The finish callback clears itself and hides them.
        sparkles.setPosition(prizeWidget.position);
        sparkles.finishCallback = new Callback() {
            @Override
            public void run() {
                sparkles.finishCallback = null;
                sparkles.visible = false;
            }
        };
        sparkles.play(20);

        // Fades the gift from 1 to 0 over 300 ms, then hides it and resets alpha to 1 so it is
        // opaque if shown again.
        Fade.animate(prizeWidget, 300, 1, 0, new Callback() {
            @Override
            public void run() {
                prizeWidget.visible = false;
                prizeWidget.alpha = 1;

                getGame().setText(prizeLabel, "" + prizeWin);
                getGame().show(prizeLabel);

                getGame().show("txt_bonus_win");
                getGame().setText("lb_bonus_win", "" + bonusWinTotal);
                getGame().show("lb_bonus_win");
                // With 5 picks allowed and 2 made, remaining is 3 and only txt_3_gifts stays
                // visible. At 1 the single-gift prompt shows, and at 0 the win dialog follows
                // after 2000 ms.
                int remaining = picksAllowed - picksMade;
                if (remaining > 1) {
                    for (int i = 2; i <= 5; i++) {
                        getGame().setVisible("txt_" + i + "_gifts", (i == remaining));
                    }
                    for (String s : prizeButtonIds) {
                        getGame().enableButton(s);
                    }
                } else if (remaining == 1) {
                    getGame().setVisible("txt_pick_n_gifts", false);
                    getGame().setVisible("txt_2_gifts", false);
                    getGame().show("txt_pick_1_gift");
                    for (String s : prizeButtonIds) {
                        getGame().enableButton(s);
                    }
                } else {
                    getGame().setVisible("txt_pick_1_gift", false);
                    getGame().addTimer(2000, new Callback() {
                        @Override
                        public void run() {
                            showFinalWin();
                        }
                    });
                }
            }
        });
    }

    private void showFinalWin() {
        getGame().stopAllSounds();
        getGame().playSound("santa_bonus_outro_longer");
        getGame().show("win_dialog");
        getGame().show("win_dialog_txt");
        // The total shown is the pre-bonus win plus the bonus sum.
        getGame().setText("lb_win_before_fs", "" + winBeforeLanmeNo);
        getGame().setText("lb_win_fs", "" + bonusWinTotal);
        getGame().setText("lb_win_total", "" + (winBeforeLanmeNo + bonusWinTotal));
        getGame().show("lb_win_before_fs");
        getGame().show("lb_win_fs");
        getGame().show("lb_win_total");
        getGame().show(continueButtonId);
        getGame().getKeyMap().put(ButtonIds.startKey, SlotGameScreen.buttonStartName);
    }

    @Override
    public void handleMessage(String aString) {
        // Other than the continue button, only gift button ids (compared case-insensitively) start
        // a pick; every other message is ignored.
        if (!continueButtonId.equalsIgnoreCase(aString)) {

            for (int i = 0; i < prizeButtonIds.length; i++) {
                if (prizeButtonIds[i].equalsIgnoreCase(aString)) {
                    pickPrize(i);
                    return;
                }
            }

            return;
        }

        // Continue maps the start key back to the start button, then clears the screen.
        getGame().getKeyMap().put(ButtonIds.startKey, SlotGameScreen.buttonStartName);
        clearAll();
    }

}
