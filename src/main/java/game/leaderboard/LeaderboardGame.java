/*
 * A slot game whose main screen is a LeaderboardController. Grid size, lines and bets come from
 * config, and the leaderboard is always on. Each resolved win gets a random sound, and only symbol
 * id 2 counts as a bonus symbol.
 */
package game.leaderboard;

import app.core.util.Pair;
import game.features.MainScreen;
import game.features.SlotGame;

public class LeaderboardGame extends SlotGame {
	@Override
	public MainScreen createMainScreen() {
		return new LeaderboardController(this);
	}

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
		// The label ignores line, symbol and count, and every call picks a random win sound.
		return new Pair(randomWinSound(), 0);
	}

	@Override
	public String getSymbolName(int symbol) {
		switch (symbol) {
			case 1: return "sym10_";
			case 2: return "sym11_";
			case 3: return "sym12_";
			default:
				return super.getSymbolName(symbol);
		}
	}

	@Override
	public boolean hasBonus(int symbol) {
		// Symbol id 2 is the only bonus symbol.
		return symbol == 2;
	}
}
