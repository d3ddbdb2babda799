/*
 * Configures the lanmeno variant with LanmeNoGame as the primary flow and a double-or-half gamble
 * as the secondary flow, showing its messages on lb_msg. Double-up and turbo are enabled, the
 * maximum bet is 200, and the symbol mapping never returns null.
 */
package game.lanmeno;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.game.gamble.DoubleOrHalfGamble;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.screen2.IdleState;

public class LanmeNoSlotConfig extends SlotGame
{
	@Override
	public SlotMachine createPrimaryFlow ()
	{
		return new LanmeNoGame(this);
	}
	
	@Override
	public IdleState createSecondaryFlow ()
	{
		return new DoubleOrHalfGamble(this) {
			@Override
			protected void initLabelIds ()
			{
				super.initLabelIds();
				messageLabelId = "lb_msg";
			}
		};
	}

	@Override
	public boolean canDoubleUp ()
	{
		return true;
	}

	@Override
	public int getMaxBet ()
	{
		return 200;
	}
	
	@Override
	public boolean isTurboEnabled ()
	{
		return true;
	}

	@Override
	public Pair<String, Integer> resolveSymbol (int reel, int symbol, int pos)
	{
		// The win count is not consulted here, so the flower, compass and salute animations are
		// chosen even during wins.
		if (symbol == SymbolIds.FLOWER)
			return new Pair<String, Integer>("add_flowertransitionanim", 0);
			
		if (symbol == SymbolIds.COMPASS)
			return new Pair<String, Integer>("add_compassanim", 0);
			
		if (symbol == SymbolIds.SALUTE)
			return new Pair<String, Integer>("add_captainsaluteanim", 0);
	
		// Every other symbol falls back to low_win.
		return new Pair<String, Integer>("low_win", 0);
	}
}
