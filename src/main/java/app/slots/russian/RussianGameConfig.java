/*
 * Game rules for a slot with a maximum bet of 200. A win is possible only when the BONUS_ALT
 * symbol shows on both reels 1 and 5. The config creates the reel view and a double-or-half gamble
 * flow, and starts MatrioshkaBonus when the bonus begins. It reads the multiplier from result cell
 * 6 and takes the free-spin win as the sum of cells 1 to 5.
 */
package app.slots.russian;

import app.game.gamble.DoubleOrHalfGamble;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.screen2.IdleState;
import app.core.util.Pair;
import app.core.util.Point;
import app.core.util.SymbolIds;
import app.ui.AnimWidget;

/**
 * Слот с бонусом, который срабатывает при бонусных символах на 1-м и 5-м
 * барабанах.
 */
public class RussianGameConfig extends SlotGame {

	@Override
	public int getMaxBet() {
		return 200;
	}

	@Override
	public SlotMachine createPrimaryFlow() {
		return new RussianReelView(this);
	}

	@Override
	public IdleState createSecondaryFlow() {
		// The anonymous subclass renames the message label after the base label ids are set.
		return new DoubleOrHalfGamble(this) {
			@Override
			protected void initLabelIds() {
				super.initLabelIds();
				messageLabelName = "lb_msg";
			}
		};
	}

	@Override
	public boolean isTurboEnabled() {
		return true;
	}

	@Override
	public int getBonusSymbolId() {
		return SymbolIds.BONUS_ALT;
	}

	@Override
	public void onBonusStart() {
		setFeature(new MatrioshkaBonus(this));
	}

	@Override
	public boolean isAutoplay() {
		return true;
	}

	@Override
	public boolean hasFirstLineWin() {
		// True only when nothing has been won yet and the bonus symbol is on both reel 1 and reel
		// 5; canAutoAdvance negates this, so such a board halts auto advance.
		return getWinTotal() == 0 && countOnReel(1, getBonusSymbolId()) > 0
				&& countOnReel(5, getBonusSymbolId()) > 0;
	}

	@Override
	public int getLanmeNoWin(String boardCode) {
		if (countOnReel(1, getBonusSymbolId()) > 0
				&& countOnReel(5, getBonusSymbolId()) > 0) {
			// isTurboEnabled always returns true here, so any positive win total on a bonus-pair
			// board yields 15 before the free-spin check is reached.
			if (getWinTotal() > 0 && isTurboEnabled()) {
				return 15;
			}
			if (isFreeSpinMode()) {
				// сумма ячеек результата 1..5
				int sum = 0;
				// For example, cells 2, 0, 3, 1, 4 give 10.
				for (int i = 1; i <= 5; i++) {
					sum += getResultCell(i);
				}
				return sum;
			}
		}
		return 0;
	}

	@Override
	public int getMultiplier() {
		return getResultCell(6);
	}

	@Override
	protected boolean canAutoAdvance() {
		return !hasFirstLineWin();
	}

	// Множитель для бонуса - x4
	@Override
	public int getLineWin(int lineIndex, String boardCode) {
		if (countOnReel(1, getBonusSymbolId()) > 0
				&& countOnReel(5, getBonusSymbolId()) > 0
				&& !isFreeSpinMode()) {
			// This applies only outside free-spin mode; a total bet of 10 at lineIndex 3 gives 10
			// * 3 * 4 = 120.
			return getTotalBet() * lineIndex * 4;
		}
		return 0;
	}

	// иконки не ровно по центру клеток лежат
	@Override
	public Point getSymbolOffset(AnimWidget ic, int sym) {
		// Symbols are checked in a fixed order, and any unmatched symbol gets (-1, 0).
		if (sym == SymbolIds.HIGH_3RD) {
			return new Point(-38, -18);
		} else if (sym == SymbolIds.HIGH_2ND) {
			return new Point(-46, -67);
		} else if (sym == SymbolIds.HIGH_1ST) {
			return new Point(-42, -48);
		} else if (sym == SymbolIds.HIGH_4TH) {
			return new Point(-58, -17);
		} else if (sym == SymbolIds.HIGH_5TH) {
			return new Point(-36, -27);
		} else if (sym == SymbolIds.BONUS) {
			return new Point(-7, -8);
		} else if (sym == SymbolIds.BONUS_ALT) {
			return new Point(-22, -6);
		}
		return new Point(-1, 0);
	}

	@Override
	public Pair<String, Integer> getSymbolLabel(int reel, int sym,
			int scrollX) {
		// Any positive win total makes every symbol "low_win"; reel and scrollX do not affect the
		// result.
		if (getWinTotal() > 0) {
			return new Pair<String, Integer>("low_win", 0);
		} else if (sym == SymbolIds.HIGH_3RD) {
			return new Pair<String, Integer>("baranka", 0);
		} else if (sym == SymbolIds.HIGH_2ND) {
			return new Pair<String, Integer>("pastlad", 0);
		} else if (sym == SymbolIds.HIGH_1ST) {
			return new Pair<String, Integer>("balalaika2", 0);
		} else if (sym == SymbolIds.HIGH_4TH) {
			return new Pair<String, Integer>("samovar1", 0);
		} else if (sym == getWildSymbolId()) {
			return new Pair<String, Integer>("sibul", 0);
		} else if (sym == getScatterSymbolId()) {
			return new Pair<String, Integer>("vodka1", 0);
		} else if (sym == getBonusSymbolId()) {
			return new Pair<String, Integer>("bonus", 0);
		}
		return new Pair<String, Integer>("low_win", 0);
	}

}
