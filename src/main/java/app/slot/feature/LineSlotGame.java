/*
 * Configures the slot machine: reel layout, per-symbol animation times, and win rules read from
 * game values, where value 0 selects a mode (1, 2 or 4) and values 1 to 3 carry its amounts. Lines
 * are scored by WinState, which pays for three to five scatters on a line and adds a paired bonus
 * symbol's pay. computeLineWin records those scatter wins in the scorer itself and passes all
 * others to the base class. It also supplies the FeatureController scene and the SelroDorScreen
 * bonus.
 */
package app.slot.feature;

import app.client.MainGame;
import app.core.util.Pair;
import app.core.util.Point;
import app.core.util.SymbolIds;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.WheelRowStore;
import app.slots.game.SlotMachine;
import app.slots.game.SlotScene;
import app.ui.AnimWidget;

import java.util.ArrayList;
import java.util.List;

public class LineSlotGame extends SlotMachine {
	static final int SCATTER_TYPE;

	@Override
	public int getSymbolOffsetX(final int reel) {
		// Reels start at x 66 and step 136, the same cell width BulletHoleFeature uses; reel 3
		// sits at 338.
		return 66 + (reel - 1) * 136;
	}

	@Override
	public int getSymbolOffsetY(final int reel) {
		return 60;
	}

	@Override
	public SlotScene createGameScene() {
		return new FeatureController(this);
	}

	@Override
	public LineEvaluator createEvaluator(final AbstractGameScreen abstractGameScreen, final boolean doubleEvaluation) {
		return new WinState(abstractGameScreen, doubleEvaluation);
	}

	@Override
	public int computeLineWin(final int factor, final int line, final String s) {
		final LineEvaluator evaluator = this.createEvaluator(this, this.isDoubleEvaluation());
		evaluator.evaluate(s, line);
		// Only scatter wins are handled here; every other line goes to the base computation.
		if (evaluator.bestPay > 0 && evaluator.symbol == LineSlotGame.SCATTER_TYPE) {
			final List list = new ArrayList();
			final int[] array = this.lineMasks.get(line);
			if (array != null) {
				// Each position on the line holding a scatter or the paired bonus symbol is stored
				// as (i, array[i]).
				for (int i = 0; i < array.length; ++i) {
					final int cellSymbol = this.getCellSymbol(s, line, i);
					if (cellSymbol == LineSlotGame.SCATTER_TYPE || cellSymbol == ((WinState) evaluator).bonusIndex) {
						list.add(new WheelRowStore.SymbolPosition(i, array[i]));
					}
				}
			}
			// The wild key is passed only when the evaluator found a wild, otherwise -1.
			this.scorer.put(line, list, evaluator.symbol, evaluator.hasWild ? this.getSymbolKey() : -1, evaluator.bestPay);
			// A pay of 50 with bet 2 and factor 1 returns 100.
			return evaluator.bestPay * this.getBetAmount() * factor;
		}
		return super.computeLineWin(factor, line, s);
	}

	@Override
	public int getWildSymbol() {
		// Only mode 1 pays: values 1 to 3 summed times total bet and creditPrice, so 2 + 3 + 5
		// with bet 10 and price 1 gives 100; any other mode gives 0.
		int total = 0;
		if (this.getValue(0) == 1) {
			for (int i = 1; i <= 3; ++i) {
				total += this.getValue(i);
			}
		}
		return total * this.getTotalBet() * MainGame.creditPrice;
	}

	public int getCashWinBonus() {
		// Mode 4 only: value 1 times total bet times creditPrice, otherwise 0.
		return (this.getValue(0) == 4) ? (this.getValue(1) * this.getTotalBet() * MainGame.creditPrice) : 0;
	}

	public boolean isLanmeNoTriggered() {
		// Needs mode 2 and a total score of 0 for the round.
		return this.getTotalScore() == 0 && this.getValue(0) == 2;
	}

	@Override
	public boolean hasFirstLineWin() {
		return this.getValue(0) == 1;
	}

	@Override
	public void onBonusStart() {
		this.setState(new SelroDorScreen(this));
	}

	@Override
	public boolean isAutoplay() {
		return true;
	}

	@Override
	public Pair<String, Integer> resolveSymbol(final int line, final int symbol, final int count) {
		// Each listed symbol gets its own duration, default 1700 ms; the category string is always
		// line.
		int duration = 1700;
		if (symbol == SymbolIds.BASE_SYMBOL) {
			duration = 1200;
		}
		if (symbol == SymbolIds.FREE_SPINS_PARTNER) {
			duration = 1250;
		}
		if (symbol == SymbolIds.MINOR_SYMBOL) {
			duration = 1000;
		}
		if (symbol == SymbolIds.LARGE_SYMBOL) {
			duration = 2400;
		}
		if (symbol == SymbolIds.PAIR_BONUS_FIRST) {
			duration = 1900;
		}
		if (symbol == SymbolIds.CASH_WIN_PARTNER) {
			duration = 800;
		}
		if (symbol == SymbolIds.CASH_WIN_SYMBOL) {
			duration = 2400;
		}
		if (symbol == SymbolIds.FREE_SPINS_SYMBOL) {
			duration = 2000;
		}
		if (symbol == SymbolIds.SCATTER) {
			duration = 2000;
		}
		if (symbol == SymbolIds.FINAL_SYMBOL) {
			duration = 1700;
		}
		return new Pair("line", duration);
	}

	@Override
	public Point getSymbolPosition(final AnimWidget animWidget, final int symbol) {
		// Only the free-spins partner symbol is drawn with an offset.
		if (symbol == SymbolIds.FREE_SPINS_PARTNER) {
			return new Point(-22, -31);
		}
		return Point.ZERO;
	}

	@Override
	public int computeFeaturePayout(final String s) {
		return this.isLanmeNoTriggered() ? this.getValue(1) : 0;
	}

	@Override
	public int frameHeightOf(final AnimWidget animWidget) {
		return 125;
	}

	@Override
	public boolean isDoubleEvaluation() {
		return false;
	}

	@Override
	public int getMultiplier() {
		// Mode 2 applies value 2, the same value BulletHoleFeature shows as its multiplier.
		if (this.getValue(0) == 2) {
			return this.getValue(2);
		}
		return 1;
	}

	static {
		SCATTER_TYPE = SymbolIds.SCATTER;
	}

	public static class WinState extends LineEvaluator {
		static final int[] PAYOUT_TABLE;
		/**
		 * -1 until evaluate finds a paired bonus symbol; computeLineWin uses it to mark that
		 * symbol's cells.
		 */
		public int bonusIndex;

		public WinState(final AbstractGameScreen abstractGameScreen, final boolean doubleEvaluation) {
			super(abstractGameScreen, doubleEvaluation);
			this.bonusIndex = -1;
		}

		@Override
		public void evaluate(final String s, final int line) {
			// The scatter count on the line indexes PAYOUT_TABLE; fewer than three pays 0 and
			// falls back to the base evaluation.
			final int countSymbol = super.screen.countSymbol(s, LineSlotGame.SCATTER_TYPE, line);
			if ((super.bestPay = WinState.PAYOUT_TABLE[countSymbol]) > 0) {
				super.startIndex = countSymbol;
				super.symbol = LineSlotGame.SCATTER_TYPE;
				// Three scatters also pay for a pair of one of the bonus symbols.
				if (countSymbol == 3) {
					// Symbol IDs from PAIR_BONUS_FIRST to FREE_SPINS_SYMBOL are checked in order;
					// the first with exactly two on the line adds its pay-row entry 2 to the 50
					// and is kept in bonusIndex.
					for (int i = SymbolIds.PAIR_BONUS_FIRST; i <= SymbolIds.FREE_SPINS_SYMBOL; ++i) {
						if (super.screen.countSymbol(s, i, line) == 2) {
							super.bestPay += super.screen.getPayRow(i)[2];
							this.bonusIndex = i;
							break;
						}
					}
				}
			} else {
				super.evaluate(s, line);
			}
		}

		static {
			// Indexed by scatter count: 3 pays 50, 4 pays 100, 5 pays 200.
			PAYOUT_TABLE = new int[] { 0, 0, 0, 50, 100, 200 };
		}
	}

	public int getSymbolKey() {
		return getWildId();
	}
}
