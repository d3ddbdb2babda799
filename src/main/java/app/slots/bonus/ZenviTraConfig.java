/*
 * Configures one slot game for the shared slot framework: reel geometry, bet limit, symbol labels,
 * the reel view as main flow and a red/black gamble as the second flow. The bonus path runs
 * through result cells 9..13: they set the bonus payout, `markWinningCells` reports the bonus
 * symbols with that payout, and `onBonusStart` hands play to `LisaBonusFeature`, which reveals the
 * same cells one pick at a time.
 */
package app.slots.bonus;

import app.client.MainGame;
import app.game.gamble.RedBlackGamble;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.game.wheel.WheelRowStore;
import app.screen2.IdleState;
import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.ui.AnimWidget;

import java.util.ArrayList;
import java.util.List;

public class ZenviTraConfig extends SlotGame {

	@Override
	public SlotMachine createPrimaryFlow() {
		return new BonusReelView(this);
	}

	@Override
	public IdleState createSecondaryFlow() {
		// The gamble is subclassed only to swap two widget names after the default names are set.
		return new RedBlackGamble(this) {
			@Override
			public void initNames() {
				super.initNames();
				loseCardName = "lose_card";
				otherButtonsName = "add_other_buttons";
			}
		};
	}

	@Override
	public String getObjectPattern() {
		return "obj_{bar}_{sym}";
	}

	@Override
	public int getReelX(int i) {
		// Reels are numbered from 1, 128 px apart: reel 1 sits at x 83, reel 2 at 211.
		return 83 + (i - 1) * 128;
	}

	@Override
	public int getReelY(int i) {
		return 82;
	}

	@Override
	public int getSymbolHeight(AnimWidget c) {
		return 120;
	}

	@Override
	public int getSymbolWidth(AnimWidget c) {
		return 120;
	}

	@Override
	public int getMaxBet() {
		return 200;
	}

	@Override
	public int getBonusSymbolId() {
		return SymbolIds.BONUS;
	}

	@Override
	public boolean isTurboEnabled() {
		return true;
	}

	@Override
	public boolean isAutoplay() {
		return true;
	}

	@Override
	public boolean hasFirstLineWin() {
		// True only when the spin paid nothing yet result cell 9 holds a positive value.
		if (getWinTotal() == 0 && getResultCell(9) > 0) {
			return true;
		}
		return false;
	}

	@Override
	public void onBonusStart() {
		setFeature(new LisaBonusFeature(this));
	}

	@Override
	public int getBonusPayout() {
		// сумма ячеек результата 9..13, умноженная на ставку
		int prizeMult = 0;
		for (int i = 9; i <= 13; i++) {
			prizeMult += getResultCell(i);
		}
		// Example: cells 2, 0, 5, 0, 1 sum to 8, so the payout is 8 × total bet × credit price.
		return prizeMult * getTotalBet() * MainGame.creditPrice;
	}

	@Override
	public void markWinningCells() {

		// собираем подряд идущие бонусные символы в линиях

		String boardCode = getBoardCode();

		List<WheelRowStore.SymbolPosition> locs = new ArrayList<WheelRowStore.SymbolPosition>();

		int n3 = getBonusSymbolId();

		for (int i = 0; i < getBetLines(); i++) {
			// A non-bonus cell empties the list, so after a line is scanned it holds only the run
			// that reaches the last reel.
			locs.clear();
			int[] line = lineMasks.get(i);
			for (int j = 0; j < getNumberOfReels(); j++) {
				if (matchSymbol(boardCode, i, j, false) == n3) {
					locs.add(new WheelRowStore.SymbolPosition(j, line[j]));
				} else {
					locs.clear();
				}
			}
			// The first line ending in a run of three or more wins; later lines are not checked.
			if (locs.size() >= 3) {
				break;
			}
		}

		// With no qualifying line, an empty list still goes to the scorer along with the full
		// payout.
		if (locs.size() < 3) {
			locs.clear();
		}

		scorer.putBonus(locs, n3, getBonusPayout());
	}

	@Override
	public int getMultiplier() {
		return getResultCell(0);
	}

	@Override
	public Pair<String, Integer> getSymbolLabel(int reel, int sym,
			int scrollX) {
		if (sym == SymbolIds.MINOR_2ND)
			return new Pair<String, Integer>("add_minor_2nd", 0);
		else if (sym == SymbolIds.MINOR_3RD)
			return new Pair<String, Integer>("add_minor_3rd", 0);
		else if (sym == SymbolIds.MINOR_5TH)
			return new Pair<String, Integer>("add_minor_5th", 0);
		else if (sym == SymbolIds.MINOR_1ST)
			return new Pair<String, Integer>("add_minor_1st", 0);
		else if (sym == SymbolIds.MINOR_4TH)
			return new Pair<String, Integer>("add_minor_4th", 0);
		else if (sym == SymbolIds.HIGH_3RD)
			return new Pair<String, Integer>("add_high_3rd", 0);
		else if (sym == SymbolIds.HIGH_2ND)
			return new Pair<String, Integer>("add_high_2nd", 0);
		else if (sym == SymbolIds.HIGH_1ST)
			return new Pair<String, Integer>("add_high_1st", 0);
		else if (sym == getWildSymbolId())
			return new Pair<String, Integer>("add_wild", 0);
		else if (sym == getScatterSymbolId())
			return new Pair<String, Integer>("add_scatter", 0);
		else if (sym == getBonusSymbolId())
			return new Pair<String, Integer>("add_bonus", 0);
		// Symbols without a label get null; every label uses offset 0.
		return null;
	}

}
