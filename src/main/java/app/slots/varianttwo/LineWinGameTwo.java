/*
 * Payline presenter over PaylineCards that adds status messages. The all-lines display reports
 * total win plus screen mode in coins, and a scatter pay gets its own message. Each line win shows
 * its pay in the line's colour after clearing other highlights and highlighting that line. stop
 * blanks the message and clears the lines before the base stop.
 */
package app.slots.varianttwo;

import app.client.MainGame;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ReelGroup;
import app.slot.screen.PaylineCards;
import app.slot.screen.SlotScreen;

public class LineWinGameTwo extends PaylineCards {

	public LineWinGameTwo(AbstractGameScreen screen, ReelGroup reels) {
		super(screen, reels);
	}

	@Override
	protected void setAllLinesVisible(boolean visible) {
		((SlotScreen) this.gameView).showMessage("YOU WIN "
				+ (gameView.getTotalWin() + gameView.getScreenMode()) / MainGame.creditPrice
				+ " COINS");
		// For example, a total win of 300 plus a screen mode of 200 at a creditPrice of 10 reads
		// "YOU WIN 50 COINS".
		super.setAllLinesVisible(visible);
	}

	@Override
	protected void showWinAmount(int lineId, int lineWin) {
		((SlotScreen) this.gameView).setMessage("LINE "
				+ (lineId + 1) + " PAYS "+ lineWin + " COINS", ((SlotScreen) this.gameView)
				.getSymbolColor(lineId));
		// Earlier highlights are cleared first, so only the line being announced stays marked.
		this.clearLines();
		this.highlightLine(lineId);
		super.showWinAmount(lineId, lineWin);
	}
	
	@Override
	protected void showScatterAmount(int pay) {
		((SlotScreen) this.gameView).showMessage("SCATTER PAYS "
				+ pay + " COINS");
		super.showScatterAmount(pay);
	}
	
	public void stop() {
		((SlotScreen) this.gameView).showMessage("");
		this.clearLines();
		super.stop();
	};
}
