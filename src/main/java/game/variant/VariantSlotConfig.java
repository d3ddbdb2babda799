/*
 * Configures the variant game: object names follow the obj_{bar}_{sym} pattern and VariantGame is
 * the primary flow. The secondary flow is a double-or-half gamble that labels four player columns.
 * Turbo is enabled, and the symbol mapping always returns a pair, with 2000 as the wild's second
 * value.
 */
package game.variant;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.game.gamble.DoubleOrHalfGamble;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.game.wheel.ComponentBase;
import app.screen2.IdleState;

public class VariantSlotConfig extends SlotGame
{
	@Override
	public String getObjectPattern ()
	{
		return "obj_{bar}_{sym}";
	}
	
	@Override
	public SlotMachine createPrimaryFlow ()
	{
		return new VariantGame(this);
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
			
			@Override
			public void attachChild (ComponentBase p)
			{
				super.attachChild(p);
				
				// This runs after the child is attached and writes PLAYER into the columns
				// firstPlayerCell + 1 through firstPlayerCell + 4; for example, firstPlayerCell 10
				// fills cells 11 to 14.
				for (int i = 1; i <= 4; i++)
				{
					getSlot().setColumnText(firstPlayerCell + i, "PLAYER");
				}
			}
		};
	}
	
	@Override
	public boolean isTurboEnabled ()
	{
		return true;
	}

	@Override
	public Pair<String, Integer> resolveSymbol (int reel, int symbol, int pos)
	{
		if (getWinCount() > 0)
			return new Pair<String, Integer>("low_win", 0);
			
		// The range check runs before the wild and scatter checks, so ids from SHIP to COMPASS
		// take the themed animation even when they equal the wild or scatter id.
		if (symbol >= SymbolIds.SHIP && symbol <= SymbolIds.COMPASS)
			return new Pair<String, Integer>("tl_themed_symbol", 0);
	
		if (symbol == getWildId())
			return new Pair<String, Integer>("tl_cupid_symbol", 2000);
			
		if (symbol == getScatterId())
			return new Pair<String, Integer>("tl_queen_symbol", 0);
			
		// Unmatched symbols get low_win rather than null, which GambleSlotConfig changes by
		// returning null instead.
		return new Pair<String, Integer>("low_win", 0);
	}
}
