/*
 * Runs a red-or-black card gamble on the current slot win. attachChild shows the double layout and
 * a strip of six small cards from game.cardHistory. Red or black then sends RED_CHOICE or
 * BLACK_CHOICE through requestGamble. The callback turns game.gambleResult into a card from one
 * block of 13 through buttonMap, shows it and pushes it onto the history. A positive win
 * re-enables the choice after 1.5 seconds; otherwise collectWin pays out and returns to the ready
 * state, as take does at once.
 */
package app.game.gamble;

import app.screen2.IdleState;
import app.screen2.SlotGameScreen;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ComponentBase;
import app.game.wheel.Callback;
import app.core.util.ButtonIds;
import app.client.MainGame;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class RedBlackGamble extends IdleState {

    public static String redButtonId;
    public static String blackButtonId;
    public static String takeButtonId;
    public static String doubleBetLabel;
    public static String doubleToWinLabel;
    public static String winLabel;
    public static String messageLabel;
    public static String winSoundName;
    public static String loseSoundName;
    public static String shuffleSoundName;
    public static String turnSoundName;
    public static String buttonSoundName;
    public static String cardBackAnimName;
    public static String bigCardName;
    public static final int CARDS_PER_SUIT = 13;
    public static final int CARD_COUNT = 52;
    public static final int RED_CHOICE = 17;
    public static final int BLACK_CHOICE = 16;
    /**
     * Maps game.gambleResult to a block of 13 card indexes: 1 to 0, 2 to 1, 3 to 2 and 0 to 3; a
     * result without an entry makes get return null, and unboxing that throws
     * NullPointerException.
     */
    private final Map<Integer, Integer> buttonMap = new HashMap<Integer, Integer>();

    /** The game of the risk screen: a game of the family. */
    protected SlotGame game;

    {
        // Instance initializers run right after super(o) returns, so game is narrowed before the
        // constructor body uses it.
        game = (SlotGame) super.game;
    }

    @Override
    public SlotGame getGame() {
        return game;
    }

    public RedBlackGamble(AbstractGameScreen o) {
        super(o);
        buttonMap.put(1, 0);
        buttonMap.put(2, 1);
        buttonMap.put(3, 2);
        buttonMap.put(0, 3);
        // initNames sets defaults, adoptNames may replace them, and only then does initButtonMap
        // bind keys to the final ids.
        initNames();
        adoptNames();
        initButtonMap();
    }

    public void initNames() {
        redButtonId = "buttons_redblack_1";
        blackButtonId = "buttons_redblack_2";
        takeButtonId = "button_take";
        doubleBetLabel = "lb_double_bet";
        doubleToWinLabel = "lb_double_to_win";
        winLabel = "lb_double_win";
        messageLabel = "lb_msg";
        winSoundName = "gamblewin";
        loseSoundName = "gambleloose";
        shuffleSoundName = "card_shuffle";
        turnSoundName = "card_turn";
        buttonSoundName = "button";
        cardBackAnimName = "cardback_anim";
        bigCardName = "card_big_52";
    }

    @Override
    public void attachChild(ComponentBase p) {
        getGame().showLayout("DOUBLE", true);
        getGame().clearAll();
        getGame().playSound(SlotMachine.ambient, true);
        // The shuffle sound loops until the next button message stops it.
        getGame().playSound(shuffleSoundName, true);
        getGame().disableButton(SlotMachine.buttonClose);
        getGame().disableButton(SlotMachine.buttonMax);
        getGame().disableButton(SlotMachine.buttonCollectName);
        getGame().disableButton("button_kassa");
        getGame().setText(SlotMachine.balanceLabelName, "" + getGame().getBalance() / MainGame.creditPrice);
        updateWinLabels();
        setMessage("CHOOSE RED OR BLACK");
        getGame().getAnimation(cardBackAnimName).frameMillis = 5;
        // drop the oldest card from the history shown in the strip
        if (getGame().cardHistory != null && getGame().cardHistory.length > 1) {
            // Example: a history of six cards keeps its five newest, and dealCards then puts a
            // random card at the oldest position to refill six.
            int[] is = new int[getGame().cardHistory.length - 1];
            System.arraycopy(getGame().cardHistory, 1, is, 0, is.length);
            getGame().cardHistory = is;
        }
        dealCards();
    }

    /**
     * Rebuilds the history as exactly six cards: it copies the newest entries from the end of
     * cardHistory backwards and fills slots left at the front with random cards from 0 to 51. A
     * longer history loses its oldest entries, and a null one becomes six random cards.
     */
    protected void dealCards() {
        Random random = new Random();
        int[] is = new int[6];
        int i = getGame().cardHistory != null ? getGame().cardHistory.length - 1 : -1;
        for (int i1 = is.length - 1; i1 >= 0; i1--) {
            if (getGame().cardHistory != null && i >= 0) {
                is[i1] = getGame().cardHistory[i--];
            } else {
                is[i1] = random.nextInt(52);
            }
        }
        getGame().cardHistory = is;
        for (int i1 = 0; i1 < getGame().cardHistory.length; i1++) {
            // The newest card, last in the array, goes to card_small_01 and the oldest to
            // card_small_06; the image uses the card index plus 1, e.g. card 12 shows
            // card_small_13.
            String s = "card_small_" + String.format("%02d", getGame().cardHistory.length - i1);
            getGame().show(s);
            getGame().setImage(s, "card_small_" + String.format("%02d", game.cardHistory[i1] + 1));
        }
    }

    /**
     * Adds whatever getWin reports at this point to the balance, records it as the last win and
     * returns to readyState with the risk button disabled.
     */
    protected void collectWin() {
        getGame().stopSound(SlotMachine.ambient);
        getGame().setBalance(getGame().getBalance() + getGame().getWin());
        getGame().setLastWin(getGame().getWin());
        SlotGameScreen a_ = getGame().getScreen();
        a_.setState(a_.readyState);
        getGame().disableButton(SlotMachine.buttonRisk);
    }

    @Override
    public void handleMessage(String s) {
        // Every message, even an unmatched one, stops the shuffle sound and clears the message
        // label.
        getGame().stopSound(shuffleSoundName);
        setMessage("");
        if (takeButtonId.equalsIgnoreCase(s)) {
            getGame().playSound(buttonSoundName);
            scheduleCollect();
        } else if (redButtonId.equalsIgnoreCase(s)) {
            chooseColor(true);
        } else if (blackButtonId.equalsIgnoreCase(s)) {
            chooseColor(false);
        }
    }

    /**
     * The payout runs later through game.schedule rather than inside handleMessage.
     */
    protected void scheduleCollect() {
        getGame().schedule(new Callback() {
            @Override
            public void run() {
                collectWin();
            }
        });
    }

    /**
     * All three choice buttons go off until the result callback turns them back on.
     */
    protected void chooseColor(boolean red) {
        setChoiceButtons(false);
        startRound(red ? RED_CHOICE : BLACK_CHOICE);
    }

    protected void startRound(int choice) {
        getGame().requestGamble(choice, new Callback() {
            @Override
            public void run() {
                // Example: gambleResult 2 maps to block 1, so the card is 13 plus a random 0 to
                // 12, an index from 13 to 25 shown as card_big_14 to card_big_26.
                revealCard(buttonMap.get(getGame().gambleResult) * 13 + new Random().nextInt(13));
                // The branch follows the win the game reports after the gamble, not the card drawn
                // here.
                if (getGame().getWin() > 0) {
                    setMessage("YOU WIN " + (getGame().getWin() / MainGame.creditPrice));
                    getGame().playSound(winSoundName);
                    updateWinLabels();
                    getGame().setText(winLabel, "" + getGame().getWin() / MainGame.creditPrice);
                    getGame().show(winLabel);
                    // After 1.5 seconds the card back and shuffle return, and the buttons come
                    // back for another try with the new win.
                    getGame().delay(1500L, new Callback() {
                        @Override
                        public void run() {
                            setMessage("CHOOSE RED OR BLACK");
                            getGame().playSound(shuffleSoundName, true);
                            getGame().setVisible(cardBackAnimName, true);
                            getGame().setVisible(bigCardName, false);
                            setChoiceButtons(true);
                        }
                    });
                } else {
                    getGame().playSound(loseSoundName);
                    updateWinLabels();
                    getGame().setText(winLabel, "");
                    getGame().show("win_info_dealer_wins");
                    // The text message is a fallback for layouts without a dealer-wins widget.
                    if (getGame().findWidget("win_info_dealer_wins") == null) {
                        setMessage("DEALER WINS");
                    }
                    // After a loss the gamble ends through collectWin, which adds getWin as it
                    // then stands.
                    getGame().delay(1500L, new Callback() {
                        @Override
                        public void run() {
                            collectWin();
                        }
                    });
                }
            }
        });
    }

    /**
     * Needs cardHistory non-null, which dealCards in attachChild sets. The history shifts one
     * place left, dropping its oldest card, the new card goes last, and dealCards redraws the
     * strip.
     */
    protected void revealCard(int card) {
        getGame().playSound(turnSoundName);
        getGame().setImage(bigCardName, "card_big_" + String.format("%02d", card + 1));
        getGame().show(bigCardName);
        getGame().setVisible(cardBackAnimName, false);
        System.arraycopy(getGame().cardHistory, 1, getGame().cardHistory, 0, getGame().cardHistory.length - 1);
        getGame().cardHistory[getGame().cardHistory.length - 1] = card;
        dealCards();
    }

    protected void setChoiceButtons(boolean enabled) {
        getGame().setEnabled(redButtonId, enabled);
        getGame().setEnabled(blackButtonId, enabled);
        getGame().setEnabled(takeButtonId, enabled);
    }

    protected void updateWinLabels() {
        int i = getGame().getWin();
        getGame().setText(doubleBetLabel, "" + i / MainGame.creditPrice);
        // Multiplying before dividing matters: a win of 15 at creditPrice 10 shows 15 / 10 = 1 as
        // the bet but 30 / 10 = 3 to win.
        getGame().setText(doubleToWinLabel, "" + (2 * i / MainGame.creditPrice));
    }

    /**
     * Both the start and take keys collect; hold 1 picks red and hold 2 black.
     */
    protected void initButtonMap() {
        getGame().getKeyBindings().put(ButtonIds.START, takeButtonId);
        getGame().getKeyBindings().put(ButtonIds.TAKE, takeButtonId);
        getGame().getKeyBindings().put(ButtonIds.HOLD_1, redButtonId);
        getGame().getKeyBindings().put(ButtonIds.HOLD_2, blackButtonId);
    }

    protected void setMessage(String s) {
        getGame().setText(messageLabel, s);
    }

    // The names some games give the names above when they set them in initNames.

    protected String cardWinName;
    protected String winCardName;
    protected String gambleWinSound;
    protected String gambleWinName;
    protected String cardLooseName;
    protected String loseCardName;
    protected String loseSound;
    protected String cardTurnSound;
    /** The card shown when the player loses. */
    protected String loseCardId;
    protected String defaultLoseSound = "gambleloose";

    /** Takes the names a game set under its own names. */
    protected void adoptNames() {
        // initSoundIds runs first, so a game that sets the alternate fields there has them in
        // place before they are read; within each group the last non-null name wins.
        initSoundIds();
        String[] wins = { cardWinName, winCardName, gambleWinSound, gambleWinName };
        for (String s : wins) {
            if (s != null) {
                winSoundName = s;
            }
        }
        String[] losses = { cardLooseName, loseCardName, loseSound };
        for (String s : losses) {
            if (s != null) {
                loseSoundName = s;
            }
        }
        if (cardTurnSound != null) {
            turnSoundName = cardTurnSound;
        }
        // Runs last, so a non-null winSound overrides any win name chosen above.
        adoptMoreNames();
    }

    protected String winSound;
    protected String buttonDownName;
    protected String otherButtonsName;

    /** The names of the sounds of the win and of the buttons, as some games set them. */
    protected void adoptMoreNames() {
        if (winSound != null) {
            winSoundName = winSound;
        }
        String[] buttons = { buttonDownName, otherButtonsName };
        for (String s : buttons) {
            if (s != null) {
                buttonSoundName = s;
            }
        }
    }

    /** Where a game sets its sound names (called by adoptNames). */
    protected void initSoundIds() {
    }
}
