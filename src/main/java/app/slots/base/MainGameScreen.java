/*
 * The base game screen: it points the shared button, label and sound names at this layout's
 * widgets, builds the four states it plays through, and wires the clickable line pictures to set
 * the number of bet lines. Button messages pass through handleMessage, which sends everything to
 * the help controller once help is open and otherwise refreshes the bet and line up/down buttons
 * after each change. initDefaults ticks a widget animation and redraws the jackpot label, and
 * auto-play is a flag toggled here and read by the states.
 */
package app.slots.base;

import app.core.util.ButtonIds;
import app.client.MainGame;
import app.core.util.SymbolIds;
import app.game.wheel.Callback;
import app.game.wheel.RewardTimer;
import app.game.wheel.WinLinePresenter;
import app.screen2.SlotGameScreen;
import app.slot.state.GameTurn;
import app.game.wheel.AbstractGameScreen;
import app.ui.SpriteActor;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MainGameScreen extends SlotGameScreen {
    protected static String autoStopName;
    protected static String linesDownName;
    protected static String linesUpName;
    protected static String betName;
    protected static String linesName;
    protected static String[] betFrameNames;
    protected static String[] linesFrameNames;
    protected static String emptyName;
    protected static String jackpotLabelName;
    protected static String wonLinesLabelName;
    protected static String blankLabelName;
    protected static String balanceBottomLabelName;
    protected static String linesLabelName2;
    protected static String lineWinLabelName;
    protected static String betPerLineLabelName;
    protected static String leftLabelName;
    protected static String[] lineButtonNames;
    protected static String[] altSymbolNames;
    protected static String[] scatterNames;
    protected static String freeBackgroundName;
    /** The family's names of the base's start, bet up/down and collect buttons (mapped in initButtonNames). */
    protected static String spinButtonName;
    protected static String betUpButtonName;
    protected static String betDownButtonName;
    protected static String kassaButtonName;
    /** The sounds of auto-play switched on and off. */
    protected static String stopSoundName;
    protected static String spinSoundName;

    protected final Map<String,Integer> lineIndexes = new HashMap<String,Integer>();
    /**
     * For each line picture, the region pair {disabled, stay}; updateLines picks index 1 for
     * selected lines and 0 for the rest.
     */
    protected final Map<String,String[]> lineStateNames = new HashMap<String,String[]>();
    /**
     * Flipped by toggleAutoPlay and returned by isAutoStart.
     */
    protected boolean autoPlay = false;

    /**
     * Groups of widget names; stepAnimation shows one group at a time and hides the rest.
     */
    protected String[][] animFrames;
    private int frameIndex = 0;
    /**
     * Time the current group was shown; 0 means no timer runs, which is the case for a single
     * group.
     */
    private long animStartTime = 0;
    private long animDelay = 0;
    /**
     * Symbol ids whose cell on the first reel has more than one frame, filled in setupExtras;
     * isSingleLine is true for any id not in it.
     */
    private final Set<Integer> multiLineIndexes = new HashSet<Integer>();

    /**
     * Set by openInfo; while non-null, handleMessage passes every button name to it.
     */
    protected HelpController helpController;

    public MainGameScreen(AbstractGameScreen g) {
        super(g);
        // Its award ignores the index and sets the risk level to 0.
        actionQueue = new RewardTimer(this) {
            @Override
            protected void award(int i) {
                host.getGame().setRiskLevel(0);
            }
        };
        actionQueue.active = true;
        sequencer = new WinLinePresenter(game, presenter);
    }

    @Override
    public void initButtonNames() {
        super.initButtonNames();
        this.helpButtonName = "button_help";
        this.betUpButtonName = "button_bet_up";
        this.betDownButtonName = "button_bet_down";
        this.autoPlayButtonName = "button_auto_play";
        this.autoStopName = "button_auto_stop";
        this.linesUpName = "button_lines_up";
        this.linesDownName = "button_lines_down";
        this.spinButtonName = "button_spin";
        this.kassaButtonName = "button_kassa";
        this.betName = "button_bet";
        this.linesName = "button_lines";
        this.betFrameNames = new String[]{"button_main_25", "button_main_24"};
        this.linesFrameNames = new String[]{"button_main_27", "button_main_26"};
        this.emptyName = "";
        this.balanceLabelName = "lb_balance";
        this.totalBetLabelName = "lb_totalbet";
        this.winLabelName = "lb_win";
        this.jackpotLabelName = "lb_jpot";
        this.balanceBottomLabelName = "lb_balance_bottom";
        this.wonLinesLabelName = "lb_won_lines";
        this.blankLabelName = "";
        this.linesLabelName2 = "lb_lines";
        this.lineWinLabelName = "lb_line_win";
        this.betPerLineLabelName = "lb_bet_per_line";
        this.leftLabelName = "lb_left";
        buttonInfoName = helpButtonName;
        buttonStartName = spinButtonName;
        // The base's generic names point at this layout's buttons, so the 5-lines and 3-lines
        // names land on bet up and bet down.
        button5LinesName = betUpButtonName;
        button3LinesName = betDownButtonName;
        checkAutoStartName = autoPlayButtonName;
        buttonCollectName = kassaButtonName;
    }

    @Override
    public void initSoundNames() {
        super.initSoundNames();
        // Sound names scatter1 to scatter5, one per reel, read by getReelSound at reel index minus
        // one.
        this.scatterNames = new String[5];
        for (int i = 0; i < 5; i++) {
            scatterNames[i] = "scatter"+(i+1);
        }
        // stopSoundName is played when auto-play turns on and spinSoundName when it turns off.
        stopSoundName = autoStartStartName;
        spinSoundName = autoStartStopName;
    }

    @Override
    protected void initStates() {
        super.initStates();
        freeGamesState = new FreeGameState(this);
        // In the stopped state the auto button flips auto-play and presses the auto-play button
        // widget.
        stoppedState = new GameTurn(this) {
            @Override
            public void onAutoStart() {
                toggleAutoPlay();
                getMachine().press(SlotGameScreen.autoPlayButtonName);
            }
        };
        readyState = new SpinState(this);
        collectState = new AutoPlayState(this);
    }

    public HelpController createHelp(SlotMachine m) {
        return new HelpController(m, this);
    }

    @Override
    public void openInfo() {
        stopSequencer();
        getGame().playSound(sndSpinAltName);
        // Help needs a SlotMachine; other games only get the sequencer stop and the sound.
        if (!(game instanceof SlotMachine)) {
            return;
        }
        helpController = createHelp((SlotMachine)game);
        helpController.open();
    }

    @Override
    protected void setupExtras() {
        super.setupExtras();
        // The symbol id is the character index plus SymbolIds.firstIndex; only the first reel's
        // cells are checked.
        for (int i = 0; i < game.getSymbolsText().length(); i++) {
            if (getPresenter().getSymbols()[0].getCell(i + SymbolIds.firstIndex).frames.length > 1) {
                multiLineIndexes.add((i + SymbolIds.firstIndex));
            }
        }
    }

    @Override
    protected void showMainPanel() {
        super.showMainPanel();
        // Indexes must exist before the states and bindings, which both iterate lineIndexes.
        initLineIndexes();
        initLineStates();
        bindLineButtons();
        clearLabels();
        // A single group holding emptyName hides whatever an earlier animation showed and leaves
        // no timer running.
        startAnimation(0L, new String[][]{new String[]{emptyName}});
    }

    protected void initLineIndexes() {
        // Example: a line total of 5 maps pic_line_1_l_stay and pic_line_1_r_stay to 1 and
        // pic_line_2_stay through pic_line_5_stay to 2 through 5.
        lineIndexes.put("pic_line_1_l_stay", 1);
        lineIndexes.put("pic_line_1_r_stay", 1);
        for (int i = 2; i <= getGame().getLineTotal(); i++) {
            lineIndexes.put("pic_line_" + i + "_stay", i);
        }
    }

    protected void initLineStates() {
        for (String n : lineIndexes.keySet()) {
            // Example: pic_line_3_stay gets {button_line_3_disabled, button_line_3_stay}.
            lineStateNames.put(n, new String[]{"button_line_"+lineIndexes.get(n)+"_disabled", "button_line_" + lineIndexes.get(n) + "_stay"});
        }
    }

    protected void bindLineButtons() {
        for (final String key : lineIndexes.keySet()) {
            SpriteActor w = (SpriteActor)getGame().getWidget(key);
            // Line pictures missing from the layout are skipped.
            if (w != null) {
                w.listener = new Callback() {
                    @Override
                    public void run() {
                        stopSequencer();
                        getGame().setBetLines(lineIndexes.get(key));
                        // Lines up is disabled at the line total and lines down at one line; the
                        // same pair of checks follows each lines change in this class.
                        getGame().setEnabled(linesUpName, MainGame.betLines != getGame().getLineTotal());
                        getGame().setEnabled(linesDownName, MainGame.betLines != 1);
                    }
                };
                w.setClickable(true);
            }
        }
    }

    protected void clearLabels() {
        getGame().setText(wonLinesLabelName, "");
        getGame().setText(blankLabelName, "");
        getGame().setText(lineWinLabelName, "");
        getGame().setText(betPerLineLabelName, "");
        getGame().setText(leftLabelName, "");
        getGame().showWidget(wonLinesLabelName);
        getGame().showWidget(blankLabelName);
        getGame().showWidget(lineWinLabelName);
        getGame().showWidget(betPerLineLabelName);
        getGame().showWidget(leftLabelName);
    }

    protected void toggleAutoPlay() {
        autoPlay = !autoPlay;
        getGame().playSound(autoPlay ? stopSoundName : spinSoundName);
        // The AUTO key is remapped to the stop button while auto-play is on, and only one of the
        // two buttons is visible.
        getGame().getKeyMap().put(ButtonIds.AUTO, autoPlay ? autoStopName : autoPlayButtonName);
        getGame().setVisible(autoPlayButtonName, !autoPlay);
        getGame().setVisible(autoStopName, autoPlay);
    }

    @Override
    public boolean isAutoStart() {
        return autoPlay;
    }

    @Override
    protected void mapButtonIds() {
        super.mapButtonIds();
        getGame().getKeyMap().put(ButtonIds.BET_UP, betUpButtonName);
        getGame().getKeyMap().put(ButtonIds.PREVIOUS, linesUpName);
    }

    @Override
    public void onReelStopped(int index) {
        getGame().playSound(getReelSound(index));
    }

    protected String getReelSound(int index) {
        // Reel indexes start at 1; a reel with any scatter at the current bet step plays its
        // scatter sound, otherwise its altSymbolNames entry when that array is set, else the
        // common stop sound.
        if (scatterNames != null && getGame().getScatterCount(index, getGame().getBetStep()) > 0) {
            return scatterNames[index - 1];
        }
        return altSymbolNames != null ? altSymbolNames[index - 1] : sndWheelStopName;
    }

    protected boolean isSingleLine(int index) {
        return !multiLineIndexes.contains(index);
    }

    @Override
    public void showNextWin() {
        super.showNextWin();
        // The pending win is added to the coins after the base shows the win.
        getGame().setCoins(getGame().getCoins() + getGame().getPendingWin());
    }

    @Override
    public void showButtons() {
        super.showButtons();
        getGame().press(linesUpName);
        getGame().press(linesDownName);
        // showButtons uses the first frame of each pair and disableButtons the second.
        getGame().setButtonFrame(betName, betFrameNames[0]);
        getGame().setButtonFrame(linesName, linesFrameNames[0]);
        for (String n : lineIndexes.keySet()) {
            getGame().press(n);
        }
        // The stop button stays visible while auto-play runs.
        if (!isAutoStart()) {
            getGame().hideWidget(autoStopName);
        }
    }

    @Override
    public void disableButtons() {
        super.disableButtons();
        // After the base disables controls, the bet and lines up/down buttons are enabled again
        // unless their value sits at its limit: bet up at the max bet, bet down at 1.
        getGame().setEnabled(betUpButtonName, MainGame.betPerLine != getGame().getMaxBet());
        getGame().setEnabled(betDownButtonName, MainGame.betPerLine != 1);
        getGame().setEnabled(linesUpName, MainGame.betLines != getGame().getLineTotal());
        getGame().setEnabled(linesDownName, MainGame.betLines != 1);
        getGame().setButtonFrame(betName, betFrameNames[1]);
        getGame().setButtonFrame(linesName, linesFrameNames[1]);
        for (String n : lineIndexes.keySet()) {
            getGame().hideWidget(n);
        }
    }

    @Override
    public void updateBetLabels() {
        super.updateBetLabels();
        getGame().setText(betPerLineLabelName, getGame().getBetAmount() + " Bet Per Line");
    }

    @Override
    public void updateLines() {
        super.updateLines();
        for (String n : lineIndexes.keySet()) {
            int index = lineIndexes.get(n);
            String[] states = lineStateNames.get(n);
            SpriteActor w = (SpriteActor)getGame().getWidget(n);
            if (states != null && w != null) {
                w.setRegion(states[index <= MainGame.betLines ? 1 : 0]);
            }
        }
        // Gives "1 Line Selected" for one line and "3 Lines Selected" for three.
        getGame().setText(linesLabelName2, getGame().getBetLines()+" Line" + ((getGame().getBetLines() > 1) ? "s" : "") + " Selected");
    }

    @Override
    public void updateWinLabels() {
        super.updateWinLabels();
        // The win label is hidden while the pending win is 0.
        getGame().setVisible(winLabelName, getGame().getPendingWin() != 0);
    }

    @Override
    public void updateBalance() {
        super.updateBalance();
        // Balance in credit units: credit divided by creditPrice.
        getGame().setText(balanceBottomLabelName, ""+MainGame.credit / MainGame.creditPrice);
    }

    @Override
    public void handleMessage(String n) {
        // Open help takes every button, so none of the branches below run while it exists.
        if (helpController != null) {
            helpController.onButton(n);
        }
        else if (autoStopName.equalsIgnoreCase(n)) {
            // The stop button is forwarded to the base under the auto-play button's name.
            super.handleMessage(autoPlayButtonName);
        }
        else if (betUpButtonName.equalsIgnoreCase(n) || betDownButtonName.equalsIgnoreCase(n)) {
            // The base applies the bet change; the limits are checked after it.
            super.handleMessage(n);
            getGame().setEnabled(betUpButtonName, MainGame.betPerLine != getGame().getMaxBet());
            getGame().setEnabled(betDownButtonName, MainGame.betPerLine != 1);
        }
        else if (linesUpName.equalsIgnoreCase(n)) {
            // Lines buttons go straight to the current state rather than to the base handler.
            currentState.onLinesUp();
            getGame().setEnabled(linesUpName, MainGame.betLines != getGame().getLineTotal());
            getGame().setEnabled(linesDownName, MainGame.betLines != 1);
        }
        else if (linesDownName.equalsIgnoreCase(n)) {
            currentState.onLinesDown();
            getGame().setEnabled(linesUpName, MainGame.betLines != getGame().getLineTotal());
            getGame().setEnabled(linesDownName, MainGame.betLines != 1);
        }
        else {
            super.handleMessage(n);
        }
    }

    // Shows the first group of widgets; with more than one group they take turns every delay ms.
    protected void startAnimation(long delay, String[][] names) {
        animStartTime = 0;
        frameIndex = 0;
        animDelay = delay;
        // Widgets of the previous groups are hidden before the new groups take over.
        if (animFrames != null) {
            for (String[] row : animFrames) {
                for (String w : row) {
                    getGame().setVisible(w, false);
                }
            }
        }
        if (names == null || names.length == 0) {
            animFrames = null;
            return;
        }
        // Only the outer array is copied; the groups themselves are shared with the caller.
        animFrames = Arrays.copyOf(names, names.length);
        for (String w : names[0]) {
            getGame().showWidget(w);
        }
        // One group is static, so animStartTime stays 0 and stepAnimation does nothing.
        if (names.length == 1) {
            return;
        }
        animStartTime = System.currentTimeMillis();
    }

    protected void stepAnimation() {
        // Runs only with a timer set, at least two groups and more than animDelay ms since the
        // last change.
        if (animStartTime > 0 && animFrames != null && animFrames.length > 1 && (System.currentTimeMillis() - animStartTime > animDelay)) {
            animStartTime = System.currentTimeMillis();
            frameIndex++;
            // Example: with 3 groups the index goes 0, 1, 2, 0.
            if (frameIndex >= animFrames.length) {
                frameIndex = 0;
            }
            for (int i = 0; i < animFrames.length; i++) {
                for(String w : animFrames[i]) {
                    getGame().setVisible(w, i == frameIndex);
                }
            }
        }
    }

    @Override
    public void initDefaults() {
        super.initDefaults();
        // Each initDefaults call advances the animation once its delay has passed.
        stepAnimation();
        // With integer amounts the jackpot is shown in credits with two decimals: amount 1205 and
        // creditPrice 100 give 12 and 1205 % 100 = 5, padded to "12.05"; no jackpot shows "0.0".
        getGame().setText(jackpotLabelName, MainGame.jackpot1 != null ? "" + (MainGame.jackpot1.amount / MainGame.creditPrice) + "." + (((MainGame.jackpot1.amount * 100 / MainGame.creditPrice) % 100) < 10 ? "0" : "") + ((MainGame.jackpot1.amount * 100 / MainGame.creditPrice) % 100) : "0.0");
    }
}
