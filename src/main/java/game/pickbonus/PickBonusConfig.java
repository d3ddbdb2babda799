/*
 * Configures a slot game with a pick bonus. Most layout and bet values come from the shared
 * config, symbols map to win-label keys, a bonus start installs a PickBonusFeature, and the main
 * screen is a PickBonusController. Autoplay and a leaderboard are always reported as available.
 */
package game.pickbonus;

import app.client.MainGame;
import app.core.util.Pair;
import app.core.util.SymbolIds;
import game.features.MainScreen;
import game.features.SlotGame;

public class PickBonusConfig extends SlotGame {
	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public String getSymbolChars() {
		return config.getStateName();
	}

	@Override
	public int getRowCount() {
		return config.getRowCount();
	}

	@Override
	public int getColumnCount() {
		return config.columns;
	}

	@Override
	public int getMaxLines() {
		return config.getMaxLines();
	}

	@Override
	public int getFeatureMinCount() {
		return config.featureScatterCount;
	}

	@Override
	public int getMinBet() {
		return config.minBet;
	}

	@Override
	public int getBetStep() {
		return config.betStep;
	}

	@Override
	public boolean hasLeaderboard() {
		return true;
	}

	@Override
	public Pair<String, Integer> resolveSymbol(int line, int symbol, int count) {
		Pair<String, Integer> labelPair = null;
		// Six symbol ids share the lowest label, and any unlisted symbol gets an empty label; the
		// integer half is 0 in every branch.
		if (symbol == SymbolIds.LOW_1 || symbol == SymbolIds.LOW_2 || symbol == SymbolIds.LOW_3 || symbol == SymbolIds.LOW_4 || symbol == SymbolIds.LOW_5|| symbol == SymbolIds.MID_1)
			labelPair = new Pair("win_100_125", 0);
		else if (symbol == SymbolIds.MID_2)
			labelPair = new Pair("win_250", 0);
		else if (symbol == SymbolIds.HIGH_1)
			labelPair = new Pair("win_500", 0);
		else if (symbol == SymbolIds.HIGH_2)
			labelPair = new Pair("win_1000", 0);
		else if (symbol == SymbolIds.HIGH_3)
			labelPair = new Pair("win_5000", 0);
		else
			labelPair = new Pair("", 0);
		return labelPair;
	}

	@Override
	public boolean isAutoplay() {
		return true;
	}

	@Override
	public void onBonusStart() {
		setFeature(new PickBonusFeature(this));
	}

	@Override
	public int getWildSymbol() {
		int wild = 0;
		final int[] res = getResultCells();
		// cell 2 flags a win, cell 1 holds its multiplier
		if (res != null && res.length >= 3)
			wild = res[2] > 0 ? res[1] : 0;
		// Example: result cells {x, 3, 1} give wild 3, so the return is 3 times the credit price
		// times the total bet; a null array, fewer than three cells or a zero cell 2 gives 0.
		return wild * MainGame.creditPrice * getTotalBet();
	}

	@Override
	public String getSymbolName(int symbol) {
		// Ids 1 to 3 get fixed names, and every other id falls back to the parent's naming.
		switch (symbol) {
			case 1: return "sym8_000";
			case 2: return "sym9_000";
			case 3: return "sym10_000";
			default:
				return super.getSymbolName(symbol);
		}
	}

	@Override
	public boolean hasBonus(int symbol) {
		return symbol == 2;
	}

	@Override
	public MainScreen createMainScreen() {
		return new PickBonusController(this);
	}
}
