/*
 * Draws the frames of winning paylines over the reels, on top of the base line presenter. Before a
 * line is shown, a label for the scatter symbol can be put on every reel column; then each reel on
 * the line gets a frame moved onto its cell and renamed to the line's frame image. `initDefaults`
 * sets the name formats, runs the hook chain `initLines`, `setup`, `initNames` and
 * `initFrameNames`, then calls `adoptNames` to copy settings a subclass gave under alternative
 * names. `update` copies `speed`, `delay` and `offset` back before the base update runs. Showing
 * and hiding wins raise `LineScreen.updating` while the base class works.
 */
package app.game.gamble;

import app.gui.Widget;
import app.core.util.Point;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.WheelRowStore;
import app.game.wheel.ReelGroup;
import game.features.WheelBoard;
import app.game.wheel.WinLinePresenter;

public class LineWinPresenter extends WinLinePresenter {
    /**
     * Added to a cell's position for ordinary frames; it starts at (-2, -2) and is replaced by
     * `offset` in `update` when that is set.
     */
    protected Point symbolOffset;
    /**
     * Added to a big frame's own position; null adds nothing.
     */
    protected Point bonusOffset;
    protected String bigFrameFormat;
    protected String linewinFramePrefix;
    protected String linewinExtFramePrefix;

    /** The game and the reels, under the names the family's presenters use. */
    protected SlotGame screen;
    protected ReelGroup reelGroup;

    public LineWinPresenter(AbstractGameScreen gameView, ReelGroup reels) {
        super(gameView, reels);
        // Throws ClassCastException unless the view is a SlotGame; both name pairs end up
        // referring to the same game and reels.
        screen = (SlotGame) gameView;
        reelGroup = reels;
        gameModel = screen;
        cellOffsets = reels;
        showFrames = true;
        showAllOnStart = true;
        scatterMode = true;
        useWinInfo = true;
        symbolOffset = new Point(-2, -2);
    }

    @Override
    protected void initDefaults() {
        super.initDefaults();
        lineLabelFormat = "line_{line00}";
        frameNameFormat = "ramka_1_{n}";
        bigFrameFormat = "big_ramka_{n}";
        linewinFramePrefix = "linewin_frame30_";
        linewinExtFramePrefix = "linewin_frame30_ext_";
        initLines();
        adoptNames();
    }

    @Override
    public void showWins() {
        LineScreen.updating = true;
        super.showWins();
        LineScreen.updating = false;
    }

    @Override
    public void hideWins() {
        // When nothing is running, the method returns without touching the updating flag.
        if (!running) return;
        LineScreen.updating = true;
        super.hideWins();
        LineScreen.updating = false;
    }

    @Override
    public void showLine(int lineIdx) {
        // The default `getSymbolLabel` returns null, so columns get text only when a subclass
        // supplies a label.
        String txt = getSymbolLabel(gameView.getScatterSymbol(), lineIdx);
        if (txt != null && !txt.isEmpty()) {
            app.game.wheel.WheelActions[] reels = this.reels.getReels();
            for (app.game.wheel.WheelActions reel : reels) {
                reel.setColumnText(gameView.getScatterSymbol(), txt);
            }
        }
        super.showLine(lineIdx);
    }

    @Override
    public void showLineFrames(int lineIdx) {
        // Counts the frames drawn so far and picks which entry of the line's cell list belongs to
        // the current reel.
        int hits = 0;
        for (int bar = 0; bar < gameView.getNumberOfReels(); bar++) {
            String bigFrame = "";
            String normalFrame = frameNameFormat.replace("{n}", "" + (bar + 1));
            // Every reel's frame is hidden first, so frames from the previously shown line never
            // stay on screen.
            gameView.setWidgetVisible(normalFrame, false);
            if (usesBigFrames()) {
                bigFrame = bigFrameFormat.replace("{n}", "" + (bar + 1));
                gameView.setWidgetVisible(bigFrame, false);
            }

            // Line indices past the line count are drawn with frame image "01".
            boolean extraLine = lineIdx >= gameView.getLineCount();
            boolean bigWin = usesBigFrames() && isBonusLine(bar + 1);
            // A negative index leaves every frame hidden.
            boolean lineShown = lineIdx >= 0 && isLineWinSymbol(gameView.getScorer().getLineSymbol(lineIdx));
            boolean onLine = gameView.getScorer().isOnLine(lineIdx, bar);
            String frameName;
            if (lineShown && onLine) {
                frameName = bigWin? bigFrame: normalFrame;
                Widget frame = gameView.findFrame(frameName);
                if (frame != null) {
                    Point offset = new Point(0, 0);
                    String frameIndex;
                    if (bigWin) {
                        offset = frame.position;
                        if (bonusOffset != null) {
                            offset = offset.add(bonusOffset);
                        }
                        // For example, lineIdx 4 gives "05", so the frame becomes
                        // `linewinExtFramePrefix` followed by "05".
                        frameIndex = (extraLine? "01": String.format("%02d", lineIdx + 1));
                        frameIndex = linewinExtFramePrefix + frameIndex;
                    } else {
                        // The hits-th cell of the line is taken as this reel's cell, so the list
                        // is read in reel order.
                        int row = ((WheelRowStore.SymbolPosition) gameView.getScorer().getCells(lineIdx).get(hits)).row;
                        offset.x = reels.getReels()[bar].getCellX(row);
                        offset.y = reels.getReels()[bar].getCellY(row);
                        if (symbolOffset != null) {
                            offset = offset.add(symbolOffset);
                        }
                        frameIndex = (extraLine? "01": String.format("%02d", lineIdx + 1));
                        frameIndex = linewinFramePrefix + frameIndex;
                    }
                    // Raised only when a frame was found and drawn.
                    hits++;

                    frame.setPosition(offset);
                    gameView.setFrameName(frameName, frameIndex);
                    gameView.showWidget(frameName);
                }
            }
        }
    }

    /**
     * Big frames are off by default, which makes `bigWin` false for every reel.
     */
    protected boolean usesBigFrames() {
        return false;
    }

    protected boolean isBonusLine(int reel) {
        return false;
    }

    /**
     * Symbols filtered out here get no frames on their line.
     */
    protected boolean isLineWinSymbol(int symbol) {
        return true;
    }

    protected String getSymbolLabel(int symbol, int index) {
        return null;
    }

    // Where the family's presenters set their names (called last by initDefaults, in this order).

    protected void initLines() {
        setup();
    }

    protected void setup() {
        initNames();
    }

    protected void initNames() {
        initFrameNames();
    }

    protected void initFrameNames() {
    }

    /** The frames of a line are drawn by {@link #showLineFrames(int)}. */
    @Override
    public void highlightFrames(int line) {
        showLineFrames(line);
    }

    /** The prefix of the frame of a line win of the given type. */
    protected String getLineFrameName(int line, int type) {
        // Both arguments are ignored; the same prefix is returned for every line and type.
        return linewinFramePrefix;
    }

    /** Redraws the frames of a line. */
    public void updateFrames(int line) {
        showLineFrames(line);
    }

    // Settings some presenters of the family set under their own names.

    /** How long a line win stays on screen and how soon the lines hide, in ms (stepDelay and hideDelay). */
    public int speed;
    public int delay;
    public boolean instantWins;
    protected Point offset;
    protected String frameNamePrefix;
    protected String framePrefix;
    protected String frameNamePattern;
    protected String smallFrameNamePattern;
    protected String smallFrameFormat;
    protected String singleFrameFormat;
    protected String symbolFrameFormat;
    protected String linewinExpandedPrefix;
    protected int spreadDuration;
    protected int totalDuration;
    /** The game and the reels, under the names some presenters use. */
    protected SlotGame gameModel;
    protected ReelGroup cellOffsets;

    /** Takes the settings a presenter set under its own names. */
    protected void adoptNames() {
        // The base delays are copied out here, so a subclass that changes `speed` or `delay` later
        // has the change written back by `update`.
        speed = stepDelay;
        delay = hideDelay;
        String[] prefixes = { frameNamePrefix, framePrefix };
        // Of the two alternative prefixes, the later non-null one wins, so `framePrefix` overrides
        // `frameNamePrefix`.
        for (String s : prefixes) {
            if (s != null) {
                linewinFramePrefix = s;
            }
        }
        if (frameNamePattern != null) {
            frameNameFormat = frameNamePattern;
        }
        if (linewinExpandedPrefix != null) {
            linewinExtFramePrefix = linewinExpandedPrefix;
        }
    }

    @Override
    public void update() {
        stepDelay = speed;
        hideDelay = delay;
        // `symbolOffset` is replaced only when an offset was set, so the constructor's (-2, -2)
        // stays otherwise.
        if (offset != null) {
            symbolOffset = offset;
        }
        super.update();
    }

    /** Moves the frame of reel {@code n} onto the row (-1 hides it). */
    public void setFrame(int n, int row) {
        updatePositionCounter(n, row);
    }

    public void highlightCell(int n, int row) {
        updatePositionCounter(n, row);
    }

    /** Whether the presenter shows anything, as some presenters set it. */
    public boolean enabled = true;

    /** Whether the presenter draws frames of its own over the reels. */
    protected boolean showsExtraFrames() {
        return false;
    }
}
