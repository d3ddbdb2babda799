/*
 * Presents the winning lines after a spin by cycling through them, blinking each line's symbol
 * cells, line widget and label, and playing win sounds. start reads the scorer's winning lines,
 * adds a sentinel id that shows all lines at once, and calls advance. advance stops the previous
 * blink, shows the next line and, after the last one, starts over while running is set. Symbols
 * whose animation has more than one frame are restarted instead of blinked. update fires the
 * all-lines result once a timed pending sound has run past maxWaitMs, and stop clears that timer.
 */
package app.gamble.cardgame;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import scene.action.BlinkAction;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ReelGroup;
import app.game.wheel.WheelRowStore;
import app.game.wheel.WinLinePresenter;
import app.gui.Widget;
import app.screen2.SlotGameScreen;
import app.ui.AnimWidget;

import java.util.HashSet;
import java.util.Set;

public class SpinSequence extends  WinLinePresenter {
    /**
     * Sentinel line id for all winning lines at once. It is negative, so setLineVisibility ignores
     * it, and it differs from the 1000 and 1001 ids that collectLine handles.
     */
    protected int allLinesId = -5000;
    protected BlinkAction blinkAction;

    protected Set<Widget> highlightWidgets = new HashSet<>();
    /**
     * Symbol ids whose reel-1 animation has several frames; isNarrowSymbol treats all other ids as
     * narrow and blinks them.
     */
    protected Set<Integer> wideSymbols = new HashSet<>();

    protected String lineTextPattern = "txt_hi_line_{line}";
    protected boolean requireEmptyText = true;
    protected boolean includeAllLines = true;
    /**
     * Deadline in ms for the pending sound, and its start time; -1 means no timer is running.
     */
    protected long maxWaitMs = -1;
    protected long startTimeMs = -1;
    protected int sequenceDelay = 300;
    /** The win sound of the line group being shown, stopped when the sequence moves on. */
    protected String pendingText = "";

    public SpinSequence(AbstractGameScreen game, ReelGroup reelGroup) {
        super(game, reelGroup);
    }

    @Override
    public void start() {
        winningLines = gameView.getScorer().getWinningLines();

        if (winningLines.isEmpty()) {
            runPendingCallback();
            return;
        }

        collectWideSymbols();
        // applyResult uses stepDelay when a win result gives no delay of its own: 600 ms when
        // something has been scored, 1200 ms otherwise.
        stepDelay = gameView.getTotalScore() > 0? 600 : 1200;
        running = true;
        playing = true;

        if (!winningLines.isEmpty()) {
            Pair<String, Integer> pair = null;
            if (gameView instanceof SlotGame) {
                pair = ((SlotGame) gameView).findWinLine(winningLines);
            }
            if (pair != null) {
                maxWaitMs = pair.getSecond();
                startTimeMs = System.currentTimeMillis();
                pendingText = pair.getFirst();
                gameView.playSound(pair.getFirst());
            }
            if (includeAllLines) {
                // Adds the all-lines sentinel, so each pass through the lines includes one step
                // that shows them together.
                winningLines.add(allLinesId);
            }
        }
        lineIterator = winningLines.iterator();

        if (scatterMode) {
            setAllLinesVisible(true);
            this.scatterStartedAt = System.currentTimeMillis();
        } else {
            advance();
        }
    }

    protected void collectWideSymbols() {
        for ( int i = 0; i < gameView.getSymbolString().length(); i++) {
            // Looks only at reel 1's widget for each symbol: index i maps to {sym} = i + 1 and is
            // stored as i + FIRST_SYMBOL.
            if (gameView.getAnimWidget(gameView.getObjectPattern().replace("{bar}", "1")
                    .replace("{sym}", "" +  (i + 1))).frames.length > 1) {
                wideSymbols.add(i + SymbolIds.FIRST_SYMBOL);
            }
        }
    }

    @Override
    protected boolean hasExtraWins() {
        return gameView.getTotalScore() > 0 || gameView.isChecked(SlotGameScreen.checkAutoStartName);
    }

    @Override
    protected int defaultSoundDelay() {
        return 600;
    }

    @Override
    public void advance() {
        stopSequence();
        if (lineIterator == null) {
            return;
        }
        if (lineIterator.hasNext()) {
            showLine(lineIterator.next());
            winStepStartedAt = System.currentTimeMillis();
        } else {
            runPendingCallback();
            playing = false;
            // After the last line, if the sequence is still running, the iterator restarts and the
            // lines cycle again; the hasNext check keeps an empty set from recursing.
            if (running) {
                lineIterator = winningLines.iterator();
                if (lineIterator.hasNext()) {
                    advance();
                }
            }
        }
    }

    @Override
    public void showLine(int line) {
        if (line ==  allLinesId) {
            for (Integer n : gameView.getScorer().getWinningLines()) {
                collectLine(n);
            }
        } else {
            collectLine(line);
        }
        startSequence();
        applyResult(line);
    }

    protected void applyResult(int line) {
        // With requireEmptyText set, a win is evaluated only while no pending sound is set, and
        // the sentinel is allowed. With it clear, the pending sound does not matter but the
        // sentinel is skipped. In both cases useWinInfo must be on, which BetLinesScene sets on
        // resume.
        if (useWinInfo &&
                (!requireEmptyText || pendingText.equalsIgnoreCase("")) &&
                (requireEmptyText || line != allLinesId)) {
            // The sentinel has no single line position, so it passes reel 0 and row -1.
            int j = line != allLinesId? gameView.getScorer().getLineReel(line) : 0;
            int k = line != allLinesId? gameView.getScorer().getLineRow(line) : -1;

            Pair<String, Integer> ret = gameView.evaluateWin(j, k, line, playing);
            if (ret != null) {
                gameView.stopSound(pendingText);
                // A positive delay from the result is used; otherwise stepDelay applies, e.g.
                // ("x", 0) with a score plays with 600 ms.
                playWinSound(ret.getFirst(), ret.getSecond() > 0? ret.getSecond() : stepDelay);
            }
        }
    }

    protected void collectLine(int line) {
        int amount = gameView.getScorer().getLineAmount(line);

        // ids 1000 and 1001 mark scatter and special wins instead of a regular line
        if (line == 1000) {
            showScatterAmount(amount);
        } else if (line == 1001) {
            onSpecialLine(amount);
        } else {
            animateLine(line);
            setLineVisibility(line, true);
            addLineLabel(line);
        }
    }

    @Override
    public void animateLine(int line) {
        for (WheelRowStore.SymbolPosition sme : gameView.getScorer().getPositions(line)) {
            // Scorer rows are 1-based, and reel cells are 0-based.
            AnimWidget wdg = reels.getCell(sme.bar, sme.row - 1);

            // Narrow symbols join the blink; wide ones replay their animation, and only once it
            // has ended.
            if (isNarrowSymbol(gameView.getSymbolAt(gameView.getBoardCode(), line, sme.bar))) {
                highlightWidgets.add(wdg);
            } else if (wdg.isEnded()) {
                wdg.restart();
            }
        }
    }

    @Override
    protected void setLineVisibility(int line, boolean visibility) {
        if (line >= 0 && visibility) {
            Widget wdg = gameView.getWidget(lineLabelFormat.replace("{line}", "" + (line + 1)));
            if (wdg != null) {
                // Flag 100 marks line widgets so that stopSequence hides them when the blink ends,
                // while the other highlighted widgets are left visible.
                wdg.flags = 100;
                highlightWidgets.add(wdg);
            }
        }
    }

    protected void addLineLabel(int line) {
        Widget wdg = gameView.getWidget(lineTextPattern.replace("{line}", "" + (line + 1)));
        if (wdg != null) {
            highlightWidgets.add(wdg);
        }
    }

    @Override
    protected void showScatterAmount(int amount) {
        for (WheelRowStore.SymbolPosition sme : gameView.getScorer().getPositions(1000)) {
            AnimWidget wdg = reels.getCell(sme.bar, sme.row - 1);

            // The board code holds symbols reel by reel, getNumberOfRows characters per reel: with
            // 4 rows, bar 2 and row 3 read index 2*4+3-1 = 10.
            if (isNarrowSymbol(SymbolIds.fromChar(gameView.getBoardCode().charAt(sme.bar * gameView.getNumberOfRows() + sme.row - 1)))) {
                highlightWidgets.add(wdg);
            } else if (wdg.isEnded()) {
                wdg.restart();
            }
        }
    }

    @Override
    protected void onSpecialLine(int amount) {
        for (WheelRowStore.SymbolPosition sme :
                gameView.getScorer().getPositions(1001)) {
            AnimWidget wdg = reels.getCell(sme.bar, sme.row - 1);

            if (isNarrowSymbol(SymbolIds.fromChar(gameView.getBoardCode().charAt(sme.bar * gameView.getNumberOfRows() + sme.row - 1)))) {
                highlightWidgets.add(wdg);
            } else if (wdg.isEnded()) {
                wdg.restart();
            }
        }
    }

    protected boolean isNarrowSymbol(int symbol) {
        return wideSymbols.contains(symbol) == false;
    }

    @Override
    public void stop() {
        if (running) {
            stopSequence();
            maxWaitMs = -1;
            startTimeMs = -1;
            gameView.stopSound(pendingText);
            pendingText = "";
        }
        super.stop();
    }

    protected void startSequence() {
        Widget[] wdgs = highlightWidgets.toArray(new Widget[highlightWidgets.size()]);
        blinkAction = new  BlinkAction(wdgs);
        blinkAction.setDelay(sequenceDelay);
        blinkAction.start();
    }

    protected void stopSequence() {
        if (blinkAction != null) {
            blinkAction.stop();
            for (Widget wdg : blinkAction.getWidgets()) {
                wdg.visible = wdg.flags != 100;
            }
            blinkAction = null;
        }
        if (highlightWidgets != null) {
            highlightWidgets.clear();
        }
    }


    @Override
    public void update() {
        super.update();
        // pendingText is emptied before applyResult so that the requireEmptyText check passes.
        // With maxWaitMs 2000, this fires on the first update more than 2 s after the sound
        // started.
        if (startTimeMs > 0 && System.currentTimeMillis() - startTimeMs > maxWaitMs) {
            startTimeMs = -1;
            gameView.stopSound(pendingText);
            pendingText = "";
            applyResult(allLinesId);
        }
    }
}
