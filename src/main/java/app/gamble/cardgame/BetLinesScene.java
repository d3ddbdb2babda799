/*
 * Slot screen for the card-game machine: it lets the player pick how many paylines to bet, plays a
 * numbered scatter sound as reels stop, and hands wins to a SpinSequence for blinking. Input goes
 * through handleMessage. While a HelpController is open it gets every message; otherwise the plus
 * and quick-line buttons call setBetLevel, which stops the sequencer before changing lines.
 * initStates installs custom stopped, collect and free-games states, and bet one in the collect
 * state starts the gamble. The static freeGamesKey is set in initSoundNames and read by
 * FreeGamesMessage.
 */
package app.gamble.cardgame;

import app.core.util.ButtonIds;
import app.client.MainGame;
import app.game.wheel.ComponentBase;
import app.game.wheel.RewardTimer;
import app.screen2.SlotGameScreen;
import app.slot.state.GameState;
import app.slot.state.GameTurn;
import app.slot.state.HavePrizeState;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.WheelActions;

public class BetLinesScene extends SlotGameScreen{

    public static final String BUTTON_PLUS = "button_plus_line";
    public static final String BUTTON_3= "button_3_line";
    public static final String BUTTON_5 = "button_5_line";
    public static final String BUTTON_7 = "button_7_line";
    public static final String BUTTON_9 = "button_9_line";


    protected static String freeGamesKey;
    protected static final String SCATTER_FORMAT = "scatter{bar}";
    public static final String MSG_LABEL_1 = "lbl_msg1";
    public static final String MSG_LABEL_2 = "lbl_msg2";
    public static final String MSG_LABEL_3 = "lbl_msg3";

    /**
     * Line counts for the quick buttons, which read indexes 1 to 4: BUTTON_3, 5, 7 and 9 set 10,
     * 20, 30 and 50 lines.
     */
    protected int betSteps[] = {1, 10, 20, 30, 50};
    protected int[] lineCounts = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 20, 30, 40, 50 };

    public BetLinesScene(AbstractGameScreen game) {
        super(game);
        sequencer = new SpinSequence(this.game, presenter);
        // While this reward timer runs, it empties sndSelectBetAltName and loops the saved sound
        // itself; cancel stops that loop and puts the name back. The !active check makes a second
        // start keep the first saved name instead of saving the blank one.
        actionQueue = new RewardTimer(this) {
            private String savedSound;

            @Override
            public void start() {
                BetLinesScene.this.stopSequencer();
                if (!active) {
                    savedSound = sndSelectBetAltName;
                    sndSelectBetAltName = "";
                    host.getGame().playSoundLooped(savedSound, true);
                }
                super.start();
            }

            @Override
            public void cancel() {
                host.getGame().stopSound(savedSound);
                super.cancel();
                sndSelectBetAltName = savedSound;
            }
        };
    }


    @Override
    public void attachChild(ComponentBase p) {
        ensureMinimumLines();
        super.attachChild(p);
    }

    /**
     * Walks lineCounts from the largest down, lowers MainGame.betLines to the first count not
     * above it, and stops there. Example: 25 passes 50, 40 and 30, becomes 20, and the loop stops;
     * 20 stays 20; 60 becomes 50. A value below 1, such as 0, matches nothing and is left as is.
     */
    protected void ensureMinimumLines() {
        for (int i = lineCounts.length - 1; i >= 0; i--) {
            if (lineCounts[i] < MainGame.betLines) {
                MainGame.betLines = lineCounts[i];
            }
            if (lineCounts[i] <= MainGame.betLines) {
                break;
            }
        }
    }

    @Override
    protected void initStates() {
        super.initStates();
        stoppedState = new GameTurn(this) {
            @Override
            public void onEnter(GameState f) {
                getMachine().setText(MSG_LABEL_1, "");
                getMachine().setText(MSG_LABEL_2, "");
                getMachine().setText(MSG_LABEL_3, "");
                super.onEnter(f);
            }
        };
        collectState = new HavePrizeState(this) {
            @Override
            public void onEnter(GameState f) {
                super.onEnter(f);
                // Buttons are disabled only while a prize is still to be taken.
                if (needsPrize()) {
                    game.disableButtons();
                }
            }

            /** Bet one gambles the win: the card screen then takes bet one and bet max as red and black. */
            @Override
            public void onBetOne() {
                startGamble();
            }
        };
        freeGamesState = new FreeGamesMessage(this);
    }

    @Override
    protected void onResumeHook() {
        super.onResumeHook();
        // Turns on win evaluation in SpinSequence.applyResult once the base resume logic has run.
        sequencer.useWinInfo = true;
    }

    @Override
    public void initButtonNames() {
        super.initButtonNames();
        balanceLabelName = "lb_balance";
        totalBetLabelName = "lb_bet";
        linesLabelName = "lb_lines";
        winLabelName = "lb_win";
    }

    @Override
    public void initSoundNames() {
        super.initSoundNames();
        sndSpinName = "start";
        autoStartStartName = "autostartstart";
        autoStartStopName = "autostartstop";
        sndSelectBetName = "bet";
        sndWheelStopName = "bar_stop";
        sndSelectBetAltName = "commit_prize1";
        sndSelectLineName = "start";
        sndSpinAltName = "info";
        // Static, so one key is shared by all scenes; FreeGamesMessage uses it to start and stop
        // the looped free-games sound.
        freeGamesKey = "freegames2";
    }

    @Override
    public void onReelStopped(int index) {
        game.playSound(scatterText(index));
    }

    /**
     * A scatter on the reel raises reelStopCount, and the numbered scatter sound is chosen while
     * numberOfReels - index is at least featureMinCount - reelStopCount. Example with 5 reels and
     * a minimum of 3: a first scatter on index 3 gives 2 >= 2 and returns scatter1, while a first
     * scatter on index 4 gives 1 >= 2, so bar_stop plays. Reels without a scatter give bar_stop.
     */
    protected String scatterText(int index) {
        if (game.countSymbolInRow(index, game.getScatterSymbol()) > 0) {
            reelStopCount++;
            if (getGame().getNumberOfReels() - index >= getGame().getFeatureMinCount() - reelStopCount) {
                return SCATTER_FORMAT.replace("{bar}", "" + reelStopCount);
            }
        }
        return sndWheelStopName;
    }

    @Override
    public WheelActions createReelView(int index) {
        return new CardGameWheel(index, game);
    }

    @Override
    protected void mapButtonIds() {
        super.mapButtonIds();
        getGame().getKeyMap().put(ButtonIds.BUTTON_PLUS, BUTTON_PLUS);
        getGame().getKeyMap().put(ButtonIds.BUTTON_3, BUTTON_3);
        getGame().getKeyMap().put(ButtonIds.BUTTON_5, BUTTON_5);
        getGame().getKeyMap().put(ButtonIds.BUTTON_7, BUTTON_7);
        getGame().getKeyMap().put(ButtonIds.BUTTON_9, BUTTON_9);
    }

    protected void setBetLevel(int level) {
        getGame().playSound(sndSelectLineName);
        stopSequencer();
        getGame().setBetLines(level);
    }

    @Override
    public void openInfo() {
        // Help opens only when the host is a SlotGame, and each call builds a new HelpController
        // in place of any earlier one.
        if (!(game instanceof  SlotGame)) {
            return;
        }
        helpController = createHelp((SlotGame) this.game);
        this.helpController.open();
    }

    protected HelpController helpController;

    public HelpController createHelp(SlotGame game) {
        return new HelpController(game, this);
    }

    @Override
    public void handleMessage(String s) {
        // Once help has been opened, every message goes to it, and none reach the bet-line buttons
        // or the base handler.
        if (helpController  != null) {
            helpController.handleInput(s);
            return;
        }
        switch (s) {
            case BUTTON_PLUS:
                int i = getGame().getBetLines();
                // Steps one line at a time and wraps past the game's line total back to 1: with 50
                // lines, 10 becomes 11 and 50 becomes 1. It does not snap to lineCounts.
                setBetLevel(i < getLineCount() ? i + 1 : 1);
                break;
            case BUTTON_3:
                setBetLevel(betSteps[1]);
                break;
            case BUTTON_5:
                setBetLevel(betSteps[2]);
                break;
            case BUTTON_7:
                setBetLevel(betSteps[3]);
                break;
            case BUTTON_9:
                setBetLevel(betSteps[4]);
                break;
            default:
                super.handleMessage(s);
        }
    }

    protected int getLineCount() {
         return game.getLineTotal();
    }

    @Override
    public void updateLines() {
        super.updateLines();
        // The cast needs the sequencer built in the constructor to be a SpinSequence.
        String linePattern = ((SpinSequence) sequencer).lineTextPattern;

        // Shows the highlight label of each line up to MainGame.betLines and hides the rest: with
        // 20 bet lines out of 50, labels 1 to 20 show and 21 to 50 hide.
        for (int i = 1; i <= game.getLineTotal(); i++) {
            game.getWidget(linePattern.replace("{line}", "" + i)).visible = i <= MainGame.betLines;
        }
    }

    @Override
    public void showButtons() {
        super.showButtons();
        game.showButton(BUTTON_3);
        game.showButton(BUTTON_5);
        game.showButton(BUTTON_7);
        game.showButton(BUTTON_9);

    }

    @Override
    public void disableButtons() {
        super.disableButtons();
        // The quick-line buttons are hidden here, not just disabled, and showButtons brings them
        // back; the plus button is not touched.
        game.hideButton(BUTTON_3);
        game.hideButton(BUTTON_5);
        game.hideButton(BUTTON_7);
        game.hideButton(BUTTON_9);
    }
}
