/*
 * Staggers the start and stop of the reel views that the screen creates. spin() starts reel 0, and
 * each tick() adds the frame delta to a millisecond counter, starting the next reel once the
 * previous reel's getOffsetX value has passed. After requestStop, and once every reel has started,
 * tick waits for reel 0 to be ready and stops it. It then stops the rest either when the preceding
 * reel is idle (when reel strips are configured) or after the preceding reel's getOffsetY
 * milliseconds. When no reel is finishing or spinning, the spin ends and dumpDebugState runs the
 * screen's jackpot check; many public methods only forward to the same few reel calls.
 */
package app.game.wheel;

import app.client.GameRegistry;
import app.client.MainGame;
import app.screen2.SlotGameScreen;
import app.ui.AnimWidget;

public class ReelGroup {
	protected WheelActions[] reelsArray;

	SlotGameScreen game;
	int reelCount;
	/**
	 * Milliseconds gathered toward the next reel start; any surplus carries over to the next reel.
	 */
	int spinTicks;
	/**
	 * -1 means a stop is requested but reel 0 is not yet stopped; from 0 it gathers milliseconds
	 * toward the next reel stop.
	 */
	int winTicks;
	/**
	 * Index of the next reel to start, then reused for the next reel to stop; it restarts at 1
	 * because reel 0 is always handled directly.
	 */
	int nextReel;
	boolean spinning;
	boolean stopRequested;
	boolean reelsDone;
	/**
	 * When true, each reel stops only after the one before it is idle, instead of on a timer.
	 */
	boolean hasRallaNor = false;

	public ReelGroup(SlotGameScreen gameScreen) {
		game = gameScreen;
		reelCount = game.getGame().getNumberOfReels();
		reelsArray = new WheelActions[reelCount];
		// Must follow the array allocation, because resetReels fills every slot.
		resetReels();
		stopRequested = false;
		spinning = false;
		hasRallaNor = game.getGame().getConfig().reelStrips != null;
	}

	public void attachAll() {
		for (WheelActions reel : reelsArray) {
			reel.attach(this);
		}
	}

	public void refreshAll() {
		for (WheelActions reel : reelsArray) {
			if (reel instanceof AnimatedWheel) {
				((AnimatedWheel) reel).applyGeometry();
			}
		}
	}

	public void resetReels() {
		for (int i = 0; i < reelCount; i++) {
			if (reelsArray[i] != null) {
				reelsArray[i].reset();
			}

			// The screen numbers reel views from 1, while the array is 0-based.
			reelsArray[i] = game.createReelView(i + 1);
		}
	}

	public void setReelStrings(String reelStrings) {
		// The string holds getNumberOfRows characters per reel, back to back; with 3 rows, reel 2
		// gets substring(6, 9).
		if (reelStrings.length() != game.getGame().getReelCellCount()) {
			throw new IllegalArgumentException("wrong reels len: " + reelStrings.length());
		}
		for (int i = 0; i < game.getGame().getNumberOfReels(); i++) {
			String part = reelStrings.substring(i * game.getGame().getNumberOfRows(),
					(i + 1) * game.getGame().getNumberOfRows());
			reelsArray[i].setResult(part);
		}
	}

	public void spin() {
		reelsArray[0].startSpin();
		spinTicks = 0;
		nextReel = 1;
		spinning = true;
		reelsDone = false;
		// Runs one timing step at once, so reels whose start offsets are already covered by the
		// frame delta start in this same call.
		advanceSpinTicks();
	}

	public void requestStop() {
		if (spinning && !stopRequested) {
			stopRequested = true;
			// Makes tick wait for reel 0 to report ready before any reel stops; repeat requests
			// are ignored.
			winTicks = -1;
		}
	}

	public void setLevel(int level) {
		game.onReelStopped(level);
	}

	public void startReel(int i, int time) {
		reelsArray[i].select(time);
	}

	public AnimWidget getSymbolAt(int n, int row, int line) {
		return reelsArray[n].getCell(row, line);
	}

	public WheelActions[] getReels() {
		return reelsArray;
	}

	public WheelActions[] getWheels() {
		return getReels();
	}

	public WheelActions[] getSymbols() {
		return getReels();
	}

	/** Plays the cell of reel {@code n}, row {@code row} (as the app.lorrotia.slot family marks cells). */
	public void setCellState(int n, int row, int line) {
		getSymbolAt(n, row, line);
	}

	public void clearSelection() {
		finishAll();
	}

	public AnimWidget getCell(int n, int row) {
		return reelsArray[n].peekCell(row);
	}

	public void stopReel(int i, int time) {
		reelsArray[i].highlight(time);
	}

	public void finishAll() {
		for (WheelActions reel : reelsArray) {
			reel.refresh();
		}
	}

	public void tick() {
		for (WheelActions reel : reelsArray) {
			reel.onRelease();
		}
		advanceSpinTicks();

		// Stopping begins only after every reel has started, so stopping never overtakes starting.
		if (spinning && stopRequested && reelsDone) {
			if (winTicks < 0) {
				if (reelsArray[0].isReady()) {
					winTicks = 0;
					reelsArray[0].stopSpin();
					nextReel = 1;
				}
			} else if (hasRallaNor) {
				// At most one reel stops per tick here, and only after the reel before it is idle.
				if (reelsArray[nextReel - 1].isIdle() && nextReel < reelsArray.length) {
					reelsArray[nextReel].stopSpin();
					nextReel++;
				}
			} else {
				winTicks += MainGame.frameDeltaMs;
				// Several reels can stop in one frame; with a delta of 50 and offsets of 30, reel
				// 1 stops and 20 carries over.
				while (winTicks >= reelsArray[nextReel - 1].getOffsetY() && nextReel < reelsArray.length) {
					winTicks -= reelsArray[nextReel - 1].getOffsetY();
					reelsArray[nextReel].stopSpin();
					nextReel++;
				}
			}
		}

		// Checked again in the same tick, so the spin can end on the frame the last reel stops.
		if (spinning && stopRequested && reelsDone) {
			boolean allStopped = true;
			for (WheelActions reel : reelsArray) {
				if (reel.isFinishing() || reel.isSpinning()) {
					allStopped = false;
				}
			}
			if (allStopped) {
				spinning = false;
				stopRequested = false;

				dumpDebugState();
			}
		}
	}

	protected void advanceSpinTicks() {
		if (spinning && !reelsDone) {
			spinTicks += MainGame.frameDeltaMs;
			// With offsetX 100 and a delta of 16, reel 1 starts on the seventh step (112),
			// carrying 12 over.
			while (spinTicks >= reelsArray[nextReel - 1].getOffsetX() && nextReel < reelsArray.length) {
				spinTicks -= reelsArray[nextReel - 1].getOffsetX();
				reelsArray[nextReel].startSpin();
				nextReel++;
				if (nextReel >= reelsArray.length) {
					reelsDone = true;
				}
			}
		}
	}

	/**
	 * Prints each strip and its 1-based position, only off Android and only when reel 0's picker
	 * is a ReelStrip; the jackpot check runs in every case.
	 */
	public void dumpDebugState() {
		if (GameRegistry.platform != GameRegistry.Platform.Android) {
			if (reelsArray[0] instanceof AnimatedWheel
					&& ((AnimatedWheel) reelsArray[0]).getPicker() instanceof ReelStrip) {
				String buf = "";
				for (int i = 0; i < reelsArray.length; i++) {
					ReelStrip picker = (ReelStrip) ((AnimatedWheel) reelsArray[i]).getPicker();
					System.out.println("[" + i + "] " + picker.getStripSymbols());
					buf += "[" + i + "]=" + (picker.position + 1) + " ";
				}
				System.out.println(buf);
			}
		}

		game.checkJackpots();
	}

	// The reel helpers as the families D to H call them.

	public AnimWidget getCellAnim(int n, int row, int line) {
		return getSymbolAt(n, row, line);
	}

	public AnimWidget createWinBlock(int n, int row, int line) {
		return getSymbolAt(n, row, line);
	}

	public AnimWidget findPickAnim(int n, int row, int line) {
		return getSymbolAt(n, row, line);
	}

	public AnimWidget getCellWidget(int n, int row) {
		return getCell(n, row);
	}

	/** Shows the cell of a reel row. */
	public void showCell(int n, int row) {
		startReel(n, row);
	}

	/** Hides the cell of a reel row. */
	public void hideCell(int n, int row) {
		stopReel(n, row);
	}

	public void playCellAnimation(int n, int row) {
		stopReel(n, row);
	}

	/** Stops the animations of the reels' cells. */
	public void flush() {
		finishAll();
	}

	public void clearCells() {
		finishAll();
	}

	// The reel helpers as family C calls them.

	/** Marks the cell of a reel row (its symbol is highlighted). */
	public void markCell(int n, int row) {
		stopReel(n, row);
	}

	public void highlight(int n, int row) {
		stopReel(n, row);
	}

	public void showWinAmount(int n, int row) {
		stopReel(n, row);
	}

	/** Takes the mark off the cell of a reel row. */
	public void unmarkCell(int n, int row) {
		startReel(n, row);
	}

	public void clearMarks() {
		finishAll();
	}

	public WheelActions[] getOffsets() {
		return getReels();
	}

	/** The pack the symbols are drawn from. */
	public app.audio.AssetPack getSymbolSet() {
		return game.getGame().getStage();
	}
}
