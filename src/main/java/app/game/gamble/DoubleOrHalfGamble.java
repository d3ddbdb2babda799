/*
 * Runs a double-or-half card gamble on a slot win, counting in credits (money divided by
 * MainGame.creditPrice). attachChild splits the amount into a banked part, betAmount, and a part
 * at risk, pendingScore. The double or half button reveals the dealer card in slot 0, and picking
 * one of slots 1 to 4 sends the choice to the game through requestRisk. That callback hands the
 * result to showResult, which after a two-second delay either ends the gamble through finishRound
 * or doubles or keeps the stake and loops back to resetRound. Take pays betAmount plus
 * pendingScore and returns the screen to its ready state.
 */
package app.game.gamble;

import app.game.wheel.Callback;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ComponentBase;
import app.core.util.ButtonIds;
import app.client.MainGame;
import app.gui.Widget;
import app.screen2.SlotGameScreen;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class DoubleOrHalfGamble extends app.screen2.IdleState {

    /**
     * Widget and sound ids, static and so shared by every instance: each construction sets them
     * again through initGambleIds and initLabelIds, then lets adoptLabelIds replace some of them.
     */
    public static String[] gambleWinIds;
    public static String loseCardId;
    public static String cardTurnId;
    public static String buttonId;
    public static String labelDoubleBet;
    public static String labelDoubleWin;
    public static String labelDoubleBank;
    public static String labelDoubleToWin;
    public static String labelDoubleToHalf;
    public static String labelBalance;
    public static String cardBigPrefix;
    public static String[] cardBackIds;
    public static String labelPlayerPrefix;
    public static String takeButtonId;
    public static String doubleButtonId;
    public static String halfButtonId;
    public static final int CARDS_PER_SUIT = 13;
    public static final int CARD_COUNT = 52;
    /**
     * Banked credits, paid by finishRound whatever the outcome; offerHalf adds to it in half mode.
     */
    protected int betAmount;
    /**
     * Credits at risk: doubled on a win, zeroed on a loss, unchanged on a draw.
     */
    protected int pendingScore;
    /**
     * Dealer card index taken from game.dealerCard, shown in slot 0 by offerHalf.
     */
    protected int riskValueSaved;
    /**
     * The slot from 1 to 4 the player picked; showResult shows the player label with this number.
     */
    protected int riskIndex;
    /**
     * Wins so far, used by showResult to step through gambleWinIds.
     */
    protected int riskTries;
    protected boolean halfMode = false;
    protected final Set<Integer> usedCards = new HashSet<Integer>();
    protected Random random = new Random();

    /** The game of the risk screen: a game of the family. */
    protected SlotGame game;

    {
        // Instance initializers run right after super(o) returns, so game holds the narrowed
        // superclass game before the constructor body calls the init methods.
        game = (SlotGame) super.game;
    }

    @Override
    public SlotGame getGame() {
        return game;
    }

    /**
     * Order matters: initLabelIds sets defaults that adoptLabelIds may replace, and initWinIds
     * binds keys to cardBackIds only once they exist.
     */
    public DoubleOrHalfGamble(AbstractGameScreen o) {
        super(o);
        initGambleIds();
        initLabelIds();
        adoptLabelIds();
        initWinIds();
    }

    /**
     * Five win sound ids, gamble_win1 to gamble_win5, picked in turn by showResult.
     */
    protected void initGambleIds() {
        gambleWinIds = new String[5];
        for (int i = 0; i < 5; i++) {
            gambleWinIds[i] = "gamble_win" + (i + 1);
        }
        loseCardId = "lose_card";
        cardTurnId = "card_turn";
        buttonId = "button";
    }

    /**
     * cardBackIds has five entries: index 0 is the dealer slot filled by offerHalf, indexes 1 to 4
     * are the slots the player can pick.
     */
    protected void initLabelIds() {
        takeButtonId = "button_take";
        doubleButtonId = "button_double";
        halfButtonId = "button_half";
        labelDoubleBet = "lb_double_bet";
        labelDoubleWin = "lb_double_win";
        labelDoubleBank = "lb_double_bank";
        labelDoubleToWin = "lb_double_to_win";
        labelDoubleToHalf = "lb_double_to_half_win";
        labelBalance = "lb_balance";
        cardBigPrefix = "card_big_";
        cardBackIds = new String[5];
        for (int i = 0; i < 5; i++) {
            cardBackIds[i] = "cardback" + (i + 1);
        }
        labelPlayerPrefix = "lb_player_";
    }

    @Override
    public void attachChild(ComponentBase p) {
        game.showLayout("DOUBLE", true);
        getGame().setVisible(labelDoubleBank, false);
        getGame().playSound(SlotMachine.ambient, true);
        // setChoiceButtons covers the four pickable card backs; they stay off until offerHalf has
        // revealed the dealer card.
        setChoiceButtons(false);
        getGame().disableButton("button_close");
        getGame().disableButton("button_max");
        getGame().disableButton("button_kassa");
        getGame().disableButton("button_collect");
        getGame().setText(labelBalance, "" + getGame().getBalance() / MainGame.creditPrice);
        // Integer division drops any remainder below one credit price, e.g. a win of 95 at
        // creditPrice 10 gives 9 credits.
        pendingScore = getGame().getWin() / MainGame.creditPrice;
        betAmount = getGame().bank / MainGame.creditPrice;
        resetRound();
    }

    protected void showRiskCards() {
        getGame().setText(labelDoubleBet, "" + pendingScore);
        getGame().setText(labelDoubleBank, "" + betAmount);
        // The bank label is hidden on entry and shown only once something is banked.
        if (betAmount > 0) {
            getGame().show(labelDoubleBank);
        }
        getGame().setText(labelDoubleToWin, "" + (pendingScore * 2));
        // Before a choice the half label shows one and a half times the stake, e.g. pendingScore 5
        // gives 10 to win and 15 / 2 = 7 for half; offerHalf overwrites it once half is chosen.
        getGame().setText(labelDoubleToHalf, "" + (pendingScore * 3 / 2));
    }

    protected void showMessage(String s) {
        getGame().setVisible(labelDoubleWin, true);
        getGame().setText(labelDoubleWin, s);
    }

    /**
     * Button and key messages arrive here by id, compared without case; double and half differ
     * only in halfMode, which offerHalf and pickRisk read.
     */
    @Override
    public void handleMessage(String s) {
        if (takeButtonId.equalsIgnoreCase(s)) {
            getGame().playSound(buttonId);
            collectDouble();
        } else if (doubleButtonId.equalsIgnoreCase(s)) {
            getGame().playSound(buttonId);
            halfMode = false;
            offerHalf();
        } else if (halfButtonId.equalsIgnoreCase(s)) {
            getGame().playSound(buttonId);
            halfMode = true;
            offerHalf();
        } else {
            // Index 0 is skipped because it is the dealer slot; a match disables every button, so
            // only one pick reaches the game per round.
            for (int i = 1; i <= 4; i++) {
                if (cardBackIds[i].equalsIgnoreCase(s)) {
                    setRiskButtons(false);
                    riskIndex = i;
                    pickRisk(riskIndex);
                    return;
                }
            }
        }
    }

    protected void collectDouble() {
        // Buttons go off at once so no second press can arrive before the scheduled finishRound
        // runs.
        setRiskButtons(false);
        game.schedule(new Callback() {
            @Override
            public void run() {
                finishRound();
            }
        });
    }

    protected void finishRound() {
        getGame().clearAll();
        // Example: betAmount 4, pendingScore 6 and creditPrice 10 pay 100 into the balance, which
        // also becomes the last win.
        int i = (betAmount + pendingScore) * MainGame.creditPrice;
        getGame().setLastWin(i);
        getGame().setBalance(getGame().getBalance() + i);
        SlotGameScreen a_ = getGame().getScreen();
        a_.setState(a_.readyState);
        game.disableButton(SlotMachine.buttonRisk);
    }

    /**
     * Turns off take, double and half, shows the dealer card in slot 0, then enables the four
     * picks.
     */
    protected void offerHalf() {
        setCardButtons(false);
        riskValueSaved = game.dealerCard;
        revealCard(0, riskValueSaved);
        showMessage("PICK A HIGHER CARD");
        getGame().setVisible(labelDoubleToHalf, halfMode);
        getGame().setVisible(labelDoubleToWin, !halfMode);
        if (halfMode) {
            // half of the win goes to the bank, the rest is at risk
            betAmount += (pendingScore - pendingScore / 2);
            // Example: pendingScore 7 banks 7 - 3 = 4 and leaves 3 at risk, so an odd credit goes
            // to the bank.
            pendingScore /= 2;
            showRiskCards();
            // In half mode the half label shows double the reduced stake, replacing the figure
            // showRiskCards just wrote.
            game.setText(labelDoubleToHalf, "" + (pendingScore * 2));
        }
        setChoiceButtons(true);
    }

    /**
     * The game settles the pick through a callback that reads game.dealerCard and
     * game.gambleResult, where 1 is a win, 0 a loss and -1 a draw; any other value throws.
     */
    protected void pickRisk(int choice) {
        game.requestRisk(choice, halfMode ? "half" : "double", new Callback() {
            @Override
            public void run() {
                riskValueSaved = game.dealerCard;
                if (game.gambleResult == 1) {
                    showResult(Outcome.WIN);
                } else if (game.gambleResult == 0) {
                    showResult(Outcome.LOSE);
                    // The stake is zeroed after showResult has built its label, and finishRound
                    // runs only from showResult's delayed callback, so a loss pays just betAmount.
                    pendingScore = 0;
                } else if (game.gambleResult == -1) {
                    showResult(Outcome.DRAW);
                } else {
                    throw new RuntimeException("uknown risk result : " + game.gambleResult);
                }
            }
        });
    }

    protected void showResult(final Outcome outcome) {
        String cardId = "";
        String label = "";
        switch (outcome) {
            case WIN:
                String[] winIds = gambleWinIds;
                int index;
                // Each win takes the next of the five win sounds; once riskTries reaches 5, every
                // win plays gamble_win5.
                if (riskTries < gambleWinIds.length) {
                    index = riskTries++;
                } else {
                    index = gambleWinIds.length - 1;
                }
                cardId = winIds[index];
                // The label shows the doubled stake before the delayed callback actually doubles
                // pendingScore.
                label = "YOU WIN " + pendingScore * 2;
                break;
            case LOSE:
                cardId = loseCardId;
                // A layout with its own dealer-wins widget shows it and leaves the text label
                // empty; otherwise the text is used.
                if (getGame().findWidget("win_info_dealer_wins") != null) {
                    getGame().show("win_info_dealer_wins");
                    break;
                } else {
                    label = "DEALER WINS";
                }
                break;
            case DRAW:
                label = "DRAW";
                break;
        }
        // cardId names a sound, not a widget.
        getGame().playSound(cardId);
        showMessage(label);
        getGame().playSound(cardTurnId);
        getGame().show(labelPlayerPrefix + riskIndex);
        // All four risk cards are revealed, not only the picked one.
        showRiskCardsEnd();
        getGame().delay(2000L, new Callback() {
            @Override
            public void run() {
                // A loss ends the gamble; a win doubles the stake and a draw keeps it, and both
                // start a new round.
                if (outcome == Outcome.LOSE) {
                    setRiskButtons(false);
                    finishRound();
                } else {
                    if (outcome == Outcome.WIN) {
                        pendingScore += pendingScore;
                    }
                    resetRound();
                }
            }
        });
    }

    protected void showRiskCardsEnd() {
        revealCard(1, game.riskCard1);
        revealCard(2, game.riskCard2);
        revealCard(3, game.riskCard3);
        revealCard(4, game.riskCard4);
    }

    /**
     * Card index 0 to 51 maps to widget card_big_01 to card_big_52; the face moves onto the card
     * back's position only if both widgets exist, but the back is hidden either way.
     */
    protected void revealCard(int buttonIdx, int cardIdx) {
        usedCards.add(cardIdx);
        String label = cardBackIds[buttonIdx];
        String cardName = cardBigPrefix + String.format("%02d", cardIdx + 1);
        Widget r = getGame().findWidget(label);
        Widget r2 = getGame().findWidget(cardName);
        getGame().setVisible(label, false);
        if (r2 != null && r != null) {
            r2.setPosition(r.position);
            getGame().show(cardName);
        }
    }

    protected void resetRound() {
        for (int i = 0; i < 5; i++) {
            getGame().show(cardBackIds[i]);
            getGame().setVisible(labelPlayerPrefix + i, false);
        }
        // Hides all 52 face widgets that revealCard may have shown.
        for (int i = 1; i <= 52; i++) {
            getGame().setVisible(cardBigPrefix + String.format("%02d", i), false);
        }
        usedCards.clear();
        getGame().show(labelDoubleToWin);
        getGame().show(labelDoubleToHalf);
        showMessage("CHOOSE DOUBLE OR DOUBLE HALF");
        showRiskCards();
        setCardButtons(true);
        // At one credit, half would bank it all and leave 0 at risk, so the half button is turned
        // off.
        if (pendingScore == 1) {
            getGame().disableButton(halfButtonId);
        }
    }

    /**
     * Start takes the win and hold keys 1 to 4 pick card backs 1 to 4; this runs after
     * adoptLabelIds, so the bindings use the final ids.
     */
    protected void initWinIds() {
        getGame().getKeyBindings().put(ButtonIds.START, takeButtonId);
        getGame().getKeyBindings().put(ButtonIds.HOLD_1, cardBackIds[1]);
        getGame().getKeyBindings().put(ButtonIds.HOLD_2, cardBackIds[2]);
        getGame().getKeyBindings().put(ButtonIds.HOLD_3, cardBackIds[3]);
        getGame().getKeyBindings().put(ButtonIds.HOLD_4, cardBackIds[4]);
    }

    /**
     * Covers every button the gamble uses: the four picks plus take, double and half.
     */
    protected void setRiskButtons(boolean enabled) {
        getGame().setEnabled(cardBackIds[1], enabled);
        getGame().setEnabled(cardBackIds[2], enabled);
        getGame().setEnabled(cardBackIds[3], enabled);
        getGame().setEnabled(cardBackIds[4], enabled);
        getGame().setEnabled(takeButtonId, enabled);
        getGame().setEnabled(doubleButtonId, enabled);
        getGame().setEnabled(halfButtonId, enabled);
    }

    protected void setCardButtons(boolean enabled) {
        getGame().setEnabled(takeButtonId, enabled);
        getGame().setEnabled(doubleButtonId, enabled);
        getGame().setEnabled(halfButtonId, enabled);
    }

    protected void setChoiceButtons(boolean enabled) {
        getGame().setEnabled(cardBackIds[1], enabled);
        getGame().setEnabled(cardBackIds[2], enabled);
        getGame().setEnabled(cardBackIds[3], enabled);
        getGame().setEnabled(cardBackIds[4], enabled);
    }

    protected enum Outcome {
        WIN,
        LOSE,
        DRAW
    }

    // The names some games give the ids above when they set them in initLabelIds.

    protected String cardPrefix;
    protected String cardLabelPrefix;
    protected String messageLabelId;
    protected String labelMsgId;
    protected String lbMsg;
    protected String msgLabelId;
    protected String messageLabel;
    protected String messageLabelName;
    protected String labelMessageName;
    protected String playerLabelPrefix;
    protected String playerPrefix;
    protected String playerIdPrefix;
    protected String gambleLoseId;
    /** The first of the players' labels: the prefix they are numbered from. */
    protected String firstPlayerCell;

    /** Takes the ids a game set under its own names. */
    protected void adoptLabelIds() {
        // Within each group a later non-null name overwrites an earlier one, so the last one set
        // wins; a group of nulls keeps the default from initLabelIds.
        String[] cards = { cardPrefix, cardLabelPrefix };
        for (String s : cards) {
            if (s != null) {
                cardBigPrefix = s;
            }
        }
        String[] messages = { messageLabelId, labelMsgId, lbMsg, msgLabelId, messageLabel, messageLabelName, labelMessageName };
        for (String s : messages) {
            if (s != null) {
                labelDoubleWin = s;
            }
        }
        String[] players = { playerLabelPrefix, playerPrefix, playerIdPrefix };
        for (String s : players) {
            if (s != null) {
                labelPlayerPrefix = s;
            }
        }
        if (gambleLoseId != null) {
            loseCardId = gambleLoseId;
        }
        // Copied after adoption, so it holds the final player prefix.
        firstPlayerCell = labelPlayerPrefix;
    }

    /** The game of the risk screen. */
    public SlotGame getSlot() {
        return game;
    }

    /** Shows a message (the name some games override). */
    protected void setTitle(String s) {
        showMessage(s);
    }
}
