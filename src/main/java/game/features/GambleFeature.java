/*
 * Runs a red-or-black card gamble on the current win. showGamble lays out the board and a six-card
 * history, and each pick goes through game.requestRisk and its callback. update is polled from
 * outside and ends the 1500 ms result pause, offering another pick after a win or closing the
 * gamble after a loss. The card history lives in game.previewCells, shared by dealCards and
 * pushCard, which keep it at six entries. Collecting with the start button sets collecting, which
 * stops update from acting, then hides the board and queues finishGamble on the state machine.
 */
package game.features;

import app.client.MainGame;
import app.game.wheel.Callback;
import app.gui.Widget;
import app.screen2.SlotGameScreen;
import app.ui.AnimWidget;

import java.util.Random;

public class GambleFeature {

    public static final String BLACK_BUTTON_NAME = "gamble_select_btn_black";
    public static final String RED_BUTTON_NAME = "gamble_select_btn_red";

    protected final SlotGame game;
    protected final MainScreen stateMachine;
    /**
     * Epoch-millisecond deadline that ends the result pause after a pick; 0 means no pause, and
     * handleButton ignores every button until update sets it back to 0.
     */
    long nextActionTime = 0;
    /**
     * While true, update plays the cardchange sound at most once per 90 ms; it is set when the
     * board is ready for a pick and cleared when a colour is chosen.
     */
    boolean waitingForCardChange = false;
    /**
     * Outcome of the last pick; update reads it to choose between another round and closing, and
     * finishGamble reads it to decide whether to show the place-bet message. Collecting also sets
     * it true.
     */
    boolean gambleWon = false;
    long lastCardChangeSound = 0;
    /**
     * Wins so far on this instance; it selects which doublewin sound updateLabels plays.
     */
    int doubleCount = 0;
    /**
     * Set once the player collects; from then on update returns at once, so neither the timer nor
     * the card sound fires again.
     */
    boolean collecting = false;

    public GambleFeature(SlotGame game, MainScreen stateMachine) {
        this.game = game;
        this.stateMachine = stateMachine;
    }

    /**
     * The cast assumes the game's current handler is a MainScreen. The bet-one, bet-max and start
     * buttons are enabled because handleButton treats them as red, black and collect.
     */
    public void showGamble() {
        ((MainScreen) game.getHandler()).stopSequencer();
        game.stopAllSounds();
        game.playSound("info");
        game.setWidgetVisible("doublefield", true);
        Widget w = game.getWidget("redback");
        if (w instanceof AnimWidget) {
            AnimWidget anim = (AnimWidget) w;
            anim.frameMillis = 10;
            anim.frames[1] = null;
        }
        game.setWidgetVisible("redback", true);
        // Integer division: a risk level of 450 with a credit price of 100 shows 4, and 8 to win.
        int amount = game.getRiskLevel() / MainGame.creditPrice;
        game.setWidgetVisible("lb_gamble_amount", true);
        game.setWidgetText("lb_gamble_amount", amount + "");
        game.setWidgetVisible("lb_gamble_to_win", true);
        game.setWidgetText("lb_gamble_to_win", amount * 2 + "");
        game.showWidget(BLACK_BUTTON_NAME);
        game.showWidget(RED_BUTTON_NAME);
        // Drops the oldest stored card before dealing, so a history [a,b,c,d,e,f] becomes
        // [b,c,d,e,f] and dealCards then adds one random card at the end.
        if (game.previewCells != null && game.previewCells.length > 1) {
            int[] arr = new int[game.previewCells.length - 1];
            System.arraycopy(game.previewCells, 1, arr, 0, arr.length);
            game.previewCells = arr;
        }
        dealCards();
        game.enableWidget(SlotGameScreen.buttonBetOneName);
        game.enableWidget(SlotGameScreen.buttonBetMaxName);
        game.enableWidget(SlotGameScreen.buttonStartName);
        stateMachine.showMessage(FeatureMessage.CHOOSE_RED_OR_BLACK);
        waitingForCardChange = true;
    }

    /**
     * Always leaves previewCells with exactly six entries: earlier entries are copied in order,
     * entries past six are dropped, and each missing slot gets a random value from 0 to 3. Each
     * value then becomes the skin suffix of widgets sm_cards_0 to sm_cards_5.
     */
    protected void dealCards() {
        // keep the known card history and fill the remaining slots randomly
        Random r = new Random();
        int[] cards = new int[6];
        for (int c = 0, i = 0; c < 6; c++) {
            if(game.previewCells != null && i < game.previewCells.length) {
                cards[c] = game.previewCells[i];
                i++;
            } else {
                cards[c] = r.nextInt(4);
            }
        }
        game.previewCells = cards;
        for (int c = 0; c < 6; c++) {
            int off = c;
            game.setWidgetVisible("sm_cards_" + off, true);
            game.setWidgetSkin("sm_cards_" + off, "sm_cards_" + game.previewCells[c]);
        }
    }

    /**
     * Ignored while a result is on screen, that is while nextActionTime is not 0. Bet-one and the
     * red button both choose 17, bet-max and the black button choose 16, and start collects. Once
     * the state machine's playThen callback runs, the win is kept, the board hidden and
     * finishGamble queued rather than called directly.
     */
    protected void handleButton(String name) {
        if (nextActionTime == 0) {
            if (name.equalsIgnoreCase(SlotGameScreen.buttonBetOneName) || name.equalsIgnoreCase(RED_BUTTON_NAME)) {
                chooseColor(17);
            }
            if (name.equalsIgnoreCase(SlotGameScreen.buttonBetMaxName) || name.equalsIgnoreCase(BLACK_BUTTON_NAME)) {
                chooseColor(16);
            }
            if (name.equalsIgnoreCase(SlotGameScreen.buttonStartName)) {
                stateMachine.showButtons();
                stateMachine.playThen(new Callback() {
                    @Override
                    public void run() {
                        gambleWon = true;
                        collecting = true;
                        hideGamble();
                        stateMachine.queueAction(new Callback() {
                            @Override
                            public void run() {
                                finishGamble();
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Hides both colour buttons and marks the chosen one before asking the game to resolve the
     * pick. The callback shows the drawn card game.riskBonus, shifts it into the history and
     * starts the 1500 ms pause that update ends. A positive risk level afterwards counts as a win;
     * zero or less counts as a loss.
     */
    protected void chooseColor(final int type) {
        waitingForCardChange = false;
        // 17 selects red, anything else black
        boolean red = type == 17;
        game.setWidgetVisible(red ? "gamble_select_1" : "gamble_select_0", true);
        game.setWidgetVisible(RED_BUTTON_NAME, false);
        game.setWidgetVisible(BLACK_BUTTON_NAME, false);
        ((SlotGameScreen) game.getHandler()).showButtons();
        game.requestRisk(type, new Callback() {
            @Override
            public void run() {
                game.setWidgetVisible("cards", true);
                pushCard(game.riskBonus);
                nextActionTime = System.currentTimeMillis() + 1500;
                if (game.getRiskLevel() > 0) {
                    stateMachine.showMessage(FeatureMessage.WIN);
                    doubleCount++;
                    gambleWon = true;
                    updateLabels();
                } else {
                    showLoss();
                    gambleWon = false;
                }
            }
        });
    }

    /**
     * Recomputes the stake and double labels from the new risk level, then plays a sound by win
     * count: counts 1 to 4 play doublewin0 to doublewin3, 5 and above play doublewin4, and 0 plays
     * none.
     */
    protected void updateLabels() {
        int amount = game.getRiskLevel() / MainGame.creditPrice;
        game.setWidgetText("lb_gamble_amount", amount + "");
        game.setWidgetText("lb_gamble_to_win", amount * 2 + "");
        if (doubleCount == 1) {
            game.playSound("doublewin0");
        } else if (doubleCount == 2) {
            game.playSound("doublewin1");
        } else if (doubleCount == 3) {
            game.playSound("doublewin2");
        } else if (doubleCount == 4) {
            game.playSound("doublewin3");
        } else if (doubleCount >= 5) {
            game.playSound("doublewin4");
        }
    }

    /**
     * Clears the win display and zeroes both labels; the board stays up until update closes it
     * after the pause.
     */
    protected void showLoss() {
        game.setWidgetVisible("win_pic", false);
        game.setWidgetVisible(SlotGameScreen.winLabelName, false);
        game.setWidgetVisible(SlotGameScreen.labelUnusedName4, false);
        game.setWidgetText("lb_gamble_amount", "0");
        game.setWidgetText("lb_gamble_to_win", "0");
        stateMachine.showMessage(FeatureMessage.GAMEOVER_GAMBLE_COMPLETED_PLACE_BET);
    }

    /**
     * Needs previewCells to hold at least six entries, which dealCards in showGamble ensures. The
     * history shifts left, so [a,b,c,d,e,f] with card g becomes [b,c,d,e,f,g], and dealCards then
     * redraws all six widgets without adding random cards.
     */
    protected void pushCard(int card) {
        game.setWidgetSkin("cards", "cards_" + card);
        for (int i = 0; i <= 4; i++) {
            game.previewCells[i] = game.previewCells[i + 1];
        }
        game.previewCells[5] = card;
        dealCards();
    }

    /**
     * Returns the board to its waiting state after a win: the drawn card and choice marker are
     * hidden and the colour buttons shown again.
     */
    protected void resetChoice() {
        game.setWidgetVisible("cards", false);
        game.setWidgetVisible("gamble_select_1", false);
        game.setWidgetVisible("gamble_select_0", false);
        game.enableWidget(SlotGameScreen.buttonBetOneName);
        game.enableWidget(SlotGameScreen.buttonBetMaxName);
        game.enableWidget(SlotGameScreen.buttonStartName);
        game.showWidget(RED_BUTTON_NAME);
        game.showWidget(BLACK_BUTTON_NAME);
    }

    /**
     * Hides every widget that showGamble, chooseColor and dealCards show; runs on both collect and
     * loss.
     */
    protected void hideGamble() {
        for (int i = 0; i < 6; i++) {
            game.setWidgetVisible("sm_cards_" + i, false);
        }
        game.setWidgetVisible("doublefield", false);
        game.setWidgetVisible("redback", false);
        game.setWidgetVisible("lb_gamble_amount", false);
        game.setWidgetVisible("lb_gamble_to_win", false);
        game.setWidgetVisible("cards", false);
        game.setWidgetVisible("gamble_select_1", false);
        game.setWidgetVisible("gamble_select_0", false);
        game.setWidgetVisible(RED_BUTTON_NAME, false);
        game.setWidgetVisible(BLACK_BUTTON_NAME, false);
    }

    /**
     * Clears game.flow and lets the current handler finish the game. The place-bet message is
     * shown only after a win or a collect, since showLoss has already set the loss message.
     */
    protected void finishGamble() {
        game.flow = null;
        ((SlotGameScreen) game.getHandler()).finishGame(null);
        if (gambleWon) {
            stateMachine.showMessage(FeatureMessage.GAMEOVER_PLACE_YOUR_BET);
        }
    }

    /**
     * Must be called repeatedly, because the result pause only ends on a call made after
     * nextActionTime.
     */
    public void update() {
        if (collecting) {
            return;
        }
        if (nextActionTime != 0 && System.currentTimeMillis() >= nextActionTime) {
            nextActionTime = 0;
            if (gambleWon) {
                resetChoice();
                stateMachine.showMessage(FeatureMessage.CHOOSE_RED_OR_BLACK);
                waitingForCardChange = true;
            } else {
                hideGamble();
                finishGamble();
            }
        }
        // The 90 ms gap throttles the card-change sound while waiting for a pick.
        if (waitingForCardChange && System.currentTimeMillis() > lastCardChangeSound + 90) {
            game.playSound("cardchange");
            lastCardChangeSound = System.currentTimeMillis();
        }
    }

}
