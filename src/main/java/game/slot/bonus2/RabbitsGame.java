/*
 * Configures a slot game: its bonus pay table, how symbol ids map to display names, line and wild
 * multipliers, and the free spins won from scatters. It builds ReelGame as the primary flow and a
 * red/black gamble as the secondary flow, and onBonusStart opens the ZenviTra pick screen. Its
 * public wrappers re-expose inherited getters under the names ReelGame and ZenviTra call.
 */
package game.slot.bonus2;

import app.game.gamble.RedBlackGamble;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.screen2.IdleState;
import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.gui.Widget;
import app.ui.AnimWidget;
import app.ui.BitmapTextWidget;
import app.client.MainGame;
import app.game.wheel.ComponentBase;

public class RabbitsGame extends SlotGame {
	/**
	 * Ten multipliers; getBonusPayout indexes them by counter 0 minus one, and ZenviTra indexes
	 * them by its hit count.
	 */
	protected static final int[] payTable = {10, 11, 12, 13, 14, 25, 35, 60, 200, 500};
	
	/** The scatters that win the free spins. */
	public int getPayoutThreshold() {
		return getFeatureMinCount();
	}

	/** Whether more free spins can be won during the free spins. */
	public boolean allowsWilds() {
		return isFeatureBlocked();
	}

	/** The free spins won again on the last spin. */
	public int getMoreFreeSpinCount() {
		return getPendingScore();
	}

	/** The digit label of the given name. */
	public BitmapTextWidget getLabel(String name) {
		return getBitmapText(name);
	}

	/** The controller shown. */
	public ComponentBase getCurrentScreen() {
		return getHandler();
	}

	/** Shows the named widget; the name of a scene removes the scene's widgets. */
	@Override
	public void removeWidgets(String name) {
		// A widget matching the name is made visible rather than removed, and only unmatched names
		// reach the superclass; ZenviTra relies on this to reveal its panels and result widgets.
		Widget widget = getWidget(name);
		if (widget == null) {
			super.removeWidgets(name);
			return;
		}
		widget.visible = true;
	}

	/** Shows the bonus screen over the game. */
	public void setZenviTra(ComponentBase screen) {
		showScreen(screen);
	}

	@Override
	public String getObjectPattern() {
		return "obj_{bar}_{sym}";
	}
	
	@Override
	public int getFreeSpinAward(String symbolName) {
		int result = 0;
		// Counts at or above the threshold pay counter 1. The free-spin branch gives zero only
		// when allowsWilds is false, and it is never false here because isFeatureBlocked returns
		// true in this class.
		if (getSymbolCount(symbolName) >= getPayoutThreshold()) {
			if (getFreeSpinCount() > 0 && !allowsWilds()) result = 0;
			else result = getCounter(1);
		}
		return result;
	}
	
	@Override
	public SlotMachine createPrimaryFlow() {
		return new ReelGame(this);
	}
	
	@Override
	public IdleState createSecondaryFlow() {
		return new RedBlackGamble(this) {
			@Override
			public void initNames() {
				// super runs first so that this name replaces its default.
				super.initNames();
				loseCardName = "lose_card";
			}
		};
	}
	
	@Override
	public int getSymbolWidth(AnimWidget obj) {
		return 134;
	}
	
	@Override
	public int getRowOffset(int reel) {
		return 68;
	}
	
	@Override
	public int getMaxBet() {
		return 200;
	}
	
	@Override
	public int getBonusSymbol() {
		return SymbolIds.BONUS;
	}
	
	@Override
	public boolean isAutoplay() {
		return true;
	}
	
	@Override
	public boolean hasFirstLineWin() {
		return getCounter(0) > 0;
	}
	
	@Override
	public int getBonusPayout() {
		// A counter 0 of 3 gives index 2, so the payout is 12 x total bet x credit price; a
		// counter of 0 pays nothing.
		int index = getCounter(0) - 1;
		return index >= 0 ? 
				payTable[index] * getTotalBet() * MainGame.creditPrice : 0;
	}
	
	@Override
	public void onBonusStart() {
		setZenviTra(new ZenviTra(this));
	}

	@Override
	public boolean isFeatureBlocked() {
		return true;
	}
	
	@Override
	public int getWildMultiplier() {
		return getFreeSpinCount() > 0 ? 3 : 1;
	}
	
	@Override
	public int getLineMultiplier(int line, int count) {
		// Bonus-symbol runs of one or five pay nothing; every other count uses the inherited
		// multiplier.
		if (line == getBonusSymbol() && 
		(count == 1 || count == 5)) return 0;
		return super.getLineMultiplier(line, count);
	}
	
	@Override
	public Pair<String, Integer> getSymbolName(int index, int line, int reel) {
		// The inclusive themed range is tested first, so it wins over the wild, scatter and bonus
		// tests; every pair carries 0 as its second value.
		if (line >= SymbolIds.THEMED_FIRST && line <= SymbolIds.THEMED_LAST) {
			return new Pair<String, Integer>("themed", 0);
		}
		if (line == getWildSymbolId()) return new Pair<String, Integer>("wild", 0);
		if (line == getScatterSymbolId()) return new Pair<String, Integer>("scatter", 0);
		if (line == getBonusSymbol()) return new Pair<String, Integer>("bonus", 0);
		return new Pair<String, Integer>("low_win", 0);
	}
}
