/*
 * Builds on the variant configuration with GambleGame as the primary flow and a red/black gamble
 * using its own win sound as the secondary flow. It also sets a maximum bet of 200 and keeps its
 * own symbol-to-animation mapping.
 */
package game.gamble;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.game.gamble.RedBlackGamble;
import app.game.gamble.SlotMachine;
import app.screen2.IdleState;
import game.variant.VariantSlotConfig;

public class GambleSlotConfig extends VariantSlotConfig
{
	@Override
	public SlotMachine createPrimaryFlow ()
	{
		return new GambleGame(this);
	}

	@Override
	public IdleState createSecondaryFlow ()
	{
		return new RedBlackGamble(this) {
			@Override
			public void initNames ()
			{
				super.initNames();
				winSound = "gamble_win_1";
			}
		};
	}

	@Override
	public int getMaxBet ()
	{
		return 200;
	}

	@Override
	public Pair<String, Integer> resolveSymbol (int reel, int symbol, int pos)
	{
		// Any counted win overrides the symbol, so every position maps to low_win.
		if (getWinCount() > 0)
			return new Pair<String, Integer>("low_win", 0);
			
		// SHIP through COMPASS is treated as one id range, and it is checked before wild and
		// scatter, so a wild or scatter id inside that range maps to themed_icon.
		if (symbol >= SymbolIds.SHIP && symbol <= SymbolIds.COMPASS)
			return new Pair<String, Integer>("themed_icon", 0);
	
		if (symbol == getWildId())
			return new Pair<String, Integer>("wild_icon_short", 0);
			
		if (symbol == getScatterId())
			return new Pair<String, Integer>("scatter_icon", 0);
			
		// Unlike VariantSlotConfig, unmatched symbols get null rather than low_win.
		return null;
	}
}
