/*
 * Runs the PowerStar reel screen on top of SlotMachine. It manages an xtra win toggle that can be
 * set only at 20 or more bet lines; the flag lives in PowerStarModel and drives two toggle buttons
 * and a backdrop. When the flag is on or the total score is positive, playThen first plays a start
 * animation for the first wild on each reel and then swaps it for a loop animation. The base spin
 * sequence waits for the first of those animations to finish, and startSpin hides and stops them
 * again. A custom line presenter marks lines with wilds as bonus lines and draws a combined frame
 * for line id 1000.
 */
package app.slots.powerstar;

import app.core.util.SymbolIds;
import app.game.gamble.LineWinPresenter;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.ui.AnimWidget;

import java.util.ArrayList;
import java.util.List;

public class PowerStarGame extends SlotMachine {

    /**
     * Start animations launched by the last qualifying playThen; the list is cleared there and
     * each entry is stopped when the next spin starts.
     */
    private final List<AnimWidget> extendedWildSprites = new ArrayList<AnimWidget>();

    /**
     * Xtra win needs at least 20 bet lines; at 10 lines the toggle buttons stay hidden and any
     * stored flag is forced off.
     */
    private boolean canTriggerXtraWin() {
        return getGame().getBetLines() >= 20;
    }

    /**
     * Callers rely on the model being a PowerStarModel, because any other model type throws here.
     */
    private boolean isXtraWinEngaged() {
        if (getGame() instanceof PowerStarModel) {
            return ((PowerStarModel) getGame()).isXtraWinActive();
        }
        throw new RuntimeException("Can't get xtraWin variable from game instance");
    }

    /**
     * Stores the requested value ANDed with the line check, so asking for true at 10 lines stores
     * false.
     */
    private void setXtraWinState(boolean aFlag) {
        ((PowerStarModel) getGame()).setXtraWinActive(aFlag && canTriggerXtraWin());
    }

    public PowerStarGame(SlotGame slotGame) {
        super(slotGame);
        // Replaces the presenter built by the superclass after super(slotGame) has run, so these
        // overrides apply to every later line display.
        lineWinPresenter = new LineWinPresenter(game, reelSet) {

            @Override
            protected boolean usesBigFrames() {
                return true;
            }

            @Override
            protected boolean isBonusLine(int lineIndex) {
                // The line counts as a bonus line only while xtra win is on or the total score is
                // positive, and only when countSymbolOnReel finds a wild for this index.
                return (isXtraWinEngaged() || PowerStarGame.this.getGame().getTotalScore() > 0)
                        && PowerStarGame.this.getGame().countSymbolOnReel(lineIndex, SymbolIds.WILD) > 0;
            }

            @Override
            protected void initFrameNames() {
                super.initFrameNames();
                // The {n} placeholder is replaced with the 1-based reel number in showLineFrames.
                frameNamePattern = "ramka_1_{n}";
                smallFrameNamePattern = "ramka_s_{n}";
                linewinFramePrefix = "linewin20_";
                linewinExpandedPrefix = "linewin20_exp_";
            }

            @Override
            public void showLineFrames(int lineId) {
                // A negative id first clears the cell highlight on every reel by passing row -1.
                // For ids other than 1000, the base method then still runs with that id.
                if (lineId < 0) {
                    for (int reel = 0; reel < gameModel.getNumberOfReels(); reel++) {
                        highlightCell(reel, -1);
                    }
                }
                // 1000 marks the combined frame over every reel of the line
                if (lineId == 1000) {
                    // Clears the base frames before the combined frame is drawn.
                    super.showLineFrames(-1);
                    // Counts the reels already matched, so it indexes the line's position list.
                    // For example, if reels 0, 2 and 3 are in the line, they take positions 0, 1
                    // and 2.
                    int previousReel = 0;
                    for (int reel = 0; reel < gameModel.getNumberOfReels(); reel++) {
                        if (gameModel.getScorer().isReelInLine(lineId, reel)) {
                            gameModel.getAnimation(smallFrameNamePattern.replace("{n}", "" + (reel + 1))).frameIndex = 4;
                            highlightCell(reel, gameModel.getScorer().getLinePositions(lineId).get(previousReel++).row);
                        }
                    }
                } else {
                    super.showLineFrames(lineId);
                }
            }
        };
    }

    @Override
    protected void initStates() {
        super.initStates();

        // Assigned after super.initStates so the PowerStar bonus screen replaces whatever the base
        // set up.
        freeSpinFeature = new PowerStarBonusScreen(this);
    }

    @Override
    public void initSoundNames() {
        super.initSoundNames();

        // Per-game sound names overwrite the defaults that super.initSoundNames has just assigned.
        reelSpinSounds = null;
        spinButtonSound = "ps_spin_button";
        reelSpinSound = "ps_reelspin";
        reelStopSound = "ps_reelstop";
        helpAmbient = "ps_help_ambient";
        extraSound = "";
        freespinAmbient = "ps_fg_ambient";
    }

    @Override
    public void onEnter(ComponentBase component) {
        // the first result cell holds the xtra win toggle
        setXtraWinState(getGame().getResultCell(0) != 0 && canTriggerXtraWin());

        // The flag is restored from the result before super.onEnter runs, so the base entry code
        // sees the restored state.
        super.onEnter(component);
    }

    @Override
    protected void showMainPanel() {
        super.showMainPanel();

        setXtraWinButtons(canTriggerXtraWin());
        // The backdrop shows only when the flag is set and the line count allows it.
        setXtraWinBack(isXtraWinEngaged() && canTriggerXtraWin());
    }

    @Override
    public void updateLines() {
        super.updateLines();

        // Reapplies the line check after a line change. If xtra win is on at 20 lines and the
        // player drops to 10, the flag, buttons and backdrop all turn off.
        setXtraWinState(isXtraWinEngaged() && canTriggerXtraWin());
        setXtraWinButtons(isXtraWinEngaged());
        setXtraWinBack(isXtraWinEngaged());
    }

    @Override
    public void handleMessage(String aString) {
        super.handleMessage(aString);

        // Either toggle button flips the state, but only at 20 or more lines; the base handler has
        // already seen the message.
        if (("button_xtrawin".equalsIgnoreCase(aString) || "button_xtrawin_down".equalsIgnoreCase(aString)) && canTriggerXtraWin()) {
            boolean xtraWinValue = !isXtraWinEngaged();

            getGame().playSound((xtraWinValue) ? ("xtra_win_engage") : ("xtra_win_disengage"));
            setXtraWinState(xtraWinValue);
            setXtraWinButtons(xtraWinValue);
            setXtraWinBack(xtraWinValue);

            if (xtraWinValue) {
                // The activation animation plays only when the flag is switched on, not when it is
                // switched off.
                activateXtraWinSprites();
            }

            // Refreshed because the model's total bet grows by half while xtra win is on.
            refreshBetInfo();
        }
    }

    @Override
    public void showButtons() {
        // Both toggle buttons are disabled before the base shows its buttons.
        getGame().setEnabled("button_xtrawin", false);
        getGame().setEnabled("button_xtrawin_down", false);

        super.showButtons();
    }

    @Override
    public void disableButtons() {
        super.disableButtons();

        // After the base disables everything, the toggle buttons are set again from the stored
        // flag, so one of them is enabled.
        setXtraWinButtons(isXtraWinEngaged());
    }

    @Override
    public void startSpin() {
        super.startSpin();
        // The toggle is locked for the spin, and the extended wild animations of reels 1 to 5 are
        // hidden.
        getGame().setEnabled("button_xtrawin", false);
        getGame().setEnabled("button_xtrawin_down", false);
        for (int i = 1; i <= 5; i++) {
            getGame().setVisible("wild_extended_start_" + i, false);
            getGame().setVisible("wild_extended_loop_" + i, false);
        }
        // Stops start animations from the previous playThen whose finish callbacks have not run
        // yet.
        for (AnimWidget sprite : extendedWildSprites) {
            sprite.stop();
        }
    }

    @Override
    public void playThen(final Callback then) {
        // Counts reels that got an extended wild. If it stays 0, the base sequence runs at once
        // below.
        int wildCounter = 0;
        if (isXtraWinEngaged() || getGame().getTotalScore() > 0) {
            extendedWildSprites.clear();
            for (int reelRow = 0; reelRow < getGame().getNumberOfReels(); reelRow++) {
                for (int reelCol = 0; reelCol < getGame().getNumberOfRows(); reelCol++) {
                    // The board code is laid out reel by reel, so the index is reel * rows + row;
                    // with 3 rows, reel 2 row 1 is index 7.
                    if (AbstractGameScreen.symbolAt(getGame().getBoardCode(), reelRow * getGame().getNumberOfRows() + reelCol) == SymbolIds.WILD) {
                        // Only the first wild found continues the base sequence, so super.playThen
                        // runs once per call.
                        final boolean isFirst = ++wildCounter == 1;
                        final AnimWidget startSprite = getGame().getAnimation("wild_extended_start_" + (reelRow + 1));
                        final AnimWidget loopSprite = getGame().getAnimation("wild_extended_loop_" + (reelRow + 1));

                        extendedWildSprites.add(startSprite);
                        // If spinCounter has changed by the time the start animation finishes, the
                        // loop animation and the base sequence are skipped.
                        final int spinAtStart = spinCounter;
                        startSprite.finishCallback = new Callback() {
                            @Override
                            public void run() {
                                startSprite.stop();
                                startSprite.looping = false;
                                startSprite.visible = false;

                                if (spinAtStart == spinCounter) {
                                    loopSprite.restart();
                                    loopSprite.looping = true;
                                    loopSprite.visible = true;

                                    if (isFirst) {
                                        spinBase(then);
                                    }
                                }
                            }
                        };
                        startSprite.play(23);
                        // Only the first wild on each reel starts an animation; the rest of that
                        // reel is not scanned.
                        break;
                    }
                }
            }
        }

        if (wildCounter == 0) {
            spinBase(then);
        }
    }

    /**
     * Lets the anonymous callbacks reach SlotMachine.playThen, because super inside an anonymous
     * class would refer to Callback's superclass.
     */
    private void spinBase(final Callback callback) {
        super.playThen(callback);
    }

    @Override
    protected String getReelStopSound(int aReel) {
        // This applies only while the total score is 0. A reel with a scatter gets the scatter
        // sound even if it also holds a wild; a reel with only a wild gets the wild sound; every
        // other case goes to the base.
        if (getGame().getTotalScore() == 0 && getGame().countSymbolOnReel(aReel, getGame().getScatterSymbolCode()) > 0) {
            return "ps_scatter_reelstop_" + aReel;
        } else if (getGame().getTotalScore() == 0 && getGame().countSymbolOnReel(aReel, getGame().getWildSymbolCode()) > 0) {
            return "wild_reelstop00" + aReel;
        }

        return super.getReelStopSound(aReel);
    }

    /**
     * Shows five activation animations and hides each one when it finishes.
     */
    private void activateXtraWinSprites() {
        for (int i = 1; i <= 5; i++) {
            final AnimWidget activation = getGame().getAnimation("xtrawin_activation_" + i);
            activation.visible = true;
            activation.finishCallback = new Callback() {
                @Override
                public void run() {
                    activation.visible = false;
                }
            };
            activation.play(17);
        }
    }

    /**
     * When engaged, the down button is enabled and the up button disabled; otherwise the reverse.
     * Visibility also needs 20 or more lines, so both buttons are hidden below that.
     */
    private void setXtraWinButtons(boolean engaged) {
        getGame().setEnabled("button_xtrawin", !engaged);
        getGame().setVisible("button_xtrawin", (!engaged && canTriggerXtraWin()));

        getGame().setEnabled("button_xtrawin_down", engaged);
        getGame().setVisible("button_xtrawin_down", (engaged && canTriggerXtraWin()));
    }

    private void setXtraWinBack(boolean engaged) {
        getGame().setEnabled("back_xtrawin", engaged);
        getGame().setVisible("back_xtrawin", engaged);
    }

    @Override
    protected boolean isLogoFrameValid(int reel) {
        // Reel 1 is the only reel whose logo frame is refused.
        return reel != 1;
    }

}
