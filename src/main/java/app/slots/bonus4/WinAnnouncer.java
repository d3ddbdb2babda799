/*
 * Writes win messages to the slot screen, namely round totals, per-line pays and scatter pays,
 * before running the parent's behaviour. Stopping blanks the message and clears marked lines.
 */
package app.slots.bonus4;

import app.client.MainGame;
import app.core.util.Point;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ReelGroup;
import app.slot.screen.PaylineCards;
import app.slot.screen.SlotScreen;

/**
 * Announces the win at each slot result
 * 
 */
public class WinAnnouncer extends PaylineCards {

	public WinAnnouncer(AbstractGameScreen screen, ReelGroup reels) {
		super(screen,reels);
		cellOffset = new Point(-1, 0);
	}
	
	/**
	 * Integer division by credit price: round win 250, screen mode 0 and price 10 show YOU WIN 25
	 * COINS.
	 */
	@Override
	protected void setAllLinesVisible(boolean visible) {
		((SlotScreen) screen).showMessage("YOU WIN " +
				(screen.getRoundWin() + screen.getScreenMode()) / MainGame.creditPrice + " COINS");
		super.setAllLinesVisible(visible);
	}

	@Override
	protected void showWinAmount(int line, int amount) {
		((SlotScreen) screen).setMessage(
				"LINE " + (line + 1) + " PAYS " + amount + " COINS", 
				((SlotScreen) screen).getSymbolColor(line));
		// Clearing before marking leaves only this line highlighted; the label numbers lines from
		// 1.
		clearLines();
		markLine(line);
		super.showWinAmount(line, amount);
	}

	@Override
	protected void showScatterAmount(int reward) {
		((SlotScreen) screen).showMessage("SCATTER PAYS " + reward+ " COINS");
		super.showScatterAmount(reward);
	}

	@Override
	public void stop() {
		((SlotScreen) screen).showMessage("");
		clearLines();
		super.stop();
	}
}
