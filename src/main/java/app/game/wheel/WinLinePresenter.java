/*
 * Steps through the winning lines from the screen's scorer, one at a time, on a timer. start()
 * reads the sorted line ids and may animate all of them at once. It then either shows every
 * winning line label for scatterDelay (scatter mode) or steps to the first line. update() must be
 * called repeatedly: it hides line labels after hideDelay, steps to the next line after stepDelay
 * and ends the scatter phase. When the lines run out, the pending callback runs once and, while
 * still running, the cycle restarts from the first line; stop() clears all line, frame and pay
 * widgets.
 */
package app.game.wheel;

import app.audio.Mp3Sound;
import app.core.util.Pair;
import app.core.util.Point;
import app.core.util.SymbolIds;
import app.gui.Widget;
import app.ui.AnimWidget;

import com.badlogic.cgdx.audio.Sound;

import java.util.Formatter;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.SortedSet;

public class WinLinePresenter {
	protected AbstractGameScreen gameView;
	protected ReelGroup reels;
	/**
	 * Timestamps from currentTimeMillis; 0 means that timer is idle.
	 */
	protected long linesShownAt = 0;
	protected long winStepStartedAt = 0;
	protected long scatterStartedAt = 0;
	/**
	 * hideDelay and stepDelay are overwritten for each line by playWinSound or stepDelayFor when
	 * useWinInfo is set.
	 */
	public int hideDelay = 1000;
	public int stepDelay = 1700;
	public int scatterDelay = 1000;
	/**
	 * Runs at most once, then is cleared.
	 */
	public Callback pendingCallback;
	public boolean showAllOnStart = false;
	public boolean showFrames = false;
	public boolean clearFramesFirst = false;
	public boolean scatterMode = false;
	public boolean useWinInfo = false;
	public boolean pulseWinningSymbols = false;
	/**
	 * True until the first pass through all lines ends; it is passed to resolveSymbol.
	 */
	protected boolean playing;
	protected boolean running = false;
	/**
	 * -1 when no line is shown; animateLine uses it to pick between getCell and getSymbolAt.
	 */
	protected int currentLine = -1;
	protected String currentSoundId = "";
	protected Iterator<Integer> lineIterator;
	protected SortedSet<Integer> winningLines;
	protected String lineLabelFormat;
	protected String frameNameFormat;
	protected String counterNameFormat;
	protected Point frameOffset;
	protected String linePaysKey;
	protected String scatterPaysKey;
	protected String lineWinKey;

	public WinLinePresenter(AbstractGameScreen gameScreen, ReelGroup reelGroup) {
		gameView = gameScreen;
		reels = reelGroup;
		initDefaults();
	}

	protected void initDefaults() {
		lineLabelFormat = "line_{line}";
		frameNameFormat = "ramka{line}_{n}";
		counterNameFormat = "";
		linePaysKey = "linepays";
		scatterPaysKey = "scatterpays";
		lineWinKey = "lb_line_win";
	}

	public boolean isRunning() {
		return running;
	}

	public void start() {
		winningLines = gameView.getScorer().keys();
		// With no wins, the callback runs at once and running stays false, so stop() later does
		// nothing.
		if (winningLines.isEmpty()) {
			runPendingCallback();
			return;
		}
		running = true;
		playing = true;
		lineIterator = winningLines.iterator();
		if (showAllOnStart) {
			showAllLines();
		}
		if (scatterMode) {
			setAllLinesVisible(true);
			scatterStartedAt = System.currentTimeMillis();
		} else {
			advance();
		}
	}

	public void advance() {
		// With a single winning line, its animations are left running between repeats.
		if (winningLines.size() > 1) {
			reels.finishAll();
		}
		if (lineIterator == null) {
			return;
		}
		if (lineIterator.hasNext()) {
			showLine(lineIterator.next());
			winStepStartedAt = System.currentTimeMillis();
		} else {
			// After the last line, the callback fires once and playing drops to false; while
			// running, the iterator restarts and the first line is shown again.
			runPendingCallback();
			playing = false;
			if (running) {
				lineIterator = winningLines.iterator();
				if (lineIterator.hasNext()) {
					advance();
				}
			}
		}
	}

	public void showLine(int line) {
		animateLine(line);
		setLineVisibility(line, true);
		if (showFrames) {
			highlightFrames(line);
		}
		int amount = gameView.scorer.getExtra(line);
		// 1000 and 1001 are reserved ids for non-line wins
		if (line == 1000) {
			showScatterAmount(amount);
		} else if (line == 1001) {
			onSpecialLine(amount);
		} else {
			showWinAmount(line, amount);
		}
		// The previous line's sound is stopped before the new one can start.
		gameView.stopSound(currentSoundId);
		if (useWinInfo) {
			int startX = gameView.getScorer().getCount(line);
			int startY = gameView.getScorer().getStartPos(line);
			Pair<String, Integer> winLine = gameView.resolveSymbol(startX, startY, line, playing);
			if (winLine != null) {
				playWinSound(winLine.getFirst(), winLine.getSecond());
			} else {
				// With no symbol resolved, both delays take stepDelayFor's value (2000 by
				// default).
				hideDelay = stepDelayFor(line, startY, startX);
				stepDelay = hideDelay;
			}
		}
		currentLine = line;
	}

	protected void showWinAmount(int line, int amount) {
		gameView.showWidget(linePaysKey);
		gameView.setWidgetVisible(scatterPaysKey, false);
		gameView.showWidget(lineWinKey);
		gameView.setWidgetText(lineWinKey, "" + amount);
	}

	protected void showScatterAmount(int amount) {
		gameView.setWidgetVisible(linePaysKey, false);
		gameView.setWidgetVisible(scatterPaysKey, amount > 0);
		gameView.setWidgetVisible(lineWinKey, amount > 0);
		gameView.setWidgetText(lineWinKey, "" + amount);
	}

	protected void onSpecialLine(int amount) {
	}

	protected void playWinSound(String itemKey, int defaultDelay) {
		if (!SymbolIds.isNoSound(itemKey)) {
			Sound sound = gameView.loadSound(itemKey);
			if (sound != null) {
				// A zero delay takes the MP3 length; when the total score is positive, it is then
				// capped at defaultSoundDelay, so 3200 becomes 1500.
				if (defaultDelay == 0 && sound instanceof Mp3Sound) {
					defaultDelay = ((Mp3Sound) sound).getDuration();
				}
				if (!gameView.isSoundPlaying(itemKey)) {
					gameView.playSound(itemKey);
				}
				currentSoundId = itemKey;
			}
			if (hasExtraWins()) {
				if (defaultDelay == 0) {
					defaultDelay = defaultSoundDelay();
				} else {
					defaultDelay = Math.min(defaultDelay, defaultSoundDelay());
				}
			}
			hideDelay = defaultDelay;
			stepDelay = hideDelay;
		} else {
			// Silent symbols hold each line for 2000 ms.
			hideDelay = 2000;
			stepDelay = hideDelay;
		}
	}

	protected boolean hasExtraWins() {
		return gameView.getTotalScore() > 0;
	}

	protected int defaultSoundDelay() {
		return 1500;
	}

	public void stop() {
		if (!running) {
			return;
		}
		// Clearing lineIterator makes any later advance return early.
		running = false;
		currentLine = -1;
		reels.finishAll();
		setLinesVisible(false);
		highlightFrames(-1);
		if (clearFramesFirst) {
			for (int i = 0; i < gameView.getNumberOfReels(); ++i) {
				updatePositionCounter(i, -1);
			}
		}
		winStepStartedAt = 0;
		lineIterator = null;
		gameView.setWidgetVisible(linePaysKey, false);
		gameView.setWidgetVisible(scatterPaysKey, false);
		gameView.setWidgetVisible(lineWinKey, false);
	}

	protected boolean runPendingCallback() {
		if (pendingCallback != null) {
			// Cleared before running, so the callback can set a new one.
			Callback cb = pendingCallback;
			pendingCallback = null;
			cb.run();
			return true;
		}
		return false;
	}

	/**
	 * -1 hides every frame; names use the 1-based line and 0-based reel, so line index 2 on reel 0
	 * gives "ramka3_0".
	 */
	public void highlightFrames(int line) {
		for (int l = 0; l < gameView.getLineTotal(); ++l) {
			boolean onLine = line == l;
			for (int i = 0; i < gameView.getNumberOfReels(); ++i) {
				boolean show = onLine && gameView.scorer.containsSymbol(l, i);
				String frameName = frameNameFormat.replace("{line}", "" + (l + 1)).replace("{n}", "" + i);
				gameView.setWidgetVisible(frameName, show);
			}
		}
	}

	public void showAllLines() {
		for (Integer l : winningLines) {
			animateLine(l);
		}
	}

	public void animateLine(int line) {
		if (clearFramesFirst) {
			for (int i = 0; i < gameView.getNumberOfReels(); ++i) {
				updatePositionCounter(i, -1);
			}
		}
		// Scorer rows are 1-based and reel cells 0-based, hence row - 1.
		List<WheelRowStore.SymbolPosition> losers = gameView.scorer.getCells(line);
		for (WheelRowStore.SymbolPosition p : losers) {
			AnimWidget symbol = currentLine == line
					? reels.getCell(p.bar, p.row - 1)
					: reels.getSymbolAt(p.bar, p.row - 1, line + 1);
			// The stop branch runs only when shouldAnimate returns false; the pulse branch
			// restarts symbols whose animation has ended.
			if (!shouldAnimate(p, line)) {
				symbol.stop();
			} else if (pulseWinningSymbols && symbol.isEnded()) {
				symbol.restart();
			}
			if (clearFramesFirst) {
				updatePositionCounter(p.bar, p.row);
			}
		}
	}

	public boolean shouldAnimate(WheelRowStore.SymbolPosition losternik, int line) {
		return true;
	}

	/**
	 * Counter names use the 1-based reel; a negative row hides the counter and places it at
	 * frameOffset alone.
	 */
	public void updatePositionCounter(int n, int row) {
		int x = 0;
		int y = 0;
		if (row >= 0) {
			x = reels.getReels()[n].getCellX(row);
			y = reels.getReels()[n].getCellY(row);
		}
		Widget widget = gameView.getWidget(counterNameFormat.replace("{n}", "" + (n + 1)));
		if (widget != null) {
			widget.visible = row >= 0;
			widget.setPosition(x + (frameOffset != null ? frameOffset.x : 0),
					y + (frameOffset != null ? frameOffset.y : 0));
		}
	}

	public void setLinesVisible(boolean visible) {
		setLineVisibility(-1, visible);
		if (clearFramesFirst && !visible) {
			for (int i = 0; i < gameView.getNumberOfReels(); ++i) {
				updatePositionCounter(i, -1);
			}
		}
	}

	protected void setLineVisibility(int line, boolean visible) {
		for (int i = 0; i < gameView.getLineTotal(); ++i) {
			// A negative line shows every bet line (i below getBetLines); otherwise only index
			// line is shown.
			boolean on = visible && (i < gameView.getBetLines() && line < 0 || line == i);
			String prefix = "";
			if (lineLabelFormat.contains("{line}")) {
				prefix = lineLabelFormat.replace("{line}", "" + (i + 1));
			} else if (lineLabelFormat.contains("{line00}")) {
				StringBuilder sb = new StringBuilder();
				Formatter fmt = new Formatter(sb, Locale.US);
				fmt.format("%02d", i + 1);
				prefix = lineLabelFormat.replace("{line00}", sb.toString());
			}
			gameView.setWidgetVisible(prefix, on);
		}
		// Starts the hideDelay timer only when showing.
		linesShownAt = visible ? System.currentTimeMillis() : 0;
	}

	protected void setAllLinesVisible(boolean visible) {
		for (int i = 0; i < gameView.getLineTotal(); ++i) {
			// Unlike setLineVisibility, only the winning lines are shown.
			boolean on = visible && winningLines.contains(i);
			String prefix = "";
			if (lineLabelFormat.contains("{line}")) {
				prefix = lineLabelFormat.replace("{line}", "" + (i + 1));
			} else if (lineLabelFormat.contains("{line00}")) {
				StringBuilder sb = new StringBuilder();
				Formatter fmt = new Formatter(sb, Locale.US);
				fmt.format("%02d", i + 1);
				prefix = lineLabelFormat.replace("{line00}", sb.toString());
			}
			gameView.setWidgetVisible(prefix, on);
		}
	}

	protected void onScatterDelayElapsed() {
	}

	protected int stepDelayFor(int line, int startY, int startX) {
		return 2000;
	}

	public void update() {
		// The three timers are checked in order: hide labels, step to the next line, then end the
		// scatter phase.
		if (linesShownAt > 0 && System.currentTimeMillis() - linesShownAt > hideDelay) {
			setLinesVisible(false);
			linesShownAt = 0;
		}
		if (winStepStartedAt > 0 && System.currentTimeMillis() - winStepStartedAt > stepDelay) {
			winStepStartedAt = 0;
			advance();
		}
		if (scatterStartedAt > 0 && System.currentTimeMillis() - scatterStartedAt > scatterDelay) {
			scatterStartedAt = 0;
			onScatterDelayElapsed();
			setLinesVisible(false);
			// After the scatter phase, the labels are hidden and stepping begins with the first
			// line.
			advance();
		}
	}

	public void setActive(boolean visible) {
		setLinesVisible(visible);
	}

	/** Moves the frame of reel n onto the row (-1 hides it). */
	public void setReelValue(int n, int row) {
		updatePositionCounter(n, row);
	}

	/** Shows (true) or hides the bet lines. */
	public void update(boolean showLines) {
		setLinesVisible(showLines);
	}

	// Settings the screens of the families G (app.slots.main) and D (app.slot.bonus2) set; nothing reads them here.
	public boolean skipEnabled;
	public boolean fastMode;
	public boolean locked;
	public int mode;
	public int defaultMode;
	public boolean paused;
	public boolean instant;

	// The names the presenters of family C (app.game.gamble) override.

	/** Shows the wins (start under family C's name). */
	public void showWins() {
		start();
	}

	/** Takes the wins down (stop under family C's name). */
	public void hideWins() {
		stop();
	}

	/** The frames of one line; family C's presenters draw them (see highlightFrames). */
	public void showLineFrames(int line) {
	}
}
