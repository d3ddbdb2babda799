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
		this.lineIdPattern = "sline{line}";
		this.autoReset = true;
		this.includeAllLines = false;
		this.startDelay = 1000;
		this.sequenceDelay = 150;
	}

	@Override
	public void onLineShown(int lineId) {
		if (lineId == this.specialLineId) {
			if (this.gameView.getTotalWin() + this.gameView.getScreenMode() > 0
					&& gameView.getTotalScore() == 0) {
				int winAmount = this.gameView.getTotalWin() != 0 ? this.gameView
						.getTotalWin() : this.gameView.getScreenMode();
				((SlotScreen) this.gameView).showMessage("YOU WIN "
						+ winAmount / MainGame.progressPercent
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
		super.onLineShown(lineId);
	}

	@Override
	protected void setWinMode(boolean visible) {
		String savedId = this.lineIdPattern;
		this.lineIdPattern = "wline{line}";
		super.setWinMode(visible);
		this.lineIdPattern = savedId;
	}

	@Override
	protected void resetLines() {
		setWinMode(false);
	}

	@Override
	protected void onLineVisibility(int lineId, boolean visible) {
		if (lineId >= 0 && visible) {
			Widget w = this.gameView.findWidget(lineIdPattern.replace(
					"{line}", "" + (lineId + 1)));
			if (w != null)
				this.lineLabels.add(w);
		}
	}

	public void stop() {
		this.startedAt = 0;
		resetLines();
		((SlotScreen) this.gameView).showMessage("");

		super.stop();
	};

}
