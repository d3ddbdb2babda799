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

    public static String freespinAmbient;
    public static String bonusAmbient;
    public static String gambleAmbient;
    public static String helpAmbient;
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
        sequencer = new LineWinPresenter(game, presenter);
        if (spinState instanceof FreeSpinFeature) {
            freeSpinFeature = (FreeSpinFeature) spinState;
        } else {
            spinState = freeSpinFeature;
        }
        spinFilter = new SymbolMatcher() {
            @Override
            public boolean matches(String sound) {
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
        super.initStates();
        resultState = new ResultState(this);
        collectState = new WaitingState(this);
        freeSpinFeature = new FreeSpinFeature(this);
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
        lineButtonNames = new String[game.getLineTotal() > 0 ? game.getLineTotal() : 1];
        for (int i = 0; i < lineButtonNames.length; i++) {
            lineButtonNames[i] = sndSelectLineName;
        }
    }

    /** Fills the line buttons: one button per number of lines, named from {@link #lineButtonPrefix}. */
    protected void fillLineIndexes() {
        lineIndexByName.clear();
        for (int i = 1; i <= game.getLineTotal(); i++) {
            lineIndexByName.put(lineButtonPrefix + String.format("%02d", i), i);
        }
    }

    @Override
    public void attachChild(ComponentBase parentComponent) {
        super.attachChild(parentComponent);
        getGame().playSoundLooped(blankKey, true);
        logoFrameTime = System.currentTimeMillis();
    }

    @Override
    public void initDefaults() {
        super.initDefaults();
        cycleLogo();
    }

    /** Every 8 seconds the logo shows its next frame, skipping the frames {@link #isLogoFrameValid(int)} rejects. */
    protected void cycleLogo() {
        if (logoFrameTime <= 0 || System.currentTimeMillis() - logoFrameTime < 8000) {
            return;
        }
        logoFrameTime = System.currentTimeMillis();
        app.ui.AnimWidget logo = getGame().getAnimWidget(logoName);
        if (logo == null || logo.frames.length < 2) {
            return;
        }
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
        if (currentState == null || infoPanel != null && infoPanel.onButton(event)) {
            return;
        }
        Integer lines = lineIndexByName.get(event);
        if (lines != null) {
            if (currentState instanceof NormalSpinState && getGame().getTurnState() == 0) {
                getGame().setBetLines(lines);
            }
        } else if (buttonAutoStop.equalsIgnoreCase(event)) {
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
        if (reelSpinSounds != null && reelSpinSounds.length > 0) {
            getGame().stopSound(reelSpinAnimName);
            reelSpinSound = reelSpinSounds[random.nextInt(reelSpinSounds.length)];
            getGame().playSoundLooped(reelSpinSound, true);
        }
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
    }

    @Override
    public void disableButtons() {
        super.disableButtons();
        for (String name : lineIndexByName.keySet()) {
            game.disableWidget(name);
        }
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

    /** Runs {@code cb} when the win display is over; now if nothing is shown. */
    public void runAfterWins(Callback cb) {
        playThen(cb);
    }
}
