/*
 * Sets up the slot's payout and flow. MainGameScene is the primary flow, and a DoubleOrHalfGamble
 * that uses the "lb_msg" label is the secondary flow. The overrides set wild substitution, a
 * single ×4 wild multiplier, the bonus trigger, the bonus payout taken from symbol counts, and the
 * win-label keys. setLanmeNo is the shared entry point that FreeSpinLogoScene and WildSymbolCycler
 * use to store the chosen value, change the wild art on MainGameScene and apply the free-spin
 * state.
 */
package app.slots.feature;

import app.client.MainGame;
import app.game.gamble.DoubleOrHalfGamble;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.screen2.IdleState;

public class FreeSpinSlot extends SlotGame {

	public FreeSpinSlot() {
	}

	@Override
	public SlotMachine createPrimaryFlow() {
		return new MainGameScene(this);
	}

	@Override
	public IdleState createSecondaryFlow() {
		return new DoubleOrHalfGamble(this) {

			@Override
			protected void initLabelIds() {
				super.initLabelIds();
				msgLabelId = "lb_msg";
			}
			
		};
	}


	@Override
	public int getMaxBet() {
		return 300;
	}

	@Override
	public boolean isLanmeNoEnabled() {
		return true;
	}

	@Override
	public boolean isAutoplay() {
		return true;
	}

	@Override
	public boolean isBonusReady() {
		// The bonus is ready as soon as getSymbolCount(1) is positive.
		return getSymbolCount(1) > 0;
	}

	@Override
	public int getBonusPayout() {
		int multiplier = 0;
		// Counts 1 to 4 are summed. For example, counts 2, 1, 0, 3 give 6, so with a total bet of
		// 10 and a credit price of 1 the payout is 60.
		for (int i = 1; i <= 4; i++) {
			int scatter = getSymbolCount(i);
			multiplier += scatter;
		}
		return multiplier * getTotalBet() * MainGame.creditPrice;
	}

	@Override
	public void onBonusStart() {
		enterScreen(new SelroDorScene(this));
	}

	@Override
	protected boolean isSymbolMatch(int cellType, int type, String id, int reel, int row) {
		// && binds tighter than ||, so a wild matches any cell type except scatter and bonus, and
		// every other case goes to the superclass.
		return type == SymbolIds.WILD && cellType != getScatterSymbol() && cellType != getBonusSymbol() || super.isSymbolMatch(cellType, type, id, reel, row);
	}

	@Override
	protected int countWildMultiplier(int type, String id, int start, int end) {
		int mult = 1;
		// Reels are scanned from 0 up to end. The first wild found sets the multiplier to 4 and
		// stops the loop, so the result is only ever 1 or 4.
		for (int reel = 0; reel < end; reel++) {
			if (getSymbolAt(id, start, reel) == SymbolIds.WILD) {
				mult *= 4;
				break;
			}
		}
		return mult;
	}

	@Override
	public Pair<String, Integer> getWinLabel(int type, int lineNum, int count) {
		// A pending bonus overrides every other label. In the other checks, lineNum is compared
		// against symbol ids.
		if (getPendingBonusCount() > 0) {
			return new Pair<>("low_win", 0);
		} else if (lineNum == SymbolIds.HIGH_SYMBOL_1) {
			return new Pair<>("add_ttl_michel_platini_symbol", 0);
		} else if (lineNum == SymbolIds.HIGH_SYMBOL_2) {
			return new Pair<>("add_ttl_franz_beckenbauer_symbol", 0);
		} else if (lineNum == SymbolIds.HIGH_SYMBOL_3) {
			return new Pair<>("add_ttl_bobby_charlton_symbol", 0);
		} else if (lineNum == SymbolIds.HIGH_SYMBOL_4) {
			return new Pair<>("add_ttl_alfredo_destefano_symbol", 0);
		} else if (lineNum == SymbolIds.HIGH_SYMBOL_5) {
			return new Pair<>("add_ttl_joahn_cruyff_symbol", 0);
		} else if (lineNum == getWildSymbol()) {
			return new Pair<>("add_ttl_wild_sub_symbol", 0);
		} else if (lineNum == getScatterSymbol()) {
			return new Pair<>("add_ttl_scatter_trigger_symbol", 0);
		} else if (lineNum == getBonusSymbol()) {
			return new Pair<>("add_ttl_bonus_pending_intro", 0);
		}
		return new Pair<>("low_win", 0);
	}

	@Override
	public int getLineMultiplier(int type, int count) {
		// A bonus symbol with 2, 3 or 4 matches pays nothing, and a wild pays nothing unless a
		// bonus is pending.
		if (type == getBonusSymbol() && (count == 2 || count == 3 || count == 4)) {
			 return 0;
		}
		if (getPendingBonusCount() == 0 && type == SymbolIds.WILD) {
			return 0;
		}
		return super.getLineMultiplier(type, count);
	}

	/**
	 * Stores the value, shows the matching extra wild art on the reels for
	 * values 1 to 11 and applies it to the game state when positive.
	 */
	public void setLanmeNo(int num) {
		lanmeNo = num;
		// The range 1 to 11 matches the positions WildSymbolCycler offers, so only those values
		// change the reel art.
		if (machine instanceof MainGameScene && num >= 1 && num <= 11) {
			((MainGameScene)machine).setExtraWild(num);
		}
		// A zero or negative value is stored but not applied, so setLanmeNo(0) in canExit only
		// resets the field.
		if (lanmeNo > 0) {
			applyFreeSpinState(0, lanmeNo);
		}
	}

	private int lanmeNo;

}
