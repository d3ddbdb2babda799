/*
 * Double-up scene for this slot, binding the base scene to this game's widget names and sounds and
 * showing the next possible win.
 */
package app.slot.bonus3;

import app.client.MainGame;
import app.game.wheel.ComponentBase;
import app.lorrotia.slot.DoubleUpScene;
import app.lorrotia.slot.SuperSlotScene;
import app.game.wheel.AbstractGameScreen;
import app.ui.AnimWidget;

public class DoubleBonusScreen extends DoubleUpScene {

    public DoubleBonusScreen(AbstractGameScreen m) {
        super(m);
    }

    @Override
    public void attachChild(ComponentBase parent) {
        super.attachChild(parent);
        AnimWidget smokeAnim = getGame().getAnim("smokeanim");
        if(smokeAnim != null) {
            smokeAnim.frameMillis = 5;
        }
        AnimWidget catAnim = getGame().getAnim("catanim");
        if(catAnim != null) {
            catAnim.frameMillis = 5;
        }
        getGame().showElement(doubleNextWinKey);
        // Shows the risk level in credits doubled, with integer division first: risk 250 at
        // creditPrice 100 shows 4. The smoke and cat anims are sped up only when present.
        getGame().setWidgetText(doubleNextWinKey, "" + getGame().getRiskLevel()/ MainGame.creditPrice * 2);
    }

    @Override
    public void initKeys() {
        super.initKeys();

        // These button names are static fields of SuperSlotScene, so they apply to every scene
        // that reads them.
        SuperSlotScene.button1LineKey = "button_plus_line";
        SuperSlotScene.button3LineKey = "button_3_line";
        SuperSlotScene.button5LineKey = "button_5_line";
        SuperSlotScene.button7LineKey = "button_7_line";
        SuperSlotScene.button9LineKey = "button_9_line";

        SuperSlotScene.buttonStartKey = "button_start";
        doubleWinKey = "intl_doublewin";
        inputWinKey = "intl_inputwin";
        balanceKey =  "intl_balance";
        doubleStepKey =  "intl_doublestep";
        doubleNextWinKey =  "intl_doubleto";
        cardKeyPattern =  "d{n}";
        backKeyPattern =  "cardback{n}";
        pickKeyPattern =  "pick{n}";
    }

    @Override
    public void initSounds() {
        super.initSounds();
        badSound = "sound_mentbox";
        okSound = "sound_openuserwin";
        selectBetSound = "sound_bet";
    }

    @Override
    public void resetRound() {
        super.resetRound();
        getGame().showElement(doubleNextWinKey);
    }

    @Override
    public void onRiskLose() {
        super.onRiskLose();
        // After the base handling, the double-win label is forced to 0 and the lose label is
        // shown.
        getGame().setText(doubleWinKey, "0");
        getGame().showElement("loose_label");
    }
}
