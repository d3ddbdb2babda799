/*
 * Runs a pick-a-prize bonus and its optional multiplier stage. attachChild reads the pick count
 * from getPickValue(0), and each prize button press reveals getPickValue(n) times the total bet,
 * adding it to a running total. Once the last pick lands, the value at index totalPicks + 1
 * decides whether the temple stage opens or the outro comes straight away. In the temple stage, a
 * left or right press reveals a multiplier. The outro shows the total times that multiplier times
 * the value at index 11, and its continue press clears the screen.
 */
package app.slot.bonusprize;

import app.game.gamble.SlotGame;
import app.client.MainGame;
import app.core.util.ButtonIds;
import app.core.util.Point;
import scene.action.Fade;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.gui.Widget;
import app.screen2.ScreenBase;
import app.screen2.SlotGameScreen;

public class BonusPrizeScreen extends ScreenBase {

    /** The game of this screen: a game of the family. */
    @Override
    public SlotGame getGame() {
        return (SlotGame) game;
    }


    /**
     * Eight prize buttons and their value labels, paired by index; names end in 1 to 8, which
     * handleMessage relies on to recover the index from the last character.
     */
    private static final String[] buttonPrizeIds = new String[8];
    private static final String[] prizeLabelIds = new String[8];

    private static final String templateOfSun = "temple_of_the_sun";
    private static final String collectText = "collect_text";
    private static final String prizeStaticLabel = "lb_bpstatic";

    private static final String buttonLeft = "button_left";
    private static final String buttonRight = "button_right";

    private static final String bonusContinue = "bonus_continue";


    /**
     * picks counts prize buttons pressed, totalPicks is the number allowed and prizeTotal is the
     * sum already scaled by the bet. choosing blocks new presses while a reveal fades and stays
     * set after the last pick.
     */
    private int picks = 0;
    private int totalPicks = 0;
    private int prizeTotal = 0;
    private boolean choosing = false;

    public BonusPrizeScreen(AbstractGameScreen parent) {
        super(parent);
        initPrizeNames();
    }

    private void initPrizeNames() {
        for (int i = 0; i < 8; i++) {
            buttonPrizeIds[i] = "button_prizes_" + (i + 1);
            prizeLabelIds[i] = "lb_bp_" + (i + 1);
        }
    }

    /**
     * Prize labels start disabled and the running total at 0; totalPicks must be read here before
     * any pick, because lastPick and the stage index totalPicks + 1 both depend on it.
     */
    @Override
    public void attachChild(ComponentBase component) {
        getGame().loadScene("BONUS", true);
        getGame().removeWidget(SlotGameScreen.buttonCollectName);
        getGame().removeWidget(SlotGameScreen.buttonUnusedName);

        getGame().setText(SlotGameScreen.balanceLabelName, "" + getGame().getCoins() / MainGame.creditPrice);
        getGame().stopAllSounds();
        getGame().playSoundLooped("bonus_ambient", true);

        for (String prid : prizeLabelIds) {
            getGame().setWidgetEnabled(prid, false);
        }
        getGame().setText(prizeStaticLabel, "0");

        totalPicks = getGame().getPickValue(0);
    }

    /**
     * Temple stage scene with its own looped ambient sound and two animations started; the left
     * and right buttons then arrive through handleMessage.
     */
    private void showBrameVik() {
        getGame().loadScene("BRAMEVIK", true);

        getGame().removeWidget(SlotGameScreen.buttonCollectName);
        getGame().removeWidget(SlotGameScreen.buttonUnusedName);

        getGame().setText(SlotGameScreen.balanceLabelName, "" + getGame().getCoins() / MainGame.creditPrice);
        getGame().stopAllSounds();
        getGame().playSoundLooped("bonus_2_ambient", true);

        getGame().getAnim("anim1").play(20);
        getGame().getAnim("anim2").restart();
    }

    /**
     * Reveals the stage multiplier under the chosen side. Both side buttons are hidden, the chosen
     * one fades, its label shows x plus the value at index totalPicks + 1, and the outro opens
     * 1000 ms later.
     */
    private void pickMultiplier(boolean left) {
        final int mulPick = getGame().getPickValue(totalPicks + 1);
        final String whichMulLabel = left ? "lb_sb_mpl1" : "lb_sb_mpl2";
        final String mulText = "x" + mulPick;

        getGame().playSound("bonus_2_multiplier_win");
        getGame().setWidgetVisible(buttonLeft, false);
        getGame().setWidgetVisible(buttonRight, false);

        Fade.fadeIn(getGame().getWidget(left ? buttonLeft : buttonRight), 300, 1, 0, new Callback() {
            @Override
            public void run() {
                getGame().setText(whichMulLabel, mulText);
                getGame().showWidget(whichMulLabel);

                getGame().addTimer(1000, new Callback() {
                    @Override
                    public void run() {
                        getGame().setWidgetEnabled(buttonLeft, false);
                        getGame().setWidgetEnabled(buttonRight, false);
                        showBonusOutro(true);
                    }
                });
            }
        });
    }

    /**
     * Fills the outro dialog. Example: prizeTotal 150, a stage value of 3 and a value of 2 at
     * index 11 give a total of 900. The second multiplier label is enabled only when that index-11
     * value exceeds 1. On the collect path the stage value was at most 1, and a 0 is shown as x1.
     */
    private void showBonusOutro(boolean fromBrameVik) {
        getGame().stopAllSounds();
        getGame().playSound(fromBrameVik ? "bonus_2_outro" : "bonus_outro");

        int multi = getGame().getPickValue(totalPicks + 1);
        int wild = getGame().getPickValue(11);

        getGame().setWidgetEnabled("lb_bp_mpl", wild > 1);

        if (0 == multi) {
            multi = 1;
        }

        getGame().setText("lb_bp", "" + prizeTotal);
        getGame().setText("lb_fs_mpl_x", "x" + multi);
        getGame().setText("lb_bp_mpl", "x" + wild);
        getGame().setText("lb_bp_total", "" + (prizeTotal * multi * wild));
        getGame().showWidget("bonus_dialog");
        getGame().showWidget("lb_bp");
        getGame().showWidget("lb_fs_mpl_x");
        getGame().showWidget("lb_bp_total");
        getGame().showWidget(bonusContinue);
        // START now triggers bonusContinue, which handleMessage turns into clearAll.
        getGame().getKeyMap().put(ButtonIds.START, bonusContinue);
    }

    /**
     * START is bound back to the main start button before the inherited clear runs, and the button
     * sound plays afterwards.
     */
    @Override
    public void clearAll() {
        getGame().getKeyMap().put(ButtonIds.START, SlotGameScreen.buttonStartName);
        super.clearAll();
        getGame().playSound("button");
    }

    /**
     * Side buttons and the continue button are checked before the choosing guard, so they still
     * work while a prize reveal is pending or after the last pick.
     */
    @Override
    public void handleMessage(String message) {
        if (buttonLeft.equalsIgnoreCase(message) ||
                buttonRight.equalsIgnoreCase(message)) {
            pickMultiplier(buttonLeft.equalsIgnoreCase(message));
            return;
        }

        if (bonusContinue.equalsIgnoreCase(message)) {
            clearAll();
            return;
        }

        // Any other message is taken as a prize button name, so it must end in a digit.
        if (choosing) return;
        choosing = true;

        getGame().playSound("bonus_1_pick_item");

        // prize buttons end with their 1-based index
        final int index = Integer.parseInt(message.substring(message.length() - 1, message.length())) - 1;
        // Example: with totalPicks 3, the third press sets picks to 3 and makes lastPick true, and
        // a pick value of 5 with a total bet of 10 adds 50.
        picks++;
        final int prize = getGame().getPickValue(picks) * getGame().getTotalBet();
        prizeTotal += prize;
        final boolean lastPick = picks == totalPicks;
        final boolean brameVik = getGame().getPickValue(totalPicks + 1) > 1;

        Fade.fadeIn(getGame().getWidget(message), 300, 1, 0, new Callback() {
            @Override
            public void run() {
                getGame().playSound(!lastPick ? "bonus_1_prize_revealed" :
                        brameVik ? "bonus_temple_icon" : "bonus_collect_icon");
                Widget sym = getGame().getWidget(message);
                sym.visible = false;
                sym.alpha = 1;
                getGame().setText(prizeLabelIds[index], "" + prize);
                getGame().showWidget(prizeLabelIds[index]);

                getGame().setText(prizeStaticLabel, "" + prizeTotal);
                getGame().showWidget(prizeStaticLabel);

                if (lastPick) {
                    for (String prId : buttonPrizeIds) {
                        getGame().setWidgetVisible(prId, false);
                    }

                    // The closing caption, temple or collect text, is placed at the last revealed
                    // label shifted by (-78, -42), and the next stage starts 2000 ms later.
                    Point offPos = getGame().getWidget(prizeLabelIds[index]).position.offset(-78, -42);
                    getGame().getWidget(brameVik ? templateOfSun : collectText).setPosition(offPos);
                    getGame().showWidget(brameVik ? templateOfSun : collectText);
                    getGame().addTimer(2000, new Callback() {
                        @Override
                        public void run() {
                            if (brameVik) {
                                showBrameVik();
                            } else {
                                showBonusOutro(false);
                            }
                        }
                    });
                } else {
                    // Only non-final reveals reopen prize presses.
                    choosing = false;
                }
            }
        });
    }

}
