/*
 * Configures a double-up scene. initKeys and initSounds first run the superclass setup, then
 * overwrite the shared SuperSlotScene button keys and this scene's widget, pattern and sound
 * names. attachChild, resetRound and onRiskLose then drive the widgets those stored names point
 * to.
 */
package app.slots.freespin;

import app.client.MainGame;
import app.lorrotia.slot.DoubleUpScene;
import app.lorrotia.slot.SuperSlotScene;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ComponentBase;

public class FreeSpinSetup extends DoubleUpScene {
    public FreeSpinSetup(AbstractGameScreen g) {
        super(g);
    }

    @Override
    public void initKeys() {
        super.initKeys();
        // These are static fields, so the new names apply to every user of SuperSlotScene, not
        // just this instance.
        SuperSlotScene.button1LineKey = "button_plus_line";
        SuperSlotScene.button3LineKey = "button_3_line";
        SuperSlotScene.button5LineKey = "button_5_line";
        SuperSlotScene.button7LineKey = "button_7_line";
        SuperSlotScene.button9LineKey = "button_9_line";
        SuperSlotScene.buttonStartKey = "button_start";
        balanceKey = "intl_balance";
        doubleWinKey = "intl_doublewin";
        doubleNextWinKey = "intl_doublenextwin";
        selectorKey = "faceanim1";
        // Both selector keys name the same animation.
        selectorAltKey = "faceanim1";
        cardKeyPattern = "d{n}";
        backKeyPattern = "cardback{n}";
        pickKeyPattern = "pick{n}";
    }

    @Override
    public void initSounds() {
        super.initSounds();
        badSound = "b2_lose";
        okSound = "b2_win";
        selectBetSound = "betpress";
    }

    @Override
    public void attachChild(ComponentBase p) {
        super.attachChild(p);
        getGame().showWidget(doubleNextWinKey);
        // The next double-up win is the current bet in credits times two; integer division drops
        // any fraction, e.g. bet 250 with creditPrice 100 gives 2 credits, shown as 4.
        getGame().setLabelText(doubleNextWinKey, "" + (getGame().getCurrentBet() / MainGame.creditPrice) * 2);
        String name = "intl_totalbet";
        getGame().showWidget(name);
        getGame().setLabelText(name, "" + getGame().getTotalBet());
        getGame().getAnim(selectorKey).frameMillis = 5;
    }

    @Override
    public void resetRound() {
        super.resetRound();
        getGame().showWidget(doubleNextWinKey);
    }

    @Override
    public void onRiskLose() {
        super.onRiskLose();
        // Both labels are zeroed after the superclass has handled the loss, so these values
        // replace anything it wrote.
        getGame().setLabelText(doubleNextWinKey, "0");
        getGame().setLabelText(doubleWinKey, "0");
    }
}
