/*
 * Configures a slot game from the inherited config: grid size, line count, feature scatter count
 * and bet settings all come from config. Leaderboard and autoplay are always on. resolveSymbol
 * maps symbol ids to win label keys. onBonusStart installs a fresh BonusFeature as the active
 * feature.
 */
package game.bonus;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import game.features.SlotGame;

public class BonusConfig extends SlotGame {
	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public String getSymbolChars() {
		// The symbol characters come from the config's state name, not from a fixed string.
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
		// Ids are tested in order. The five low symbols share one label, each other listed id has
		// its own, and any unlisted id gets an empty label. The integer half is always 0.
		Pair<String, Integer> labelPair = null;
		if (symbol == SymbolIds.LOW_1 || symbol == SymbolIds.LOW_2 || symbol == SymbolIds.LOW_3 || symbol == SymbolIds.LOW_4 || symbol == SymbolIds.LOW_5)
			labelPair = new Pair("win_90_100", 0);
		else if (symbol == SymbolIds.MID_1)
			labelPair = new Pair("win_125", 0);
		else if (symbol == SymbolIds.MID_2)
			labelPair = new Pair("win_250", 0);
		else if (symbol == SymbolIds.HIGH_1)
			labelPair = new Pair("win_400_fire", 0);
		else if (symbol == SymbolIds.HIGH_2)
			labelPair = new Pair("win_400_money", 0);
		else if (symbol == SymbolIds.HIGH_3)
			labelPair = new Pair("win_750_white_man", 0);
		else if (symbol == SymbolIds.HIGH_4)
			labelPair = new Pair("win_750_arab", 0);
		else if (symbol == SymbolIds.WILD)
			labelPair = new Pair("win_substitutes_for_all_symbols", 0);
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
		// A new BonusFeature is built on every bonus start, so its timestamps and step always
		// begin at their defaults.
		setFeature(new BonusFeature(this));
	}

	@Override
	public String getSymbolName(int symbol) {
		// Ids 1 to 3 get fixed frame names here, and every other id falls back to the SlotGame
		// naming.
		switch (symbol) {
			case 1: return "sym8_000";
			case 2: return "sym9_000";
			case 3: return "sym10_000";
			default:
				return super.getSymbolName(symbol);
		}
	}
}
