/*
 * Sets up the shared double-up scene for this game by naming its widgets, buttons and sounds, then
 * adjusts labels on attach, reset and loss. initKeys writes the line-button keys into static
 * fields of SuperSlotScene, so the names apply to every scene that reads those fields after this
 * runs.
 */
package elbero;

import app.client.MainGame;
import app.lorrotia.slot.DoubleUpScene;
import app.lorrotia.slot.SuperSlotScene;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ComponentBase;

public class PickBonusLabels extends DoubleUpScene {
    public String totalBetLabel;

    public PickBonusLabels(AbstractGameScreen context) {
        super(context);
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
        doubleWinKey = "intl_inputwin";
        balanceKey = "intl_balance";
        totalBetLabel = "intl_totalbet";
        doubleStepKey = "intl_riskstep";
        doubleNextWinKey = "intl_doubleto";
        selectorKey = "double_anim";
        cardKeyPattern = "d{n}";
        backKeyPattern = "cardback{n}";
        pickKeyPattern = "pick_label{n}";
        deckSizeWithJoker = 52;
    }

    @Override
    public void initSounds() {
        super.initSounds();
        badSound = "b2_loss";
        okSound = "b2_win";
        selectBetSound = "betpress";
    }

    @Override
    public void attachChild(ComponentBase index) {
        super.attachChild(index);
        getGame().findAnim(selectorKey).frameMillis = 4;
        getGame().setVisible(pickKeyPattern, false);
        getGame().setLabel(totalBetLabel, "" + getGame().getTotalBet());
        getGame().show(doubleNextWinKey);
        // Shows the doubled amount in credits: the risk level is divided by creditPrice before
        // doubling, so a risk level of 250 with a creditPrice of 100 shows 4, not 5.
        getGame().setWidgetText(doubleNextWinKey, "" + getGame().getRiskLevel() / MainGame.creditPrice * 2);

        // Hides pick_label1 through pick_label4 by their numbered names.
        for(int i = 1; i <= 4; ++i) {
            getGame().findWidget("pick_label" + i).visible = false;
        }

    }

    @Override
    public void resetRound() {
        super.resetRound();
        // The next-win label is shown again after every reset.
        getGame().show(doubleNextWinKey);
    }

    @Override
    public void onRiskLose() {
        super.onRiskLose();
        // After a lost risk, both the current win and the doubled win read 0.
        getGame().setLabel(doubleWinKey, "0");
        getGame().setLabel(doubleNextWinKey, "0");
    }
}
