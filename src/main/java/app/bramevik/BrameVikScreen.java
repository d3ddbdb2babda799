/*
 * Configures the double-up scene for this game by naming its buttons, labels, card widgets and
 * sounds. When the scene attaches, and again on each round reset, it shows the doubling target of
 * twice the bet in credits. A lost risk zeroes the double-win label and shows the loss label.
 */
package app.bramevik;

import app.lorrotia.slot.SuperSlotScene;
import app.lorrotia.slot.DoubleUpScene;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ComponentBase;
import app.client.MainGame;

public class BrameVikScreen extends DoubleUpScene {

    public BrameVikScreen(AbstractGameScreen g) {
        super(g);
    }

    @Override
    public void initKeys() {
        super.initKeys();


// Button lines
        SuperSlotScene.button1LineKey = "button_plus_line";
        // These names are static fields of SuperSlotScene, so the assignments change them for
        // every user of that class. The 3-line and 7-line names match the messages
        // BrameVikController acts on.
        SuperSlotScene.button3LineKey = "button_3_line";
        SuperSlotScene.button5LineKey = "button_5_line";
        SuperSlotScene.button7LineKey = "button_7_line";
        SuperSlotScene.button9LineKey = "button_9_line";

// Start button
        SuperSlotScene.buttonStartName = "button_start";

// Labels
        this.doubleWinKey = "intl_doublewin";
        this.inputWinKey = "intl_inputwin";
        this.balanceKey = "intl_balance";
        this.doubleStepKey = "intl_doublestep";
        this.doubleToKey = "intl_doubleto";

// Card visuals
        this.cardKeyPattern = "d{n}";
        this.backKeyPattern = "cardback{n}";
        this.pickKeyPattern = "pick{n}";

        this.deckSizeWithJoker = 52;
    }

    @Override
    public void initSounds() {
        super.initSounds();
// Sound overrides
        this.badSound = "sound_extrloss";
        // The loss and bet sounds are the same ones the controller's second stage plays.
        this.okSound = "sound_win";
        this.selectBetSound = "sound_bet";
    }

    @Override
    public void attachChild(ComponentBase service) {
        super.attachChild(service);
        getGame().showWidget(this.doubleToKey);
        // The target is the bet in whole credits doubled, so a bet of 250 at a credit price of 100
        // shows 4.
        getGame().setText(this.doubleToKey, "" + ((getGame().getBetAmount() / MainGame.creditPrice) * 2));
    }

    @Override
    public void resetRound() {
        super.resetRound();
        getGame().showWidget(this.doubleToKey);
    }

    @Override
    public void onRiskLose() {
        super.onRiskLose();
        getGame().setText(this.doubleWinKey, "0");
        getGame().showWidget("loose_label");
    }

}
