/*
 * Runs a two-stage bonus screen. Each pick message reveals the bonus value for that pick times the
 * total bet and adds it to totalWin; the picks end when the next bonus value is zero. A first
 * multiplier above 1 leads, after two seconds, to a second scene where an idle animation's end
 * starts an animal jump, the flower and a multiplier animation; otherwise the result scene follows
 * directly. The result scene sets the state key to bonus_continue, whose message calls clearAll,
 * which puts the start key back.
 */
package selrodor;

import app.game.gamble.SlotGame;
import app.core.util.ButtonIds;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.screen2.SlotGameScreen;
import app.screen2.ScreenBase;
import app.ui.AnimWidget;
import app.ui.SpriteActor;
import app.game.wheel.AbstractGameScreen;

/**
 * Bonus pick #1
 */
public class SelroDorScreen extends ScreenBase {

    /** The game of this screen: a game of the family. */
    @Override
    public SlotGame getGame() {
        return (SlotGame) game;
    }


    /**
     * Static and shared by all instances; each constructor refills them so that index k holds the
     * names for beer k + 1.
     */
    private static final String[] beerButtonIds = new String[8];
    private static final String[] lbpIds = new String[8];
    private static final String txtOneId = "txt1";
    private static final String txtTwoId = "txt2";
    private static final String bonusEndTextId = "bonus_end_text";
    private static final String collectId = "collect";
    private static final String bonusWinId = "bonus_win";
    private static final String lbBpId = "lb_bp";
    private static final String flowerId = "flower";
    private static final String animFlowerId = "anim_flower";
    private static final String caterpillarIdleId = "caterpillar_idle";
    private static final String ladybugIdleId = "ladybug_idle";
    private static final String caterpillarJumpId = "caterpillar_jump";
    private static final String ladybugJumpId = "ladybug_jump";
    private static final String multiplier5Id = "multiplier5";
    private static final String multiplier7Id = "multiplier7";
    private static final String bonusContinueId = "bonus_continue";

    /**
     * pickCount is also the bonus-value slot read for the latest pick.
     */
    private int pickCount = 0; // number of picks so far
    private int totalWin = 0; // total won by picks so far

    public SelroDorScreen(AbstractGameScreen g) {
        super(g);
        initButtonIds();
    }


    private void initButtonIds() {
        for (int i = 0; i < 8; i++) {
            beerButtonIds[i] = "button_beer_" + (i + 1);
            lbpIds[i] = "lb_bp_" + (i + 1);
        }
    }

    public void attachChild(final ComponentBase parent) {
        getGame().loadScene("BONUS", true);
        getGame().stopAllSounds();
        getGame().playSoundLooped("bonus1_ambient", true);
        getGame().playSound("bonus1_intro_voice");
    }

    // second bonus stage
    private void startBrameVik() {
        getGame().loadScene("BRAMEVIK", true);
        getGame().stopAllSounds();
        getGame().playSoundLooped("bonus2_ambient", true);
        getGame().playSound("bonus2_intro_voice");
        getGame().getAnim(caterpillarIdleId).frameMillis = 10;
        getGame().getAnim(ladybugIdleId).frameMillis = 10;
        getGame().getAnim(caterpillarIdleId).setFinishCallback(new Callback() {
            public void run() {
                jumpAnimals(true); // jump caterpillar
            }
        });
        getGame().getAnim(ladybugIdleId).setFinishCallback(new Callback() {
            public void run() {
                jumpAnimals(false); // jump ladybug
            }
        });
    }

    // play the jump of the selected animal, then reveal the multiplier
    private void jumpAnimals(boolean isCatter) {
        getGame().stopSound("bonus2_intro_voice");
        getGame().playSound(isCatter ? "bonus2_jump2" : "bonus2_jump1");
        getGame().getAnim(caterpillarIdleId).removeClickArea();
        getGame().getAnim(ladybugIdleId).removeClickArea();

        int mpl7 = getGame().getBonusValue(10);
        // Values other than 1, 5 and 7 are read as 5; here the value only chooses which multiplier
        // widget plays.
        if (mpl7 != 5 && mpl7 != 7 && mpl7 != 1) {
            mpl7 = 5; // fall back to 5 for unexpected values
        }

        final SpriteActor flower = (SpriteActor) getGame().getWidget(flowerId);
        final AnimWidget animFlower = getGame().getAnim(animFlowerId);
        final AnimWidget idleWidget = getGame().getAnim(isCatter ? caterpillarIdleId : ladybugIdleId);
        final AnimWidget jumpWidget = getGame().getAnim(isCatter ? caterpillarJumpId : ladybugJumpId);
        final AnimWidget multiplierWidget = getGame().getAnim(mpl7 == 5 ? multiplier5Id : multiplier7Id);

        // Callbacks are set before play so the chain is in place: the flower's end starts the
        // multiplier, whose end waits 2000 ms and calls finishBonus.
        multiplierWidget.finishCallback = new Callback() {
            public void run() {
                getGame().addTimer(2000L, new Callback() {
                    public void run() {
                        finishBonus();
                    }
                });
            }
        };

        animFlower.finishCallback = new Callback() {
            public void run() {
                multiplierWidget.play(10);
            }
        };
        // The idle widget and the static flower are hidden while their animated versions play.
        idleWidget.visible = false;
        jumpWidget.play(20);
        flower.visible = false;
        animFlower.play(20);
    }

    // show the bonus result screen
    private void finishBonus() {
        getGame().loadScene("BONUSRESULT", true);
        getGame().stopAllSounds();
        getGame().playSound("bonus2_outro");
        // Zero bonus values are raised to 1 so they act as x1; e.g. totalWin 40 with slot 10 = 5
        // and slot 11 = 0 shows x5, x1 and 200.
        int mpl7 = Math.max(1, getGame().getBonusValue(10));
        int mpl10 = Math.max(1, getGame().getBonusValue(11));
        // The second multiplier label shows only above x1.
        getGame().setWidgetVisible(lbBpId + "_mpl", mpl10 > 1);
        getGame().setLabelText(lbBpId, totalWin + "");
        getGame().setLabelText("lbs_bp_mpl", "x" + mpl7);
        getGame().setLabelText(lbBpId + "_mpl", "x" + mpl10);
        getGame().setLabelText("lb_total_bp", (totalWin * mpl7 * mpl10) + "");
        // bonus_continue is the message that handleMessage answers with clearAll.
        getGame().getKeyMap().put(ButtonIds.stateKey, bonusContinueId);
    }

    public void clearAll() {
        getGame().getKeyMap().put(ButtonIds.stateKey, SlotGameScreen.buttonStartName); // restore the default state key
        super.clearAll();
        getGame().playSound("button");
    }

    public void handleMessage(String msg) {
        if (bonusContinueId.equalsIgnoreCase(msg)) {
            clearAll();
            return;
        }
        // The last character is the 1-based beer number, so "button_beer_3" gives index 2; a
        // message not ending in a digit makes parseInt throw.
        int beer = Integer.parseInt(msg.substring(msg.length() - 1, msg.length())) - 1;
        getGame().stopSound("bonus1_intro_voice");
        getGame().playSound("bonus1_pick");
        pickCount++;
        // pickCount grows first, so the first pick reads slot 1; e.g. value 4 with total bet 10
        // shows 40 and adds 40 to totalWin.
        int mpl = getGame().getBonusValue(pickCount) * getGame().getTotalBet();
        totalWin += mpl;
        getGame().setWidgetVisible(msg, false);
        getGame().setLabelText(lbpIds[beer], mpl + "");
        getGame().showWidget(lbpIds[beer]);
        getGame().setWidgetVisible(txtOneId, false);
        getGame().showWidget(txtTwoId);
        getGame().showWidget(bonusWinId);
        getGame().setLabelText(lbBpId, totalWin + "");
        getGame().showWidget(lbBpId);
        // This stop rule matches the zero-terminated sum in SelroDorConfig.getTotalWinValue.
        if (getGame().getBonusValue(pickCount + 1) == 0) { // game end
            for (String buttonId : beerButtonIds)
                getGame().setButtonVisible(buttonId, false);
            // Only a first multiplier above 1 opens the second stage; either way the next step
            // waits 2000 ms.
            final boolean showEndText = getGame().getBonusValue(10) > 1;
            getGame().setWidgetVisible(txtTwoId, false);
            getGame().showWidget(showEndText ? bonusEndTextId : collectId);
            getGame().addTimer(2000L, new Callback() {
                public void run() {
                    if (showEndText)
                        startBrameVik(); // flower + animal jump
                    else
                        finishBonus(); // completely finish bonus
                }
            });
        }
    }

}
