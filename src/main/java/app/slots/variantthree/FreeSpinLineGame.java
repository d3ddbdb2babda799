/*
 * A win sequencer that can delay the base presentation when the special symbol is on the board.
 * start checks every reel, and if any holds the special symbol it records a start time and a delay
 * of 3000 ms during free spins or 700 ms otherwise instead of starting. update then finishes all
 * reels and calls super.start once that delay has passed. animateLine restarts the winning symbol
 * cells, and stop resets cell start frames and cancels any pending delayed start.
 */
package app.slots.variantthree;

import app.client.MainGame;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ReelGroup;
import app.game.wheel.WheelActions;
import app.game.wheel.WheelRowStore;
import app.gamble.cardgame.SpinSequence;
import app.slot.screen.SlotScreen;
import app.ui.AnimWidget;

public class FreeSpinLineGame extends SpinSequence {
	/**
	 * Zero means no delayed start is waiting; update acts only while this is positive.
	 */
	private long spinStartTime = 0;
	private long spinDelayMs = 0;

	public FreeSpinLineGame(AbstractGameScreen screen, ReelGroup reels) {
		super(screen, reels);
		this.scatterMode = true;
		this.requireEmptyText = false;
		// In showLine, id 5000 is the entry that shows the all-lines total.
		this.allLinesId = 5000;
	}

	@Override
	public void start() {
		boolean specialShown = false;
		// Reel numbers passed to countSymbolInReel are one-based, so index reelId is queried as
		// reelId + 1.
		for (int reelId = this.gameView.getNumberOfReels() - 1; reelId >= 0; reelId--) {
			if (this.gameView.countSymbolInReel(reelId + 1,
					this.gameView.getSpecialSymbol()) > 0) {
				specialShown = true;
			}
		}
		if (specialShown) {
			spinDelayMs = this.gameView.getTotalScore() > 0 ? 3000 : 700;
			spinStartTime = System.currentTimeMillis();
		} else {
			super.start();
		}
	}

	@Override
	public void showLine(int lineId) {
		if (lineId == this.allLinesId) {
			if (this.gameView.getTotalWin() + this.gameView.getScreenMode() > 0
					&& gameView.getTotalScore() == 0) {
				int winAmount = this.gameView.getTotalWin() != 0 ? this.gameView
						.getTotalWin() : this.gameView.getScreenMode();
				((SlotScreen) this.gameView).showMessage("YOU WIN "
						+ winAmount / MainGame.creditPrice
						+ " COINS");
			}
		} else if (lineId == 1000) {
			int value = this.gameView.getScorer().getPay(lineId);
			if (value > 0) {
				((SlotScreen) this.gameView).showMessage("SCATTER PAYS "
						+ this.gameView.getScorer().getPay(lineId) + " COINS");
			} else if (this.gameView.countSymbol(this.gameView.getBoardCode()) >= this.gameView
					.getTriggerCount()) {
				((SlotScreen) this.gameView).showMessage("YOU WIN "
						+ this.gameView.getPendingScore()
						+ " FREE SPINS AT A MULTIPLIER OF "
						+ this.gameView.getMultiplier() + "x");
			}
		} else {
			int value = this.gameView.getScorer().getPay(lineId);
			if (value > 0) {
				((SlotScreen) this.gameView).setMessage("LINE " + (lineId + 1)
						+ " PAYS " + value + " COINS",
						((SlotScreen) this.gameView).getSymbolColor(lineId));
			}
		}
		super.showLine(lineId);
	}

	public void animateLine(int lineId) {
		for (final WheelRowStore.SymbolPosition pos : this.gameView.getScorer()
				.getPositions(lineId)) {
			final AnimWidget widget = reels.getCell(pos.bar, pos.row - 1);
			int symId = this.gameView.getCellSymbol(
					this.gameView.getBoardCode(), lineId, pos.bar);
			// Narrow symbols are highlighted instead of animated. Other symbols restart only once
			// their current animation has ended, so an animation that is still running is not cut
			// off.
			if (isNarrowSymbol(symId)) {
				this.highlightWidgets.add(widget);
			} else if (widget.isEnded()) {
				// A wild plays one pass without looping. Its callback then removes itself and
				// loops from frame 5, so later passes skip the first frames.
				if (symId == this.gameView.getWildId()) {
					widget.setLooping(false);
					// after one pass, loop again from frame 5
					widget.finishCallback = new Callback() {
						@Override
						public void run() {
							widget.finishCallback = null;
							widget.setLooping(true);
							widget.startFrame = 5;
							widget.restart();
						}
					};
				}
				widget.restart();
			}
		}
	}

	protected void showScatterAmount(int triggerCount) {
		// Scatter cells are animated only outside free spins. Their frame time comes from
		// getLineWidth of the special symbol, and looping restarts only on cells whose animation
		// has ended.
		if (this.gameView.getTotalScore() == 0) {
			for (WheelRowStore.SymbolPosition pos : this.gameView.getScorer()
					.getPositions(1000)) {
				final AnimWidget widget = reels.getCell(pos.bar, pos.row - 1);
				this.gameView.playSymbolAnim(widget, "flc_symbol12.gif_");
				if (widget.isEnded()) {
					widget.frameMillis = ((SlotScreen) this.gameView)
							.getLineWidth(this.gameView.getSpecialSymbol());
					widget.setLooping(true);
					widget.restart();
				}
			}
		}
	}

	protected void setLineVisibility(int lineId, boolean visible) {
		// For -1, each line label is shown only within the bet lines; for example, 9 bet lines out
		// of 20 shows labels 1 to 9. linesShownAt records when they appeared, or 0 when they are
		// hidden.
		if (lineId == -1) {
			for (int i = 0; i < this.gameView.getLineTotal(); i++)
				this.gameView.setWidgetVisible(
						lineLabelFormat.replace("{line}", "" + (i + 1)), visible && i < this.gameView.getBetLines());
			this.linesShownAt = visible ? System.currentTimeMillis() : 0;
		}
		super.setLineVisibility(lineId, visible);
		
	}
	
	public void stop() {
		((SlotScreen) this.gameView).showMessage("");
		WheelActions[] reelViews = this.reels.getReels();
		// The first three cells of every reel get start frame 0 again, undoing the frame-5 restart
		// that animateLine sets for wilds.
		for (WheelActions v : reelViews) {
			for(int i=0;i < 3;i++)
				v.peekCell(i).startFrame = 0;
		}
		this.spinStartTime = 0;
		super.stop();
	};

	public void update() {
		super.update();
		// This fires once, because spinStartTime is zeroed before finishAll and super.start. A
		// start at time t with the 700 ms delay begins on the first update after t + 700.
		if(spinStartTime > 0
				&& (System.currentTimeMillis() - spinStartTime) > spinDelayMs) {
			spinStartTime = 0;
			this.reels.finishAll();
			super.start();
		}
	}
}
