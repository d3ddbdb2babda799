/*
 * Sets up the double-up scene with this game's widget keys and sound names, and keeps the next-win
 * label showing twice the amount at risk. initKeys also writes the line and start button keys into
 * static fields of SuperSlotScene, which other scenes read as well.
 */
package app.slot.game;

import app.client.MainGame;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ComponentBase;
import app.lorrotia.slot.DoubleUpScene;
import app.lorrotia.slot.SuperSlotScene;
import app.ui.AnimWidget;

public class DoubleUpGame extends DoubleUpScene {
    public DoubleUpGame(AbstractGameScreen game) {
        super(game);
    }

    @Override
    public void initKeys() {
        super.initKeys();
        SuperSlotScene.button1LineKey = "button_plus_line";
        SuperSlotScene.button3LineKey = "button_3_line";
        SuperSlotScene.button5LineKey = "button_5_line";
        SuperSlotScene.button7LineKey = "button_7_line";
        SuperSlotScene.button9LineKey = "button_9_line";
        SuperSlotScene.buttonStartName = "button_start";
        doubleWinKey = "intl_doublewin";
        inputWinKey = "int_inputwin";
        balanceKey = "intl_balance";
        doubleStepKey = "doublestep";
        doubleNextWinKey = "intl_doublenextwin";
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
    public void attachChild(ComponentBase child) {
        super.attachChild(child);
        AnimWidget fructAnim = getGame().getAnim("fruct_anim");
        // An animation missing from the loaded scene is skipped.
        if (fructAnim != null){
            fructAnim.frameMillis = 6;
        }
        AnimWidget iceAnim = getGame().getAnim("ice_anim");
        if (iceAnim != null){
            iceAnim.frameMillis = 4;
        }
        getGame().show(doubleNextWinKey);
        // The division comes first: a risk of 305 with a credit price of 10 shows 30 * 2 = 60.
        getGame().setWidgetText(doubleNextWinKey, "" + getGame().getRiskLevel() / MainGame.creditPrice * 2);
    }

    @Override
    public void resetRound() {
        super.resetRound();
        getGame().show(doubleNextWinKey);
    }

    @Override
    public void onRiskLose() {
        // After a loss, both the next win and the current double win read 0.
        super.onRiskLose();
        getGame().setText(doubleNextWinKey, "0");
        getGame().setText(doubleWinKey, "0");
    }
}
