package app.game.gamble;

import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.game.wheel.SymbolMatcher;
import app.screen2.SlotGameScreen;
import app.slot.state.NormalSpinState;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/** The main screen of the app.game.gamble family: reels, line buttons, free spins, the risk button and the help pages. */
public class SlotMachine extends SlotGameScreen {

    /**
     * These names are static and shared by every screen, and they are set again each time
     * initSoundNames or initButtonNames runs.
     */
    public static String freespinAmbient;
    public static String bonusAmbient;
    public static String gambleAmbient;
    public static String helpAmbient;
    /** The ambient loops of the risk game and of the help pages as they read them (set from gambleAmbient and helpAmbient). */
    public static String ambient;
    public static String infoAmbient;
    public static String blankKey;
    public static String buttonRisk;
    public static String buttonSound;
    public static String buttonClose;
    public static String buttonMax;
    public static String symbolSound;
    public static String logoName;
    public static String lineToggleButton;
    public static String bonusMusic;
    public static String pageText;
    public static String pageLabel;
    public static String arrowLeft;
    public static String arrowRight;
    /** The sound of each line button, by the number of lines it selects minus one. */
    public static String[] lineButtonNames;

    /** The spin loops; one of them plays while the reels turn (none: the default reel sound). */
    protected String[] reelSpinSounds;
    protected String buttonAutoStop;
    protected String lineButtonPrefix;
    /** Line button name to the number of lines it selects. */
    protected Map<String, Integer> lineIndexByName = new HashMap<String, Integer>();
    protected FreeSpinFeature freeSpinFeature;
    /** The sounds a spin stops: all but the ambient loops. */
    protected SymbolMatcher spinFilter;
    protected InfoPanel infoPanel;
protected String reelSpinSound;
    /** The sound of free spins added. */
    protected String freespinAddedName;
    protected final Random random = new Random();
    protected long logoFrameTime = 0;
    protected int logoFrame = 0;

    public SlotMachine(SlotGame game) {
        super(game);
        slotGame = game;
        screen = game;
        reelGroup = presenter;
        reelMatrix = presenter;
        reels = presenter;
        reelSet = presenter;
        reelBoard = presenter;
        // adoptPresenter may replace this presenter later, when the screen is attached.
        sequencer = new LineWinPresenter(game, presenter);
        adoptNames();
        // If the state set up by super is already a FreeSpinFeature, it is adopted. Otherwise the
        // state becomes whatever freeSpinFeature holds.
        if (freeGamesState instanceof FreeSpinFeature) {
            freeSpinFeature = (FreeSpinFeature) freeGamesState;
        } else {
            freeGamesState = freeSpinFeature;
        }
        spinFilter = new SymbolMatcher() {
            @Override
            public boolean matches(String sound) {
                // Names are compared ignoring case. The base ambient, the free-spin ambient and
                // the auto-start sound never count as sounds a spin stops.
                return !blankKey.equalsIgnoreCase(sound) && !freespinAmbient.equalsIgnoreCase(sound)
                        && !autoStartStartName.equalsIgnoreCase(sound);
            }
        };
        fillLineIndexes();
    }

    @Override
    public SlotGame getGame() {
        return (SlotGame) game;
    }

    public SlotGame getSlot() {
        return (SlotGame) game;
    }

    public SlotGame game() {
        return (SlotGame) game;
    }

    @Override
    protected void initStates() {
        // the game under the screen's own names is known before the reels are made (createReelView reads it)
        slotGame = getGame();
        screen = getGame();
        super.initStates();
        readyState = new ResultState(this);
        collectState = new WaitingState(this);
        // This runs after super.initStates, so it replaces any free spins made there.
        // initFreeSpinFeature can then change it again.
        freeSpinFeature = new FreeSpinFeature(this);
        initFreeSpinFeature();
    }

    /** Where a screen sets its own free spins (called by initStates). */
    protected void initFreeSpinFeature() {
        initFeatures();
    }

    protected void initFeatures() {
    }

    @Override
    public void initButtonNames() {
        super.initButtonNames();
        buttonRisk = "button_risk";
        buttonClose = buttonCloseName;
        buttonMax = buttonMaxName;
        buttonAutoStop = "button_autostop";
        lineButtonPrefix = "linebutton_";
        arrowLeft = "button_left";
        arrowRight = "button_right";
        pageText = "lb_pages";
        pageLabel = "lb_page";
        logoName = "logo";
    }

    @Override
    public void initSoundNames() {
        super.initSoundNames();
        freespinAmbient = "freespin_ambient";
        bonusAmbient = "bonus_ambient";
        gambleAmbient = "gamble_ambient";
        helpAmbient = "help_ambient";
        blankKey = "game_ambient";
        buttonSound = "button";
        symbolSound = "symbol";
        lineToggleButton = "line_toggle";
        bonusMusic = "bonus_music";
        reelSpinSounds = new String[] { "reelspin" };
        // The array always has at least one slot, even with no lines. Index i holds the sound for
        // i + 1 lines.
        lineButtonNames = new String[game.getLineTotal() > 0 ? game.getLineTotal() : 1];
        for (int i = 0; i < lineButtonNames.length; i++) {
            lineButtonNames[i] = sndSelectLineName;
        }
    }

    /** Fills the line buttons: one button per number of lines, named from {@link #lineButtonPrefix}. */
    protected void fillLineIndexes() {
        lineIndexByName.clear();
        for (int i = 1; i <= game.getLineTotal(); i++) {
            // With 12 lines the buttons are linebutton_01 through linebutton_12. From 100 lines
            // on, the names have three digits.
            lineIndexByName.put(lineButtonPrefix + String.format("%02d", i), i);
        }
        initLineButtons();
    }

    /** Where a screen adds line buttons of its own to {@link #lineIndexByName}. */
    protected void initLineButtons() {
    }

    @Override
    public void attachChild(ComponentBase parentComponent) {
        // The presenter and the names are settled before super.attachChild shows the screen.
        adoptPresenter();
        initNames();
        onEnter(parentComponent);
    }

    /** Shows the screen (the name some screens of the family override). */
    public void onEnter(ComponentBase parentComponent) {
        super.attachChild(parentComponent);
        getGame().playSoundLooped(blankKey, true);
        // cycleLogo does nothing until this time is set.
        logoFrameTime = System.currentTimeMillis();
    }

    /** Where a screen names its own widgets, once it is built. */
    public void initNames() {
    }

    /** Called every frame. */
    public void update() {
    }

    /** Whether the screen draws frames of its own over the reels. */
    protected boolean showsExtraFrames() {
        return false;
    }

    /** Plays the win display, then {@code cb}; the family's presenters show their wins with showWins. */
    @Override
    public void playThen(final Callback cb) {
        onStart(cb);
    }

    /** Starts the win display; {@code cb} runs when it is over (the name some screens override). */
    public void onStart(final Callback cb) {
        // The callback is set before showWins, so it is in place whenever the display ends.
        sequencer.pendingCallback = new Callback() {
            @Override
            public void run() {
                runAction(cb);
            }
        };
        sequencer.showWins();
    }

    @Override
    public void stopSequencer() {
        sequencer.hideWins();
    }

    @Override
    public void initDefaults() {
        super.initDefaults();
        cycleLogo();
        update();
    }

    /** Every 8 seconds the logo shows its next frame, skipping the frames {@link #isLogoFrameValid(int)} rejects. */
    protected void cycleLogo() {
        // The logo moves at most once every 8000 ms.
        if (logoFrameTime <= 0 || System.currentTimeMillis() - logoFrameTime < 8000) {
            return;
        }
        logoFrameTime = System.currentTimeMillis();
        app.ui.AnimWidget logo = getGame().getAnimWidget(logoName);
        if (logo == null || logo.frames.length < 2) {
            return;
        }
        // The loop takes at most one step per frame. If no frame is valid, it ends on the frame it
        // started from. With 4 frames, a current frame of 1 and only frame 3 valid, it steps past
        // 2 and stops on 3.
        for (int i = 0; i < logo.frames.length; i++) {
            logoFrame = (logoFrame + 1) % logo.frames.length;
            if (isLogoFrameValid(logoFrame)) {
                break;
            }
        }
        logo.setLastFrame(logoFrame);
    }

    protected boolean isLogoFrameValid(int frame) {
        return true;
    }

    @Override
    public void handleMessage(String event) {
        // With no current state every button is ignored. An open help panel gets the button first,
        // and if it takes it, the screen does nothing more.
        if (currentState == null || infoPanel != null && infoPanel.onButton(event)) {
            return;
        }
        Integer lines = lineIndexByName.get(event);
        if (lines != null) {
            // The line count changes only in the normal spin state with a turn state of 0.
            // Otherwise a line button does nothing.
            if (currentState instanceof NormalSpinState && getGame().getTurnState() == 0) {
                getGame().setBetLines(lines);
            }
        } else if (buttonAutoStop.equalsIgnoreCase(event)) {
            // The stop button acts only while auto-start is on, so it can only turn auto-start
            // off.
            if (isAutoStart()) {
                toggleAutoPlay();
            }
        } else {
            super.handleMessage(event);
        }
    }

    /** Switches auto-start on or off and shows the stop button while it is on. */
    public void toggleAutoPlay() {
        boolean on = !isAutoStart();
        getGame().setWidgetChecked(checkAutoStartName, on);
        getGame().playSound(on ? autoStartStartName : autoStartStopName);
        getGame().setWidgetVisible(buttonAutoStop, on);
    }

    @Override
    public void openInfo() {
        stopSequencer();
        getGame().playSound(sndSpinAltName);
        // A new panel is made on each opening. closeInfo drops it.
        infoPanel = createInfoPanel(getGame());
        infoPanel.open();
    }

    /** The help pages of the game. */
    public InfoPanel createInfoPanel(SlotGame slotGame) {
        return new InfoPanel(slotGame, this);
    }

    public InfoPanel getInfoPanel() {
        return infoPanel;
    }

    /** The help has closed: back to the game's ambient. */
    public void closeInfo() {
        infoPanel = null;
        getGame().playSoundLooped(blankKey, true);
    }

    @Override
    public void startSpin() {
        getGame().stopSoundsMatching(spinFilter);
        stopWinAnimations();
        super.startSpin();
        spinCounter = spinCount;
        if (reelSpinSounds != null && reelSpinSounds.length > 0) {
            // The default reel sound is stopped, and one of the loops, picked at random, plays
            // until finishSpin stops it.
            getGame().stopSound(reelSpinAnimName);
            reelSpinSound = reelSpinSounds[random.nextInt(reelSpinSounds.length)];
            getGame().playSoundLooped(reelSpinSound, true);
        }
    }

    /**
     * A free spin's win joins the round's total. The game hears of it first (onWinAdded: the family's free spins
     * count their win there), then the total is the old total plus the spin's win.
     */
    @Override
    public void addWinAndRun(Callback run) {
        // With a total of 40 and a spin win of 10, the new total is 50. The total is worked out
        // before onWinAdded runs, and the spin's win is then set to 0, so a second call adds
        // nothing.
        int win = getGame().getScreenMode();
        int total = getGame().getRiskLevel() + win;
        if (win > 0) {
            getGame().onWinAdded(win);
        }
        getGame().setRiskLevel(total);
        getGame().setScreenMode(0);
        run.run();
    }

    /**
     * The spin's win: the lines; once the bonus is over (isDirty), the win shown before it (the games pay their bonus
     * symbols only until the bonus is played), and the bonus game's win (the game's getBonusWin).
     */
    @Override
    public int calculateWin() {
        getGame().getScorer().clear();
        // The free-spin multiplier applies only while the total score is above 0. Otherwise the
        // multiplier is 1.
        int mult = getGame().getTotalScore() > 0 ? getGame().getMultiplier() : 1;
        int win = getGame().computeSymbolWin(mult, getGame().getBoardCode());
        // Once the bonus is over, the line win is dropped and replaced by the win shown before.
        if (getGame().isDirty()) {
            win = getGame().getRiskLevel();
        }
        // The bonus win is added only when all three conditions hold.
        if (getGame().hasFirstLineWin() && getGame().isDirty() && getGame().isAutoplay()) {
            win += getGame().getBonusWin();
        }
        return win;
    }

    /** The family's reels: they roll along the strips and show the win frames over the cells. */
    @Override
    public app.game.wheel.WheelActions createReelView(int index) {
        return new LineScreen(index, getGame());
    }

    @Override
    public void finishSpin() {
        if (reelSpinSound != null) {
            getGame().stopSound(reelSpinSound);
            reelSpinSound = null;
        }
        onSpinEnd();
        super.finishSpin();
    }

    /** The reels have stopped, before the win is counted. */
    protected void onSpinEnd() {
    }

    /** Hides what the last win showed on the reels. */
    public void stopWinAnimations() {
        stopSequencer();
    }

    @Override
    public void onReelStopped(int stopIndex) {
        super.onReelStopped(stopIndex);
        String sound = getReelStopSound(stopIndex);
        if (sound != null && !sound.isEmpty()) {
            getGame().playSound(sound);
        }
    }

    /** The sound of reel {@code reel} (1-based) stopping. */
    protected String getReelStopSound(int reel) {
        // For example, the first reel gives "reelstop1".
        return "reelstop" + reel;
    }

    /** The free spins are won the first time the screen waits for their intro. */
    @Override
    protected boolean canSkipAnimation() {
        return freeSpinFeature != null && currentState == freeSpinFeature && freeSpinFeature.isShowing();
    }

    @Override
    protected void checkNextAction() {
        super.checkNextAction();
    }

    @Override
    public void showButtons() {
        super.showButtons();
        for (String name : lineIndexByName.keySet()) {
            game.enableWidget(name);
        }
        game.setWidgetVisible(buttonAutoStop, isAutoStart());
        // a win of the main game (not of free spins) may be gambled
        if (getGame().getRiskLevel() > 0 && getGame().getTotalScore() == 0 && getGame().canDoubleUp()) {
            // The risk button is enabled only with a pending win, outside free spins, and when the
            // game allows doubling up.
            game.enableWidget(buttonRisk);
        } else {
            game.disableWidget(buttonRisk);
        }
    }

    @Override
    public void disableButtons() {
        super.disableButtons();
        for (String name : lineIndexByName.keySet()) {
            game.disableWidget(name);
        }
        // The risk button is always disabled here, whatever the win.
        game.disableWidget(buttonRisk);
    }

    public app.game.wheel.ReelGroup getReelGroup() {
        return presenter;
    }

    /** Shows the bet and the lines again. */
    public void refreshBetInfo() {
        updateLines();
        updateBetLabels();
        updateTotalBetLabel();
    }

    /** The free games' total has been seen: the round's win is shown next. */
    public void resumeGame() {
        showNextWin();
    }

    /** Runs {@code cb} when the win display is over; now if nothing is shown. */
    public void runAfterWins(Callback cb) {
        playThen(cb);
    }

    // The names the screens of the family give the members above.

    protected SlotGame slotGame;
    protected SlotGame screen;
    protected app.game.wheel.ReelGroup reelGroup;
    protected app.game.wheel.ReelGroup reelMatrix;
    protected app.game.wheel.ReelGroup reels;
    /** The win presenter, as a screen may set it. */
    public LineWinPresenter linePresenter;
    public LineWinPresenter lineWinPresenter;
    public LineWinPresenter winPresenter;
    public LineWinPresenter scatterReels;
    /** The free spins, as a screen may set them. */
    protected FreeSpinFeature creditPrice;
    protected FreeSpinFeature bonusFeature;
    protected FreeSpinFeature freeSpin;
    protected FreeSpinFeature introFeature;
    /** The sounds a spin stops, as some screens set them. */
    protected SymbolMatcher symbolFilter;
    /** The spin loops, as some screens set them (none: the default). */
    protected String[] playlist;
    protected String baseAmbient;
    protected String sndSpinStopName;
    protected String extraSound;
    /** The spins made since the screen was shown. */
    protected int spinCounter;
    protected app.game.wheel.ReelGroup reelSet;
    protected app.game.wheel.ReelGroup reelBoard;
    protected String buttonStopName;
    protected String buttonStopId;
    protected String spinSoundName;
    protected String spinName;
    protected String spinButtonSound;
    protected String reelStopSoundName;
    protected String reelStopSound;
    protected String selectLineSoundName;
    protected String winSoundName;
    protected String spinButtonId;
    protected String reelStopId;
    protected Map<String, Integer> lineButtonMap;

    /** Takes the names set by initStates, initButtonNames and initSoundNames under the screen's own names. */
    protected void adoptNames() {
        // A later non-null feature wins, so introFeature takes priority over the others.
        FreeSpinFeature[] features = { creditPrice, bonusFeature, freeSpin, introFeature };
        for (FreeSpinFeature f : features) {
            if (f != null) {
                freeSpinFeature = f;
            }
        }
        if (baseAmbient != null) {
            blankKey = baseAmbient;
        }
        if (sndSpinStopName != null) {
            // Later assignments override earlier ones. For the stop sound, reelStopSoundName beats
            // reelStopSound, which beats reelStopId, which beats sndSpinStopName.
            sndWheelStopName = sndSpinStopName;
        }
        if (buttonStopName != null) {
            buttonAutoStop = buttonStopName;
        } else if (buttonStopId != null) {
            buttonAutoStop = buttonStopId;
        }
        if (spinSoundName != null) {
            sndSpinName = spinSoundName;
        } else if (spinName != null) {
            sndSpinName = spinName;
        }
        if (spinButtonId != null) {
            // spinButtonId overrides both spinSoundName and spinName.
            sndSpinName = spinButtonId;
        }
        if (reelStopId != null) {
            sndWheelStopName = reelStopId;
        }
        if (spinButtonSound != null) {
            sndSpinAltName = spinButtonSound;
        }
        if (reelStopSoundName != null) {
            sndWheelStopName = reelStopSoundName;
        } else if (reelStopSound != null) {
            sndWheelStopName = reelStopSound;
        }
        if (selectLineSoundName != null) {
            sndSelectLineName = selectLineSoundName;
        }
        if (winSoundName != null) {
            sndWinName = winSoundName;
        }
        // This is the same map object, so what fillLineIndexes clears and adds shows through both
        // names.
        lineButtonMap = lineIndexByName;
    }

    /** Takes the win presenter a screen set under its own name. */
    protected void adoptPresenter() {
        // The last non-null presenter in this order wins.
        LineWinPresenter[] named = { linePresenter, lineWinPresenter, winPresenter, scatterReels };
        for (LineWinPresenter p : named) {
            if (p != null && p != sequencer) {
                sequencer = p;
            }
        }
        // All four names are then reset to the adopted presenter so they agree.
        if (sequencer instanceof LineWinPresenter) {
            linePresenter = (LineWinPresenter) sequencer;
            lineWinPresenter = linePresenter;
            winPresenter = linePresenter;
            scatterReels = linePresenter;
        }
        if (symbolFilter != null) {
            spinFilter = symbolFilter;
        }
        // These are copied on every attach, so a change to gambleAmbient or helpAmbient takes
        // effect at the next attach.
        ambient = gambleAmbient;
        infoAmbient = helpAmbient;
    }

    /** Marks the cells of the symbol that won (the names some screens call). */
    protected void showWin(int symbol) {
        highlightSymbolCells(symbol);
    }

    protected void showPayoutFor(int symbol) {
        highlightSymbolCells(symbol);
    }

    /** Switches the screen to the given state (a bonus of the screen). */
    public void startBonus(app.slot.state.GameState state) {
        setState(state);
    }

    /** The free spins have all been played: their feature shows the total before the win of the round. */
    @Override
    protected boolean hasPendingStops() {
        // This is true only while the free-spin state is current and its spins are active.
        // FreeSpinFeature then shows the total win.
        return currentState == freeSpinFeature && freeSpinFeature.isFreeSpinActive();
    }
}
