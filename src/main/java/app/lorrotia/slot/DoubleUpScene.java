/*
 * Runs the double-up round that follows a win. It loads the DOUBLE scene and shows the current
 * win, the step and the dealer card. The player picks one of four face-down cards with the 3/5/7/9
 * line buttons or, on Android, by tapping a card back. Each pick goes to the host through
 * requestRisk, and its callback reads game.riskBonus to branch to the draw, lose or win handler.
 * Those handlers reveal the picked card, show all four picks after a delay, and, except on a loss,
 * start the next step through resetRound. The start button instead ends the round through
 * requestRiskEnd.
 */
package app.lorrotia.slot;

import app.client.GameRegistry;
import app.client.MainGame;
import app.core.util.ButtonIds;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.gui.Widget;
import app.screen2.IdleState;
import app.screen2.SlotGameScreen;
import app.ui.AnimWidget;
import app.ui.SpriteActor;

import java.util.Random;

public class DoubleUpScene extends IdleState {

    /**
     * Dealer card number, copied from game.riskValue on attach and on each reset; it fills the {n}
     * of cardKeyPattern.
     */
    int pickedCard;
    /**
     * Win in credits, doubled by each won pick.
     */
    int winAmount;
    /**
     * Step shown in the doublestep label; it starts at game.riskTries + 1 and rises by one per
     * resetRound.
     */
    int stepNumber;
    /**
     * Chosen slot, 1 to 4; getSelectedCardValue throws on any other value, so selectCard must set
     * it before a result handler runs.
     */
    int selectedCard;
    boolean riskWon = false;
    public String okSound;
    public String badSound;
    public String selectBetSound;
    public String balanceKey;
    public String inputWinKey;
    public String doubleWinKey;
    public String doubleStepKey;
    public String doubleNextWinKey;
    public String doubleToKey;
    public String riskKey;
    /**
     * Widget-key patterns whose {n} is replaced by a card number or a slot number.
     */
    public String cardKeyPattern;
    public String backKeyPattern;
    public String pickKeyPattern;
    public String selectorKey;
    public String selectorAltKey;
    /**
     * Static, so the values written by initKeys are shared by every instance.
     */
    public static int cardsPerSuit;
    public static int deckSize;
    public static int deckSizeWithJoker;
    protected Random random = new Random();

    /**
     * The order matters: initKeys must run before mapKeys, because mapKeys reads the static button
     * names that initKeys assigns.
     */
    public DoubleUpScene(AbstractGameScreen stage) {
        super(stage);
        winAmount = 0;
        stepNumber = 1;

        initSounds();
        initKeys();
        mapKeys();
    }

    /**
     * Binds the hardware button ids to widget names in the game's key map, so a physical press
     * arrives in handleMessage as that name.
     */
    public void mapKeys(){
        getGame().getKeyMap().put(ButtonIds.BUTTON_START,SlotGameScreen.buttonStartName);
        getGame().getKeyMap().put(ButtonIds.BUTTON_1_LINE,SuperSlotScene.button1LineKey);
        getGame().getKeyMap().put(ButtonIds.BUTTON_3_LINE,SuperSlotScene.button3LineKey);
        getGame().getKeyMap().put(ButtonIds.BUTTON_5_LINE,SuperSlotScene.button5LineKey);
        getGame().getKeyMap().put(ButtonIds.BUTTON_7_LINE,SuperSlotScene.button7LineKey);
        getGame().getKeyMap().put(ButtonIds.BUTTON_9_LINE,SuperSlotScene.button9LineKey);
    }

    public void initSounds(){
        okSound = "snd_ok";
        badSound = "snd_bad";
        selectBetSound = "snd_selectbet";
    }

    /**
     * Writes static names on SuperSlotScene and SlotGameScreen, so the change reaches every reader
     * of those fields. selectorKey and selectorAltKey get the same name here.
     */
    public void initKeys(){
        SuperSlotScene.button1LineKey = "button_1l";
        SuperSlotScene.button3LineKey = "button_3l";
        SuperSlotScene.button5LineKey = "button_5l";
        SuperSlotScene.button7LineKey = "button_7l";
        SuperSlotScene.button9LineKey = "button_9l";
        SlotGameScreen.buttonStartName = "button_start";
        selectorKey = "selector";
        selectorAltKey = "selector";
        balanceKey = "balance";
        inputWinKey =  "intl_inputwin";
        doubleWinKey = "doublewin";
        doubleStepKey = "doublestep";
        doubleNextWinKey = "doublenextwin";
        doubleToKey = "double_to";
        riskKey = "risk";
        cardKeyPattern = "karta_0_{n}";
        backKeyPattern = "back{n}";
        pickKeyPattern = "pick{n}";
        deckSize = 52;
        deckSizeWithJoker = 53;
        cardsPerSuit = 13;
    }

    @Override
    public void attachChild(ComponentBase model) {
        game.loadScene("DOUBLE", true);

        getGame().hideWidget("button_close");
        getGame().hideWidget("button_max");
        getGame().setWidgetVisible(doubleNextWinKey, false);

        // Integer division to credits, for example a risk level of 250 with a creditPrice of 10
        // gives 25; any remainder is dropped.
        winAmount = getGame().getRiskLevel() / MainGame.creditPrice;
        getGame().setWidgetText(inputWinKey, "" + winAmount);
        getGame().setWidgetText(balanceKey, "" + getGame().getCoins() / MainGame.creditPrice);

        updateWinLabel();

        // Hides both selectors, then shows only the one chosen by total bet (the alt key at 10 or
        // more) at frame 1.
        getGame().setWidgetVisible(selectorKey, false);
        getGame().setWidgetVisible(selectorAltKey, false);
        AnimWidget a = getGame().findAnimation((getGame().getTotalBet() >= 10 ? selectorAltKey : selectorKey));
        if (null != a) {
            a.visible = true;
            a.frameIndex = 1;
        }

        pickedCard = game.riskValue;

        // For example, riskTries 2 shows step 3.
        stepNumber = game.riskTries + 1;
        updateStepLabel();

        // show big card
        getGame().showWidget(cardKeyPattern.replace("{n}", "" + pickedCard));
    }

    public void updateWinLabel() {
        getGame().setWidgetText(doubleWinKey, "" + winAmount);
    }

    public void updateStepLabel() {
        getGame().setWidgetText(doubleStepKey, "" + stepNumber);
    }

    /**
     * The line-button checks call equalsIgnoreCase on action, so action must not be null. The
     * Android card-back names are only matched on that platform.
     */
    @Override
    public void handleMessage(String action) {
        if (GameRegistry.platform == GameRegistry.Platform.Android) {
            if ("btn_cardback1".equals(action)) selectCard(1);
            if ("btn_cardback2".equals(action)) selectCard(2);
            if ("btn_cardback3".equals(action)) selectCard(3);
            if ("btn_cardback4".equals(action)) selectCard(4);
        }

        // The 3, 5, 7 and 9 line buttons map to slots 1 through 4.
        if (action.equalsIgnoreCase(SuperSlotScene.button3LineKey))
            selectCard(1);
        if (action.equalsIgnoreCase(SuperSlotScene.button5LineKey))
            selectCard(2);
        if (action.equalsIgnoreCase(SuperSlotScene.button7LineKey))
            selectCard(3);
        if (action.equalsIgnoreCase(SuperSlotScene.button9LineKey))
            selectCard(4);

        if (action.equalsIgnoreCase(SlotGameScreen.buttonStartName)) {
            startRiskDouble();
        }
    }

    /**
     * Disables input before asking the host to end the risk. The callback shows the turn screen's
     * buttons, then queues their disabling on that screen.
     */
    private void startRiskDouble() {
        setButtonsEnabled(false);
        game.requestRiskEnd(new Callback() {
            @Override
            public void run() {
                riskWon = true;
                final SlotGameScreen screen = getGame().getTurnScreen();
                screen.showButtons();
                screen.queueAction(new Callback() {
                    @Override
                    public void run() {
                        screen.disableButtons();
                    }
                });
            }
        });
    }

    /**
     * Buttons are disabled at once so no second pick can be sent while a request is pending; only
     * resetRound enables them again.
     */
    public void selectCard(int selection) {
        setButtonsEnabled(false);
        this.selectedCard = selection;

        getGame().playSound(selectBetSound);
        revealCard(selection);
    }

    /**
     * The callback maps game.riskBonus -1 to a draw, 0 to a loss and 1 to a win; any other value
     * throws.
     */
    public void revealCard(int selection) {
        game.requestRisk(selection, new Callback() {
            @Override
            public void run() {
                switch (game.riskBonus) {
                    case -1:
                        onRiskDraw();
                        break;
                    // fail
                    case 0:
                        riskWon = false;
                        onRiskLose();
                        break;
                    // success
                    case 1:
                        riskWon = true;
                        onRiskWin();
                        break;
                    default:
                        throw new RuntimeException("unknown risk result: " + game.riskBonus);
                }
            }
        });
    }

    /**
     * Copies the face sprite "karta_0_{cardNumber}" onto the back sprite "back{selection}". For
     * example, selection 2 with card 14 copies karta_0_14 into back2. If either widget is missing
     * or is not a SpriteActor, it returns without change.
     */
    public void updateCardView(int selection, int cardNumber) {
        Widget w = getGame().getWidget(cardKeyPattern.replace("{n}", "" + cardNumber));
        if (w == null || !(w instanceof SpriteActor)) return;
        SpriteActor mdl = (SpriteActor) w;

        w = getGame().getWidget(backKeyPattern.replace("{n}", "" + selection));
        if (w == null || !(w instanceof SpriteActor)) return;

        SpriteActor mdlc = (SpriteActor) w;
        mdlc.copyFrom(mdl);
    }

    /**
     * Reads the card value behind the chosen slot from the game's pickValue1 to pickValue4.
     */
    protected int getSelectedCardValue(){
        switch (selectedCard){
            case 1: return game.pickValue1;
            case 2: return game.pickValue2;
            case 3: return game.pickValue3;
            case 4: return game.pickValue4;
            default: throw new RuntimeException("invalid selected " + selectedCard);
        }
    }

    public void onRiskWin() {
        // Doubling in place, for example 25 becomes 50, and the next-win label below then shows
        // 100.
        winAmount += winAmount;
        updateWinLabel();
        updateCardView(selectedCard, getSelectedCardValue());
        getGame().showWidget(pickKeyPattern.replace("{n}", "" + selectedCard));

        getGame().playSound(okSound);

        getGame().setWidgetVisible(riskKey, false);
        getGame().showWidget(doubleToKey);
        getGame().showWidget(doubleNextWinKey);
        getGame().setWidgetText(doubleNextWinKey, "" + (winAmount * 2));

        // After the shorter delay the other three cards are revealed; after the longer one the
        // next step begins.
        getGame().addTimer(1000, new Callback() {
            @Override
            public void run() {
                showPickedCards();
            }
        });

        getGame().addTimer(3000, new Callback() {
            @Override
            public void run() {
                resetRound();
            }
        });
    }

    /**
     * Unlike win and draw, no resetRound is scheduled here, so the buttons disabled in selectCard
     * are left disabled by this handler.
     */
    public void onRiskLose() {
        updateCardView(selectedCard, getSelectedCardValue());
        getGame().showWidget(pickKeyPattern.replace("{n}", "" + selectedCard));
        getGame().playSound(badSound);

        getGame().addTimer(1000, new Callback() {
            @Override
            public void run() {
                showPickedCards();
            }
        });

        getGame().addTimer(2500, new Callback() {
            @Override
            public void run() {
                getGame().getTurnScreen();
            }
        });
    }

    /**
     * Same sequence as a win, but winAmount and the next-win labels are left untouched.
     */
    public void onRiskDraw() {
        updateCardView(selectedCard, getSelectedCardValue());
        getGame().showWidget(pickKeyPattern.replace("{n}", "" + selectedCard));
        getGame().playSound(okSound);

        getGame().addTimer(1000, new Callback() {
            @Override
            public void run() {
                showPickedCards();
            }
        });

        getGame().addTimer(3000, new Callback() {
            @Override
            public void run() {
                resetRound();
            }
        });
    }

    /**
     * Reveals all four slots, each from its own pickValue.
     */
    public void showPickedCards(){
        updateCardView(1, game.pickValue1);
        updateCardView(2, game.pickValue2);
        updateCardView(3, game.pickValue3);
        updateCardView(4, game.pickValue4);
    }

    /**
     * Covers the four pick buttons and start; the 1-line button is not touched.
     */
    public void setButtonsEnabled(boolean b) {
        getGame().setButtonEnabled(SuperSlotScene.button3LineKey, b);
        getGame().setButtonEnabled(SuperSlotScene.button5LineKey, b);
        getGame().setButtonEnabled(SuperSlotScene.button7LineKey, b);
        getGame().setButtonEnabled(SuperSlotScene.button9LineKey, b);
        getGame().setButtonEnabled(SlotGameScreen.buttonStartName, b);
    }

    /**
     * Turns the backs face-down again with reload, hides the pick markers and every face card,
     * then shows the new dealer card and enables input.
     */
    public void resetRound() {
        stepNumber++;
        updateStepLabel();

        for (int i = 0; i <= 4; i++) {
            Widget w = getGame().getWidget(backKeyPattern.replace("{n}", "" + i));
            if (w != null && w instanceof SpriteActor) {
                SpriteActor m = (SpriteActor) w;
                m.reload();
            }

            getGame().setWidgetVisible(pickKeyPattern.replace("{n}", "" + i), false);

            // Inclusive bound, so keys karta_0_0 through karta_0_52 (53 keys) are hidden.
            for (int j = 0; j <= deckSize; j++)
                getGame().setWidgetVisible(cardKeyPattern.replace("{n}", "" + j), false);
        }

        // riskValue is read again, so the dealer card shown follows the host's latest value.
        pickedCard = game.riskValue;

        getGame().showWidget(cardKeyPattern.replace("{n}", "" + pickedCard));
        getGame().setWidgetVisible(doubleNextWinKey, false);
        getGame().setWidgetVisible(doubleToKey, false);
        getGame().showWidget(riskKey);
        setButtonsEnabled(true);
    }
}
