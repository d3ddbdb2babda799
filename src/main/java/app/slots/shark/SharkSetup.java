/*
 * Configures the double-up scene for the shark game. initKeys and initSounds run the superclass
 * setup, then replace the shared SuperSlotScene button keys and this scene's label, pattern and
 * sound names. attachChild zeroes the double win, shows the next double-up amount and sets the
 * frame intervals of three background animations. resetRound and onRiskLose show and hide the
 * next-win and loose labels.
 */
package app.slots.shark;

import app.client.MainGame;
import app.lorrotia.slot.SuperSlotScene;
import slot.base.BaseGameStrings;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ComponentBase;

public class SharkSetup extends BaseGameStrings {
    /**
     * Public static names, shared by every instance, of the animations whose frame intervals
     * attachChild sets.
     */
    public static String birdAnim = "birdanim";
    public static String mainAnim = "mainanim";
    public static String waterAnim = "wateranim";

    public SharkSetup(AbstractGameScreen g) {
        super(g);
    }

    @Override
    public void initKeys() {
        super.initKeys();
        // These are static fields, so the new names replace the keys for every user of
        // SuperSlotScene.
        SuperSlotScene.button1LineKey = "button_plus_line";
        SuperSlotScene.button3LineKey = "button_3_line";
        SuperSlotScene.button5LineKey = "button_5_line";
        SuperSlotScene.button7LineKey = "button_7_line";
        SuperSlotScene.button9LineKey = "button_9_line";
        SuperSlotScene.buttonStartKey = "button_start";
        this.doubleWinKey = "intl_doublewin";
        this.doubleStepKey = "intl_doublestep";
        this.doubleToKey = "doubleto_label";
        this.doubleNextWinKey = "intl_doubleto";
        this.pickKeyPattern = "pick{n}";
    }

    @Override
    public void initSounds() {
        super.initSounds();
        this.badSound = "sound_extrloss";
        this.okSound = "sound_openuser";
        this.selectBetSound = "sound_bet";
    }

    @Override
    public void attachChild(ComponentBase p) {
        super.attachChild(p);
        getGame().setLabelText(this.doubleWinKey, "0");
        getGame().showWidget(this.doubleNextWinKey);
        // The next win is twice the current bet in credits, e.g. bet 300 with creditPrice 100
        // shows 6.
        getGame().setLabelText(this.doubleNextWinKey, "" + ((getGame().getCurrentBet() / MainGame.creditPrice) * 2));
        getGame().getAnim(mainAnim).frameMillis = 6;
        getGame().getAnim(birdAnim).frameMillis = 7;
        getGame().getAnim(waterAnim).frameMillis = 3;
    }

    @Override
    public void resetRound() {
        super.resetRound();
        getGame().showWidget(this.doubleNextWinKey);
        getGame().showWidget(this.doubleToKey);
    }

    @Override
    public void onRiskLose() {
        super.onRiskLose();
        // On a lost risk the next-win amount is hidden and the loose label is shown; resetRound
        // shows the next-win and double-to labels again.
        getGame().setWidgetVisible(this.doubleNextWinKey, false);
        getGame().showWidget("loose_label");
        getGame().setLabelText(this.doubleWinKey, "0");
    }
}
