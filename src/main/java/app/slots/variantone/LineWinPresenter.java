/*
 * Presents the win results of a spin one paylines entry at a time, setting a status message for
 * each entry before handing it to the base sequence. The all-lines id shows the total win. Id 1000
 * shows either a scatter pay or a free-spin award, and any other id shows that line's pay in the
 * line's colour. Line widgets are looked up by putting the one-based line number into
 * lineLabelFormat. Stopping clears the scatter timestamp, hides the all-lines display and blanks
 * the message.
 */
package app.slots.variantone;

import app.client.MainGame;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ReelGroup;
import app.gamble.cardgame.SpinSequence;
import app.gui.Widget;
import app.slot.screen.SlotScreen;

public class LineWinPresenter extends SpinSequence {

	public LineWinPresenter(AbstractGameScreen screen, ReelGroup reels) {
		super(screen, reels);
		this.lineLabelFormat = "sline{line}";
		this.scatterMode = true;
		this.includeAllLines = false;
		this.scatterDelay = 1000;
		this.sequenceDelay = 150;
	}

	@Override
	public void showLine(int lineId) {
		if (lineId == this.allLinesId) {
			// A total is announced only when something was won and getTotalScore is zero. The
			// amount falls back to getScreenMode when getTotalWin is zero; for example, 500 with a
			// creditPrice of 10 reads "YOU WIN 50 COINS".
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
			} else if(this.gameView.countSymbol(this.gameView.getBoardCode()) >= this.gameView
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
						+ " PAYS " +
								value + " COINS", ((SlotScreen) this.gameView)
						.getSymbolColor(lineId));
			}
		}
		super.showLine(lineId);
	}

	@Override
	protected void setAllLinesVisible(boolean visible) {
		// The all-lines display uses the "wline" widgets, and the format is restored afterwards so
		// per-line lookups go back to the "sline" widgets.
		String savedId = this.lineLabelFormat;
		this.lineLabelFormat = "wline{line}";
		super.setAllLinesVisible(visible);
		this.lineLabelFormat = savedId;
	}

	@Override
	protected void onScatterDelayElapsed() {
		setWinMode(false);
	}

	@Override
	protected void setLineVisibility(int lineId, boolean visible) {
		// Only visible, non-negative lines are collected, and a widget that can't be found is
		// skipped instead of being added as null.
		if (lineId >= 0 && visible) {
			Widget w = this.gameView.getWidget(lineLabelFormat.replace(
					"{line}", "" + (lineId + 1)));
			if (w != null)
				this.highlightWidgets.add(w);
		}
	}

	public void stop() {
		this.scatterStartedAt = 0;
		resetLines();
		((SlotScreen) this.gameView).showMessage("");

		super.stop();
	};

	protected void setWinMode(boolean visible) {
		setAllLinesVisible(visible);
	}

	protected void resetLines() {
		onScatterDelayElapsed();
	}
}
