package app.game.gamble;

import app.client.MainGame;
import app.core.util.ButtonIds;
import app.game.wheel.Callback;
import app.screen2.SlotGameScreen;
import app.slot.state.GameState;
import app.slot.state.LanmeNoState;
import app.ui.AnimWidget;

/**
 * The free spins of the app.game.gamble family: the intro when they are won, "more free spins" when they are won
 * again, the free-spin layout with its counters while they are played, and the total win when they are over.
 */
public class FreeSpinFeature extends LanmeNoState {

    /**
     * These keys are static, so all instances share them. Each construction resets them in
     * initKeys, and adoptKeys may then rename some of them for every instance.
     */
    protected static String bonusContinue;
    protected static String winDialog;
    protected static String freespinIntro;
    protected static String freespinMore;
    protected static String freespinEnd;
    protected static String freeSpinEmptyKey;
    protected static String freespinArea;
    protected static String lbFsMultiplier;
    protected static String lbFsLeft;
    protected static String lbWinBeforeFs;
    protected static String lbWinFs;
    protected static String lbWinTotal;
    protected static String buttonName;

    /** The widgets of the intro, of "more free spins" and of the total win. */
    protected String[] freespinButtons;
    protected String[] moreFreespinNames;
    protected String[] totalWinKeys;
    /** The frames of the free-spin logo that loop while the free spins are played. */
    protected int minLines;
    protected int maxLines;
    /** How long "more free spins" stays on screen, in ms. */
    protected int moreDelay;
    /** When a dialog that auto-start goes on from by itself was shown (0: none). */
    protected long lastBonusTime = 0;
    protected boolean freeSpinActive = false;
    protected int winBeforeFs;
    protected int winFs;
    /** The screen of the free spins, under the names the family's features use. */
    protected SlotMachine game;
    protected final SlotMachine screen;
    protected final SlotMachine slotMachine;
    protected final SlotMachine sequencerOwner;
    protected final SlotMachine slotScreen;
    /** The win presenter of the screen while the state is on. */
    protected app.game.wheel.WinLinePresenter Sequencer;
    /** A dialog of the feature is on screen and the screen waits for it. */
    protected boolean showing = false;
    protected boolean ending = false;
    protected long logoFrameTime = 0;

    public FreeSpinFeature(SlotGameScreen game) {
        super(game);
        // The screen must be a SlotMachine, or this cast throws ClassCastException. The four names
        // below all point at the same object.
        this.game = (SlotMachine) game;
        screen = this.game;
        slotMachine = this.game;
        sequencerOwner = this.game;
        slotScreen = this.game;
        // initKeys must run before the arrays are built, because the arrays take the key values
        // current at this point. A later rename of a key reaches an array only when adoptKeys
        // replaces the whole array.
        initKeys();
        initDelays();
        freespinButtons = new String[] { winDialog, freespinIntro, bonusContinue };
        moreFreespinNames = new String[] { winDialog, freespinMore };
        totalWinKeys = new String[] { winDialog, lbWinBeforeFs, lbWinFs, lbWinTotal, bonusContinue };
    }

    protected void initKeys() {
        bonusContinue = "bonus_continue";
        winDialog = "win_dialog";
        freespinIntro = "freespin_intro";
        freespinMore = "freespin_more";
        freespinEnd = "freespin_end";
        freeSpinEmptyKey = "freespin_logo";
        freespinArea = "freespin_area";
        lbFsMultiplier = "lb_fs_mpl";
        lbFsLeft = "lb_fs_left";
        lbWinBeforeFs = "lb_win_before_fs";
        lbWinFs = "lb_win_fs";
        lbWinTotal = "lb_win_total";
        buttonName = "button";
        // With both bounds at 0, loopLogo never changes a frame, because it needs maxLines above
        // minLines.
        minLines = 0;
        maxLines = 0;
    }

    protected void initDelays() {
        moreDelay = 2000;
    }

    @Override
    public SlotGame getMachine() {
        return (SlotGame) game.getGame();
    }

    public SlotGame getGame() {
        return getMachine();
    }

    public SlotGame getGui() {
        return getMachine();
    }

    public SlotGame getScreen() {
        return getMachine();
    }

    public SlotGame getModel() {
        return getMachine();
    }

    public SlotGame game() {
        return getMachine();
    }

/** The reels of the screen. */
    public app.game.wheel.ReelGroup getReels() {
        return game.getPresenter();
    }

    public int getWinFs() {
        return winFs;
    }

    public void setWinFs(int win) {
        winFs = win;
    }

    public void setWinBeforeFs(int win) {
        winBeforeFs = win;
    }

    /** True while one of the feature's dialogs holds the screen. */
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void onEnter(GameState previous) {
        super.onEnter(previous);
        adoptKeys();
        Sequencer = game.sequencer;
        // With no previous state, a total score above 0 is taken to mean the game was entered
        // during its free spins. calculateWin and showButtons in SlotMachine read the total score
        // the same way.
        if (previous == null && getMachine().getTotalScore() > 0) {
            restoreState();
        }
        updateLabels();
    }

    /** The game was entered in the middle of its free spins. */
    public void restoreState() {
        freeSpinActive = true;
        setFreeSpinLayout(true);
        updateMultiplierLayout();
    }

    /** Free spins were won on the last spin: the intro the first time, "more free spins" after. */
    @Override
    public void onLanmeNoBegin() {
        adoptKeys();
        game.stopSequencer();
        showing = true;
        if (!freeSpinActive) {
            // Only the first win records the win before the free spins and zeroes their own win. A
            // retrigger keeps both values.
            winBeforeFs = getMachine().getRiskLevel();
            winFs = 0;
            playIntro();
        } else {
            onLanmeNoStep();
        }
    }

    /** The intro of the free spins. It ends with {@link #endFeature()}. */
    protected void playIntro() {
        // This goes through onEnter, enter, draw, draw2, playFreespinIntro and startIntro in turn,
        // so overriding any one of them replaces the rest of the chain.
        onEnter();
    }

    // The intro under the names the family's features override, in the order they are called.

    public void onEnter() {
        enter();
    }

    public void enter() {
        draw();
    }

    public void draw() {
        draw2();
    }

    protected void playFreespinIntro() {
        startIntro();
    }

    /** Shows the intro message; the continue button (or auto-start after a while) goes on. */
    protected void startIntro() {
        getMachine().stopAllSounds();
        getMachine().playSound(freespinIntro);
        showItems(freespinButtons, true);
        // While the dialog is up, START is mapped to the continue button. endFeature and
        // finishFeature map it back.
        getMachine().getKeyMap().put(ButtonIds.START, bonusContinue);
        // Auto-start records the time here, and tick goes on by itself once more than 3000 ms have
        // passed.
        if (game.isAutoStart()) {
            lastBonusTime = System.currentTimeMillis();
        }
    }

    /** More free spins were won during the free spins. */
    @Override
    public void onLanmeNoStep() {
        getMachine().playSound(freespinMore);
        showItems(moreFreespinNames, true);
        // This dialog closes on a timer after moreDelay ms (2000 by default), not on a button.
        getMachine().addTimer(moreDelay, new Callback() {
            @Override
            public void run() {
                showItems(moreFreespinNames, false);
                endFeature();
            }
        });
    }

    /** The intro or "more free spins" is over: the free spins go on. */
    protected void endFeature() {
        showing = false;
        lastBonusTime = 0;
        showItems(freespinButtons, false);
        getMachine().getKeyMap().put(ButtonIds.START, SlotGameScreen.buttonStartName);
        // The free-spin layout and the ambient loop are set up only on the first win.
        // checkNextAction runs in both cases.
        if (!freeSpinActive) {
            freeSpinActive = true;
            setFreeSpinLayout(true);
            updateMultiplierLayout();
            playOutro();
        }
        ((SlotMachine) game).checkNextAction();
    }

    /** The intro has closed: the free-spin ambient starts. */
    protected void playOutro() {
        getMachine().playSoundLooped(SlotMachine.freespinAmbient, true);
    }

    /** The start button: during a dialog it goes on if the feature allows it, else it plays the next free spin. */
    @Override
    public void start() {
        // While a dialog is up, start never spins. With isSkipAllowed false by default, it does
        // nothing at all.
        if (showing) {
            if (isSkipAllowed()) {
                continueFeature();
            }
            return;
        }
        onSpinStart();
        super.start();
    }

    /** A free spin starts. */
    protected void onSpinStart() {
    }

    protected boolean isSkipAllowed() {
        return false;
    }

    protected void continueFeature() {
        lastBonusTime = 0;
        // ending tells which dialog is closing: true for the total win, false for the intro or
        // "more free spins".
        if (ending) {
            finishFeature();
        } else {
            endFeature();
        }
    }

    @Override
    public void onMessage(String button) {
        adoptKeys();
        handleMessage(button);
    }

    /** A button of the screen while the state is on (the name some features override). */
    public void handleMessage(String button) {
        // The name is compared ignoring case, and it is ignored unless a dialog is showing.
        if (showing && bonusContinue.equalsIgnoreCase(button)) {
            getMachine().playSound(buttonName);
            continueFeature();
        }
    }

    /** The last free spin has been played. */
    @Override
    public void handlePendingStops() {
        onStepEnd();
    }

    protected void onStepEnd() {
        onLanmeNoEnd();
    }

    /** The free spins are over: the total win, until the continue button (or auto-start after a while). */
    @Override
    public void onLanmeNoEnd() {
        showing = true;
        ending = true;
        // showing and ending are set first, so skipping the dialog goes through the same
        // finishFeature path that clears them.
        if (!isEnabled()) {
            finishFeature();
            return;
        }
        getMachine().stopAllSounds();
        getMachine().playSound(freespinEnd);
        // Integer division truncates, and the total is divided after it is summed. With a
        // creditPrice of 10 and wins of 15 and 15, the screen shows 1, 1 and a total of 3.
        getMachine().setWidgetText(lbWinBeforeFs, "" + winBeforeFs / MainGame.creditPrice);
        getMachine().setWidgetText(lbWinFs, "" + winFs / MainGame.creditPrice);
        getMachine().setWidgetText(lbWinTotal, "" + (winBeforeFs + winFs) / MainGame.creditPrice);
        showItems(totalWinKeys, true);
        getMachine().getKeyMap().put(ButtonIds.START, bonusContinue);
        if (game.isAutoStart()) {
            lastBonusTime = System.currentTimeMillis();
        }
    }

    /** Whether the free spins end with the total-win dialog. */
    public boolean isEnabled() {
        return true;
    }

    /** The total win has been seen: the win of the round is shown next. */
    protected void finishFeature() {
        showing = false;
        ending = false;
        showItems(totalWinKeys, false);
        getMachine().getKeyMap().put(ButtonIds.START, SlotGameScreen.buttonStartName);
        onFinish();
        game.showNextWin();
    }

    protected void onFinish() {
    }

    /** Leaving the state after the free spins puts the main layout back. */
    @Override
    public boolean canExit(GameState next) {
        // The teardown runs only once, because freeSpinActive is cleared first. Leaving is never
        // refused.
        if (freeSpinActive) {
            freeSpinActive = false;
            setFreeSpinLayout(false);
            onFeatureEnd();
            reset();
        }
        return true;
    }

    /** The free-spin layout has been taken down. */
    protected void onFeatureEnd() {
        getMachine().stopSound(SlotMachine.freespinAmbient);
    }

    /** Clears what the feature counted. */
    public void reset() {
        onReset();
    }

    public void onReset() {
        showing = false;
        ending = false;
        lastBonusTime = 0;
        logoFrameTime = 0;
    }

    @Override
    public void onDispose() {
        super.onDispose();
        tick();
    }

    /** Every frame: the counters, the looping logo, and auto-start going on from a dialog after 3 seconds. */
    protected void tick() {
        if (freeSpinActive) {
            updateLabels();
            loopLogo();
        }
        // If the time was set at t, the first tick after t + 3000 ms continues the dialog. The
        // time is cleared before that, so it fires only once.
        if (lastBonusTime > 0 && System.currentTimeMillis() - lastBonusTime > 3000) {
            lastBonusTime = 0;
            continueFeature();
        }
    }

    protected void loopLogo() {
        AnimWidget logo = getMachine().getAnimWidget(freeSpinEmptyKey);
        // This skips when there is no logo, when the range is empty, when maxLines is not a valid
        // frame index, or when less than 100 ms have passed. That limits the logo to at most 10
        // frames a second.
        if (logo == null || maxLines <= minLines || maxLines >= logo.frames.length
                || System.currentTimeMillis() - logoFrameTime < 100) {
            return;
        }
        logoFrameTime = System.currentTimeMillis();
        int frame = logo.currentFrameIndex() + 1;
        // With minLines 2 and maxLines 5, the frames run 2, 3, 4, 5, then back to 2 while looping.
        // Without looping the logo stays on 5. A frame below the range always jumps to minLines.
        if (frame > maxLines || frame < minLines) {
            frame = isLooping() || frame < minLines ? minLines : maxLines;
        }
        logo.setLastFrame(frame);
    }

    /** Whether the free-spin logo keeps looping its frames. */
    public boolean isLooping() {
        return true;
    }

    /** Shows or hides the free-spin layout: its area, logo and counters. */
    protected void setFreeSpinLayout(boolean visible) {
        getMachine().setWidgetVisible(freespinArea, visible);
        getMachine().setWidgetVisible(freeSpinEmptyKey, visible);
        getMachine().setWidgetVisible(lbFsLeft, visible);
        // The multiplier label shows only for multipliers above 1.
        getMachine().setWidgetVisible(lbFsMultiplier, visible && getMachine().getMultiplier() > 1);
        // The main logo and the free-spin layout are never shown together.
        getMachine().setWidgetVisible(SlotMachine.logoName, !visible);
    }

    /** Sets the layout that depends on the multiplier of the free spins. */
    protected void updateMultiplierLayout() {
        // This goes through updateMultiplierLayers, showIntro and onStart, and the last one writes
        // the multiplier label.
        updateMultiplierLayers();
    }

    protected void updateMultiplierLayers() {
        showIntro();
    }

    protected void showIntro() {
        onStart();
    }

    protected void onStart() {
        getMachine().setWidgetText(lbFsMultiplier, "x" + getMachine().getMultiplier());
    }

    /** The free spins left, their multiplier and their win so far. */
    protected void updateLabels() {
        getMachine().setWidgetText(lbFsLeft, "" + getMachine().getRemainingTurns());
        // The same counts are also written under the screen's own label names.
        getMachine().setWidgetText(SlotGameScreen.fsCountLabelName, "" + getMachine().getRemainingTurns());
        getMachine().setWidgetText(SlotGameScreen.fsPlayedLabelName, "" + getMachine().getUsedTurns());
        getMachine().setWidgetText(lbFsMultiplier, "x" + getMachine().getMultiplier());
    }

    /** Shows ({@code in}) or hides the named widgets, then runs {@code done} once they have moved in or out. */
    protected void slideItems(boolean in, final Callback done, String... names) {
        showItems(names, in);
        // done runs a fixed 500 ms later, whatever the widgets do. A null done is allowed.
        getMachine().addTimer(500L, new Callback() {
            @Override
            public void run() {
                if (done != null) {
                    done.run();
                }
            }
        });
    }

    protected void showItems(String[] names, boolean visible) {
        // A null array or a null name is skipped, so keys that were never set show or hide
        // nothing.
        if (names == null) {
            return;
        }
        for (String name : names) {
            if (name != null) {
                getMachine().setWidgetVisible(name, visible);
            }
        }
    }

    // The names some features give the members above.

    protected String freegamesLogoId;
    protected String logoName;
    protected String addedName;
    protected String outroName;
    protected String freespinOutro;
    protected String[] freespinNames;
    protected String[] moreFreespinButtons;
    protected String[] luckyButtons;
    /** The continue button, as some features test it. */
    protected String triggerName;
    protected String freespinBackName;
    protected String bonusSymbolName;
    protected String bonusSymbolPrefix;
    protected String lbFreeSpinRetrigger;
    protected String lbLanmeNoAdded;
    protected String frameId;
    protected int introDelay;

    /** Takes the keys a feature set under its own names. */
    protected void adoptKeys() {
        // A later non-null name wins, so logoName takes priority over freegamesLogoId.
        String[] logos = { freegamesLogoId, logoName };
        for (String s : logos) {
            if (s != null) {
                freeSpinEmptyKey = s;
            }
        }
        if (addedName != null) {
            freespinMore = addedName;
        }
        // freespinOutro takes priority over outroName.
        String[] ends = { outroName, freespinOutro };
        for (String s : ends) {
            if (s != null) {
                freespinEnd = s;
            }
        }
        if (freespinNames != null) {
            freespinButtons = freespinNames;
        }
        if (moreFreespinButtons != null) {
            moreFreespinNames = moreFreespinButtons;
        }
        if (luckyButtons != null) {
            totalWinKeys = luckyButtons;
        }
        // Reset on every call, so a value set by a feature does not last past the next adoptKeys.
        triggerName = bonusContinue;
    }

    /** The intro is over (the names some features call). */
    protected void finish() {
        endFeature();
    }

    protected void startLanmeNo() {
        endFeature();
    }

    protected void onIntroDone() {
        endFeature();
    }

    protected void resetLanmeNo() {
        endFeature();
    }

    /** The free spins are being set up: the screen stops showing the last wins. */
    protected void prepareFeature() {
        game.stopSequencer();
    }

    /** The free-spin layout, for free spins that are already running. */
    protected void showFreeSpinIntro() {
        setFreeSpinLayout(true);
        updateMultiplierLayout();
    }

    /** The total win has been seen (the name some features call). */
    protected void finishFreespinMode() {
        finishFeature();
    }

    /** Shows the counters and the win of the free spins. */
    public void onWinDisplay() {
        updateLabels();
    }

    public boolean isFreeSpinActive() {
        return freeSpinActive;
    }

    public SlotGame api() {
        return getMachine();
    }

    /** The intro (the name some features override), before {@link #playFreespinIntro()}. */
    public void draw2() {
        playFreespinIntro();
    }
}
