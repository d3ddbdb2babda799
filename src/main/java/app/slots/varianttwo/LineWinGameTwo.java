package app.slots.varianttwo;

import app.client.MainGame;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ReelGroup;
import app.slot.screen.LineWinBase;
import app.slot.screen.SlotScreen;

public class LineWinGameTwo extends LineWinBase {

	public LineWinGameTwo(AbstractGameScreen screen, ReelGroup reels) {
		super(screen, reels);
	}

	@Override
	protected void setWinMode(boolean visible) {
		((SlotScreen) this.gameView).showMessage("YOU WIN "
				+ (gameView.getTotalWin() + gameView.getScreenMode()) / MainGame.progressPercent
				+ " COINS");
		super.setWinMode(visible);
	}

	@Override
	protected void onLineWin(int lineId, int lineWin) {
		((SlotScreen) this.gameView).setMessage("LINE "
				+ (lineId + 1) + " PAYS "+ lineWin + " COINS", ((SlotScreen) this.gameView)
				.getSymbolColor(lineId));
		this.clearLines();
		this.highlightLine(lineId);
		super.onLineWin(lineId, lineWin);
	}
	
	@Override
	protected void onScatterWin(int pay) {
		((SlotScreen) this.gameView).showMessage("SCATTER PAYS "
				+ pay + " COINS");
		super.onScatterWin(pay);
	}
	
	public void stop() {
		((SlotScreen) this.gameView).showMessage("");
		this.clearLines();
		super.stop();
	};
}
