/*
 * Pay-line display built on PayLines. It adds a win sound once the scatter delay elapses. When the
 * host game is a BonusScreen, it also mirrors each line win as a text message and clears that
 * message on stop.
 */
package slots.bonus.feature;

import app.core.util.Point;
import app.core.util.SymbolIds;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ReelGroup;
import app.screen2.SlotGameScreen;
import app.slots.game.PayLines;

public class WinLineView extends PayLines
{
	public WinLineView(AbstractGameScreen game, ReelGroup presenter)
	{
		super(game, presenter);
	}

	@Override
	protected void onScatterDelayElapsed()
	{
		super.onScatterDelayElapsed();
		// The sound plays after the parent handler, so it follows whatever PayLines does at that
		// point.
		gameView.playSound(SlotGameScreen.sndWinName);
	}

	@Override
	public void stop()
	{
		resetState();
		// The bonus message is cleared before PayLines stops, and only when the host is a
		// BonusScreen; other hosts skip it.
		if (gameView.getGame() instanceof BonusScreen)
		{
			((BonusScreen) gameView.getGame()).showMessage("");
		}
		super.stop();
	}

	@Override
	protected void showWinAmount(int index, int amount)
	{
		super.showWinAmount(index, amount);
		if (gameView.getGame() instanceof BonusScreen)
		{
			((BonusScreen) gameView.getGame()).showMessage("You win " + amount + " on line " + (index + 1));
		}
	}

	@Override
	public void animateLine(int index)
	{
		super.animateLine(index);
	}

	private Point offsetForSymbol(int symbolId)
	{
		if (symbolId == SymbolIds.SYM1)
			return new Point(-78, -132);
		if (symbolId == SymbolIds.SYM2)
			return new Point(-92, -150);
		if (symbolId == SymbolIds.SYM3)
			return new Point(-64, -72);
		if (symbolId == SymbolIds.SYM4)
			return new Point(-87, -113);
		if (symbolId == SymbolIds.SYM5)
			return new Point(-85, -100);
		if (symbolId == SymbolIds.SYM6)
			return new Point(-97, -93);
		if (symbolId == SymbolIds.SYM7)
			return new Point(-97, -100);
		if (symbolId == SymbolIds.SYM8)
			return new Point(-130, -180);
		if (symbolId == SymbolIds.CARPET)
			return new Point(-150, -105);
		if (symbolId == SymbolIds.BONUS)
			return new Point(-85, -110);
		if (symbolId == SymbolIds.LAMP)
			return new Point(-133, -133);
		return new Point(0, 0);
	}

	private void resetState()
	{
	}
}
