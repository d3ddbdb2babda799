/*
 * Defines the game itself. It builds the reel machine as the primary flow and a double-or-half
 * gamble with its own card and win ids as the secondary flow. It names the bonus symbol and opens
 * the crystal bonus screen when the bonus starts. It also fixes settings such as the maximum bet,
 * the object naming pattern, one symbol's draw offset and the bonus payout.
 */
package zenvitra;

import app.game.gamble.DoubleOrHalfGamble;
import app.game.gamble.SlotMachine;
import app.game.gamble.SlotGame;
import app.core.util.SymbolIds;
import app.core.util.Point;
import app.core.util.Pair;
import app.client.MainGame;
import app.screen2.IdleState;
import app.ui.AnimWidget;

public class BonusSlot extends SlotGame {

	@Override
	public SlotMachine createPrimaryFlow() {
		return new BonusReels(this);
	}

	@Override
	public IdleState createSecondaryFlow() {
		return new DoubleOrHalfGamble(this) {

			@Override
			protected void initLabelIds() {
				super.initLabelIds();
				cardPrefix = "card_";
			}

			@Override
			protected void initWinIds() {
				super.initWinIds();
				gambleWinIds = new String[5];
				for (int i = 0; i < 5; i++) {
					gambleWinIds[i] = "gamble_win_"
							+ (i + 1);
				}
				loseCardId = "gambleloose";
			}
		};
	}

	@Override
	public int getBonusSymbolId() {
		return SymbolIds.SYMBOL_EIGHT;
	}

	@Override
	public Point getSymbolOffset(AnimWidget widget, int id) {
		// Only this symbol is shifted, by -19 on y; every other id uses the inherited offset.
		if (id == SymbolIds.SYMBOL_TWELVE) {
			return new Point(0, -19);
		}
		return super.getSymbolOffset(widget, id);
	}

	@Override
	public boolean isBonusEnabled() {
		return true;
	}

	@Override
	public int getMaxBet() {
		return 200;
	}

	@Override
	public boolean hasFirstLineWin() {
		// State slot 0 holds this flag, while slots 1 to 3 hold the bonus pick values.
		return getStateValue(0) == 1;
	}

	@Override
	public String getObjectPattern() {
		return "obj_{bar}_{sym}";
	}

	@Override
	public boolean isSkippable() {
		return true;
	}

	@Override
	public void onBonusStart() {
		showScreen(new BonusScreen(this));
	}

	@Override
	public int getBonusWin() {
		// sum of the three picked crystal values
		int total = 0;
		for (int i = 1; i <= 3; i++) {
			total += getStateValue(i);
		}
		// For example, picks worth 2, 5 and 10 with a bet of 20 give 17 × 20 = 340, which is then
		// multiplied by the credit price.
		return total * getTotalBet() * MainGame.creditPrice;
	}

	@Override
	public Pair<String, Integer> getFeatureSymbol(
			int x, int y, int id) {
		// No feature symbol is returned while the total score is above zero. Otherwise six symbol
		// ids map to names, and any other id gives null.
		if (getTotalScore() > 0) {
			return null;
		}
		if (id == SymbolIds.SYMBOL_THIRTEEN) {
			return new Pair<String, Integer>(
					"owl", 0);
		}
		if (id == SymbolIds.SYMBOL_TWELVE) {
			return new Pair<String, Integer>(
					"wolf", 0);
		}
		if (id == SymbolIds.SYMBOL_ELEVEN) {
			return new Pair<String, Integer>(
					"bear", 0);
		}
		if (id == SymbolIds.SYMBOL_TEN) {
			return new Pair<String, Integer>(
					"princess", 0);
		}
		if (id == SymbolIds.SYMBOL_NINE) {
			return new Pair<String, Integer>(
					"eskimo", 0);
		}
		if (id == SymbolIds.SYMBOL_EIGHT) {
			return new Pair<String, Integer>(
					"crystals", 6000);
		}
		return null;
	}
}
