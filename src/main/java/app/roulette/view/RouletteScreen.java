/*
 * Drives the roulette bet screen. It turns widget messages into bet changes and spins, and walks
 * each spin through a chain of states and callbacks. startSpin charges the balance and sends the
 * turn through the table, and the table answers through onSpinResult, which sets the turret result
 * and asks to end the turn. Once the turret is ready, initDefaults either opens a jackpot state or
 * calls finishTurn, which plays sounds, moves the dauber, awards any prize and ends the round.
 * Bets are counted in credits, while the balance is in MainGame.credit units, so creditPrice
 * converts between them.
 */
package app.roulette.view;

import app.client.MainGame;
import app.core.util.ButtonIds;
import app.core.util.SymbolIds;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.game.wheel.SoundInstance;
import app.screen2.JackpotWinState;
import app.gui.Stage;
import app.gui.Widget;
import app.net.Response;

import java.util.Map;

public class RouletteScreen extends ComponentBase {
    /**
     * Widget ids shared through static fields: initLabelIds fills them when a screen is built, and
     * RouletteTable reads fullscreenButton without an instance.
     */
    public static String balanceLabel;
    public static String winLabel;
    public static String betLabel;
    public static String spinButton;
    public static String spinLabel;
    public static String clearButton;
    public static String clearLabel;
    public static String rebetButton;
    public static String rebetLabel;
    public static String rebetX2Button;
    public static String rebetX2Label;
    public static String closeButton;
    public static String close2Button;
    public static String fullscreenButton;

    //виджеты
    protected ChipStackRenderer ball;
    /**
     * Receives each winning number, and in initDefaults reports whether it is ready for the round
     * to go on to restoreBets.
     */
    protected TurnListener turret;
    protected final RouletteTable table;
    /**
     * Set when this screen charged a spin. finishTurn uses it to choose between the result
     * animation and going straight back to Idle, as when the screen is attached while a turn is
     * open.
     */
    protected boolean spinning = false;
    /**
     * True while a turnend request is pending, so requestTurnEnd sends at most one; the table's
     * single request slot would throw on a second.
     */
    protected boolean busy = false;
    protected ZoomController dauber;
    /**
     * Runs awardPrize through a delayed callback, so the prize is credited after the dauber
     * callback and not inside it.
     */
    protected DelayedCallback prizeAnimator;
    protected ChipSelector chipSelector;
    protected WinHistory history;
    /**
     * Only TurretBall (read in initDefaults) and HavePrize (read in changeBet) are checked, and
     * entering Idle through setState also clears the total win.
     */
    private ScreenState state = ScreenState.Idle;

    /**
     * Also used by bindTurrets as the frame time of the three turret animations.
     */
    public static int historyLength = 25;

    /**
     * промежуточный стейт
     */
    enum ScreenState {
        Idle, GameTurn, TurretBall, AnimateDauber, AnimatePrize, HavePrize;
    }

    public RouletteScreen(RouletteTable table) {
        super(table);
        this.table = table;
        initLabelIds();
        setupInfo();
    }

    public void onTurretReset() {
    }

    public void setupInfo() {
        //overrides default id
        getTable().getKeyMap().put(ButtonIds.BACK, closeButton);
    }

    public RouletteTable getTable() {
        return table;
    }

    /** The table, whose labels the screen updates. */
    public RouletteTable runPendingCallback() {
        return table;
    }

    @Override
    public void attachChild(ComponentBase view) {
        // Order matters: buildScreen creates the ball, dauber, selector and history that the later
        // calls use.
        buildScreen();
        bindTurrets();
        turret.onResult(getTable().getWinningNumber());
        updateBalanceLabel();
        updateWinLabel();
        // State 2 means a turn was sent but not ended. Betting is locked and finishTurn closes the
        // turn, and since spinning is still false on a new screen, it returns straight to Idle.
        if (table.getGameState() == 2) {
            hideBetButtons();
            finishTurn();
        } else {
            // With no open turn, only the last result is added to the history.
            history.pushResult(getTable().getWinningNumber());
        }
    }

    /**
     * Checks the four jackpots in order and shows the first with a positive amount without calling
     * finishTurn; with none it finishes the turn here. Example: jackpot1 at 0 and jackpot2 at 500
     * open JackpotWinState with action 2 and amount 500.
     */
    public void restoreBets() {
        if (MainGame.jackpot1 != null && MainGame.jackpot1.amount > 0) {
            postBetAction(1, MainGame.jackpot1.amount);
            return;
        }
        if (MainGame.jackpot2 != null && MainGame.jackpot2.amount > 0) {
            postBetAction(2, MainGame.jackpot2.amount);
            return;
        }
        if (MainGame.jackpot3 != null && MainGame.jackpot3.amount > 0) {
            postBetAction(3, MainGame.jackpot3.amount);
            return;
        }
        if (MainGame.jackpot4 != null && MainGame.jackpot4.amount > 0) {
            postBetAction(4, MainGame.jackpot4.amount);
            return;
        }
        //else
        finishTurn();
    }

    protected void postBetAction(int betAction, int winAmount) {
        getTable().showScreen(new JackpotWinState(getTable(), betAction, winAmount));
    }

    @Override
    public void handleMessage(String widgetId) {
        // Ids are compared ignoring case. The close buttons act only in one-game mode, and unknown
        // ids have no effect.
        if (spinButton.equalsIgnoreCase(widgetId)) {
            startSpin();
        } else if ((closeButton.equalsIgnoreCase(widgetId) ||
                close2Button.equalsIgnoreCase(widgetId)) && getTable().isOneGameMode()) {
            table.closeGame();
        } else if (clearButton.equalsIgnoreCase(widgetId)) {
            getTable().playSound("snd_buttonpress1");
            // Clearing every bet also hides the clear button, since setButtonsVisible shows it
            // only while bets remain.
            table.bets.clear();
            setButtonsVisible(true);
            updateBetLabel();
        } else if (rebetButton.equalsIgnoreCase(widgetId)) {
            getTable().playSound("snd_buttonpress2");
            // Rebet keeps the last round's bets in the map and only resets the view, so the next
            // spin repeats them; entering Idle also clears the win.
            setState(ScreenState.Idle);
            dauber.resetPosition();
            ball.clearHidden();
            setButtonsVisible(true);
        } else if (rebetX2Button.equalsIgnoreCase(widgetId)) {
            getTable().playSound("snd_buttonpress1");
            // Putting a new value under an existing key is not a structural change to a HashMap,
            // so updating while iterating is allowed. Each bet doubles but is capped by getPayout
            // for its index: a bet of 30 with a cap of 50 becomes 50.
            for (Map.Entry<Integer, Integer> bet : getTable().bets.entrySet()) {
                int amount = bet.getValue() * 2;
                getTable().bets.put(bet.getKey(), Math.min(getTable().getRules().getPayout(bet.getKey()), amount));
            }
            updateBetLabel();
            setState(ScreenState.Idle);
            dauber.resetPosition();
            ball.clearHidden();
            setButtonsVisible(true);
        } else if ("btn_chipselectorarrow_right".equalsIgnoreCase(widgetId)) {
            chipSelector.scrollForward();
        } else if ("btn_chipselectorarrow_left".equalsIgnoreCase(widgetId)) {
            chipSelector.scrollBack();
        }
    }

    /**
     * Loads the scene and creates the controllers
     */
    public void buildScreen() {
        // The scene must be loaded before widgets are looked up; without a txt_ball widget no ball
        // is created.
        base.loadScene("MAIN", true);
        Widget ballContainer = base.getWidget("txt_ball");
        if (ballContainer != null) {
            ball = new ChipStackRenderer(Stage.getDefault(), this);
            ballContainer.addSibling(ball);
            ball.setSize(table.chipLayout.getWidth(), table.chipLayout.getHeight());
            ball.setPosition(232, 152);
        }
        dauber = new ZoomController(this);
        prizeAnimator = new DelayedCallback(this);
        chipSelector = new ChipSelector(this);
        history = new WinHistory(this);
        dauber.moveToCenter();
        getTable().disable("hide_chip_left");
        getTable().disable("hide_chip_right");
        setButtonsVisible(true);
        updateBetLabel();
        dauber.animateTo(getTable().getWinningNumber(), true, true);
    }

    /**
     * Shows the spin/clear buttons when true, the rebet buttons otherwise
     */
    public void setButtonsVisible(boolean visible) {
        // Showing the bet buttons resets the amount that awardPrize put on the ball.
        if (visible) {
            ball.setPendingAmount(0);
        }
        // Clear appears only with at least one bet placed, and the rebet pair is always the
        // opposite of spin.
        base.setVisible(clearButton, visible && getTable().bets.size() > 0);
        base.setVisible(clearLabel, visible && getTable().bets.size() > 0);
        base.setVisible(spinButton, visible);
        base.setVisible(spinLabel, visible);
        base.setVisible(rebetButton, !visible);
        base.setVisible(rebetLabel, !visible);
        base.setVisible(rebetX2Button, !visible);
        base.setVisible(rebetX2Label, !visible);


        // Enter triggers whichever primary button is visible.
        getTable().getKeyMap().put(ButtonIds.ENTER, visible ? spinButton : rebetButton);
    }

    /**
     * {@link ComponentBase#initDefaults()}
     */
    @Override
    public void initDefaults() {
        // After the base defaults, the turret is told it finished. If it is ready while the spin
        // waits in TurretBall, the round goes on through restoreBets.
        super.initDefaults();
        turret.onFinished();
        if (turret.isReady()) {
            if (state == ScreenState.TurretBall) {
                restoreBets();
            }

        }
        // dauber is created only in buildScreen.
        if (dauber != null) {
            dauber.clearState();
        }
    }

    protected void bindTurrets() {
        base.getAnimWidget("flc_turretnumbers").frameMillis = historyLength;
        base.getAnimWidget("flc_turretbottom").frameMillis = historyLength;
        base.getAnimWidget("flc_turrettop").frameMillis = historyLength;
    }

    public void initLabelIds() {
        balanceLabel = "lbl_balance";
        winLabel = "lbl_win";
        betLabel = "lbl_bet";
        spinButton = "btn_spin";
        spinLabel = "lbl_spin";
        clearButton = "btn_clear";
        clearLabel = "lbl_clear";
        rebetButton = "btn_rebet";
        rebetLabel = "lbl_rebet";
        rebetX2Button = "btn_rebet_x2";
        rebetX2Label = "lbl_rebet_x2";
        closeButton = "btn_close";
        close2Button = "btn_close2";
        fullscreenButton = "btn_fullscreen";
    }

    /**
     * Disabling the ball also stops changeBet, which returns at once while ball.enabled is false.
     */
    public void hideBetButtons() {
        base.disable(spinButton);
        base.disable(clearButton);
        base.disable(closeButton);
        base.disable(close2Button);
        base.disable(rebetButton);
        base.disable(rebetX2Button);
        ball.enabled = false;
    }

    public void showBetButtons() {
        base.enable(spinButton);
        base.enable(clearButton);
        base.enable(closeButton);
        base.enable(close2Button);
        base.enable(rebetButton);
        base.enable(rebetX2Button);
        ball.enabled = true;
    }

    public void updateBalanceLabel() {
        // Integer division: 125 balance units at a creditPrice of 10 show as 12.
        runPendingCallback().setText(balanceLabel, "" + MainGame.credit / MainGame.creditPrice);
    }

    public void updateWinLabel() {
        // A total win of zero or less shows as --.
        if (table.getTotalWin() > 0) {
            runPendingCallback().setText(winLabel, "" + table.getTotalWin()
                    / MainGame.creditPrice);
        } else {
            runPendingCallback().setText(winLabel, "--");
        }
    }

    /**
     * UI state update
     */
    public void updateBetLabel() {
        // Bets are already in credits, so unlike the balance and win labels, no division by
        // creditPrice is applied.
        int total = getTable().getBetTotal();
        if (total > 0) {
            runPendingCallback().setText(betLabel, "" + total);
        } else {
            runPendingCallback().setText(betLabel, "--");
        }
    }

    public void requestTurnEnd() {
        if (busy) {
            return;
        }
        // Only a turn in state 2 can be ended. busy is cleared in the callback, after the table
        // has set the state back to 0.
        if (table.getGameState() == 2) {
            busy = true;
            table.endTurn(new Callback() {
                @Override
                public void run() {
                    busy = false;
                }
            });
        }
    }

    public void startSpin() {
        // Spins only when no turn is open, and only if the balance covers the bets in balance
        // units; otherwise nothing happens. Example: creditPrice 10, bets totalling 5 and a
        // balance of 100 pass 100 >= 50 and leave 50.
        if (getTable().getGameState() != 0) {
            return;
        }
        if (getTable().getBalance() >= getTable().getBetTotal()
                * MainGame.creditPrice) {
            getTable().playSound("snd_nomorebets1");
            getTable().playSound("snd_buttonpress2");
            // Betting is locked before the request, so chips cannot change while the turn is in
            // flight.
            hideBetButtons();
            getTable().setBalance(getTable().getBalance()
                    - getTable().getBetTotal() * MainGame.creditPrice);
            spinning = true;
            setState(ScreenState.GameTurn);
            turret.onSpinStarted();
            // sendTurn moves the table to state 2, and its answer arrives through onSpinResult.
            table.sendTurn(); //start request 'game turn'
            dauber.resetPosition();
        }
    }

    public void onSpinResult(Response response) {
        setState(ScreenState.TurretBall);
        // Only the first number of the row label is the result.
        turret.onResult(SymbolIds.toIntArray(response.rowLabel)[0]);
        // The turn end is requested at once, while the rest of the round waits for the turret
        // through initDefaults.
        requestTurnEnd();
    }

    public void finishTurn() {
        requestTurnEnd();
        history.pushResult(getTable().getWinningNumber());
        if (spinning) {
            playResultSounds();
            animateDauber();
        } else {
            setState(ScreenState.Idle);
            showBetButtons();
        }
    }

    protected void playResultSounds() {
        int number = getTable().getWinningNumber();
        // Plays one sound per number, for example snd_17. For numbers above zero, when that sound
        // exists, the red or black sound follows 200 ms after it ends.
        SoundInstance bell = getTable().playSound("snd_" + number);
        if (number > 0 && bell != null) {
            final boolean red = getTable().getRules().isRedNumber(number);
            getTable().addTimer(bell.getDurationMs() + 200, new Callback() {
                @Override
                public void run() {
                    getTable().playSound(red?"snd_red":"snd_black");
                }
            });
        }
        // Win or lose is judged by the turn's prize and played only when bets were placed, at 0.3
        // volume.
        if (getTable().getBetTotal() > 0) {
            getTable().playSoundWithVolume(getTable().getPrize() > 0 ? "snd_win" : "snd_lose", 0.3f);
        }
    }

    /**
     * {@link #animatePrize()}
     */
    public void animateDauber() {
        // The dauber marks the number, then its callback plays the dauber sound and moves on to
        // animatePrize.
        setState(ScreenState.AnimateDauber);
        dauber.show(getTable().getWinningNumber(), new Callback() {
            @Override
            public void run() {
                getTable().playSound("snd_dauber");
                animatePrize();
            }
        });
    }

    public void animatePrize() {
        // The prize is read once and captured for the delayed callback.
        final int prize = getTable().getPrize();
        // With no prize, the delay is skipped and the round ends directly.
        if (prize > 0) {
            setState(ScreenState.AnimatePrize);
            prizeAnimator.runAfterDelay(new Callback() {
                @Override
                public void run() {
                    awardPrize(prize);
                }
            });
        } else {
            endRound();
        }
    }

    public void awardPrize(int prize) {
        // The prize is in balance units: it becomes the total win and is added to the balance,
        // while the ball shows it in credits, so 500 at creditPrice 10 shows 50.
        getTable().setTotalWin(prize);
        getTable().setBalance(getTable().getBalance() + prize);
        ball.setPendingAmount(prize / MainGame.creditPrice);
        endRound();
    }

    public void endRound() {
        setState(ScreenState.HavePrize); //ended
        // With bets left, the rebet buttons replace spin; with none, spin returns.
        setButtonsVisible(getTable().bets.size() == 0);
        ball.refreshHidden();
        showBetButtons();
    }

    /**
     * Changes the bet on a number by chip units, limited by the table and the balance
     */
    public void changeBet(int index, int scrollAmount) {
        if (!ball.enabled) {
            return;
        }

        // The first chip after a finished round starts a new bet set instead of adding to the old
        // one.
        if (state == ScreenState.HavePrize) {
            ball.clearHidden();
            getTable().bets.clear();
        }

        int amount = 0;
        int previous = 0;
        // The current bet is removed first, so getBetTotal below counts only the other bets.
        Integer betAmount = (Integer) getTable().bets.get(index);
        if (betAmount != null) {
            getTable().bets.remove(index);
            amount = previous = ((Integer) betAmount).intValue();
            if (scrollAmount < 0) {
                if (!getTable().isSoundPlaying("snd_removechip")) {
                    getTable().playSound("snd_removechip");
                }
            }
        }

        // Trace: with a chip unit of 5, a bet of 10 and a scroll of +1, the amount becomes 15,
        // capped by getPayout(index). With a balance of 100 at creditPrice 10 (10 credits) and no
        // other bets, 15 + 0 > 10 lowers it to 10.
        amount = Math.min(amount + getTable().getChipUnit() * scrollAmount,
                getTable().getRules().getPayout(index));
        int total = getTable().getBetTotal();
        int balance = getTable().getBalance() / MainGame.creditPrice;
        if (amount + total > balance) {
            amount = balance - total;
        }
        // A result of zero or less leaves the bet removed, so scrolling a bet of 5 down by one
        // chip of 5 deletes it.
        if (amount > 0) {
            // The add sound plays only when the bet actually changed and the sound is not already
            // playing.
            if (scrollAmount > 0 && amount != previous && !getTable().isSoundPlaying("snd_addchip")) {
                getTable().playSound("snd_addchip");
            }
            getTable().bets.put(index, amount);
        }
        setState(ScreenState.Idle);
        dauber.resetPosition();
        setButtonsVisible(true);
        updateBetLabel(); //state of bets has changed
    }

    public void setState(ScreenState state) {
        // Side effects run only on a real change; setting the same state again does nothing.
        if (this.state != state) {
            switch (state) {
                case Idle:
                    getTable().setTotalWin(0);
                    break;
                default:
                    break;
            }
            this.state = state;
        }
    }
}
