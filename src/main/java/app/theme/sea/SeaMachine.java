/*
 * Sets up the Sea slot game with SeaReels as the primary flow and a plain RedBlackGamble as the
 * secondary flow. It allows a max bet of 200 and turns on bonus and autoplay. Starting a bonus
 * installs a SeaBonusFeature. Line wins and the first-line-win flag are both worked out from slot
 * values, and canAutoAdvance is blocked while that flag is set.
 */
package app.theme.sea;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.game.gamble.RedBlackGamble;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.screen2.IdleState;

public class SeaMachine extends SlotGame {
	
	/**
	 * Fixed base that getLineWin adds the slot values to when extra wins apply.
	 */
	public static final int BASE_COUNT = 8;
	public static final int BASE_MULT = 2;
	
	@Override
	public SlotMachine createPrimaryFlow() {
		return new SeaReels(this);
	}
	
	@Override
	public IdleState createSecondaryFlow() {
		return new RedBlackGamble(this);
	}
	
	@Override
	public String getObjectPattern() {
		return "obj_{bar}_{sym}";
	}
	
	@Override
	public int getMaxBet() {
		return 200;
	}
	
	@Override
	public int getLineWin(String lineName) {
		int count = getSymbolCount(lineName);
		// Lines below getMinCount() pay 0 whatever the slot values are.
		if (count >= getMinCount()) {
			// supportsBonus() is always true here, so this case only depends on getLanmeNoLeft().
			// It wins over the extra-win sum.
			if (getLanmeNoLeft() > 0 && supportsBonus()) {
				return getSlotValue(1);
			}
			if (hasExtraWins()) {
				int count1 = getSlotValue(1);
				int count2 = getSlotValue(2);
				// Each slot value counts only when it is below 100. For example, count1=40 and
				// count2=150 give 8+40+0=48. With no bonus and no extra wins, the result is 0.
				return SeaMachine.BASE_COUNT
					+ (count1 < 100 ? count1 : 0)
					+ (count2 < 100 ? count2 : 0);
			}
		}
		return 0;
	}
	
	@Override
	public boolean supportsBonus() {
		return true;
	}
	
	@Override
	public boolean isAutoplay() {
		return true;
	}
	
	@Override
	public void onBonusStart() {
		setFeature(new SeaBonusFeature(this));
	}

	@Override
	public boolean hasFirstLineWin() {
		// True only when getLanmeNoLeft() is 0 and slot value 0 is exactly 255.
		return getLanmeNoLeft() == 0 && getSlotValue(0) == 255;
	}
	
	@Override
	public int getCounter() {
		return counter;
	}
	
	@Override
	public Pair<String,Integer> getSymbolName(int row, int col, int symbol) {
		// Only SYMBOL_6 to SYMBOL_12 get names. Any other id returns null, so callers must handle
		// null.
		if (symbol == SymbolIds.SYMBOL_12) {
			return new Pair<String, Integer>("seahorse", 0);
		}
		if (symbol == SymbolIds.SYMBOL_11) {
			return new Pair<String, Integer>("seastar", 0);
		}
		if (symbol == SymbolIds.SYMBOL_10) {
			return new Pair<String, Integer>("fish", 0);
		}
		if (symbol == SymbolIds.SYMBOL_9) {
			return new Pair<String, Integer>("shark", 0);
		}
		if (symbol == SymbolIds.SYMBOL_8) {
			return new Pair<String, Integer>("turtle", 0);
		}
		if (symbol == SymbolIds.SYMBOL_7) {
			return new Pair<String, Integer>("orca", 0);
		}
		if (symbol == SymbolIds.SYMBOL_6) {
			return new Pair<String, Integer>("seashell", 0);
		}
		return null;
	}

	@Override
	protected boolean canAutoAdvance() {
		return !hasFirstLineWin();
	}
}
