package app.gamble.cardgame.slots;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.gamble.cardgame.SlotGame;
import app.screen2.SlotGameScreen;

import java.util.Iterator;
import java.util.SortedSet;

public class WinEvaluator extends SlotGame {

	@Override
	public boolean isFeatureBlocked() {
		return true;
	}

	@Override
	public int computeFeaturePayout(String path) {
		int val = 0;
		if (countSymbol(path) >= getMinCount()) {
			if(getTotalScore() > 0 && !hasWildPays()) return val;
			val = getTotalScore() > 0 ? 5 : getDefaultPay();
		}

		return val;
	}

	@Override
	public SlotGameScreen createGameScene() {
		return new ScatterGame(this);
	}

	@Override
	public Pair<String, Integer> findWinLine(SortedSet<Integer> visibleSymbols) {
		// we will need to know if a lion is present in this line
		boolean checkLions = false;

		// a scatter ring pays before the lions
		for (Iterator<Integer> i = visibleSymbols.iterator(); i.hasNext(); ) {
			int symbol = getScorer().symbolAt(i.next());
			if (symbol == SymbolIds.LION) {
				checkLions = true;
			}
			if (symbol == SymbolIds.SCATTER) {
				return new Pair<String, Integer>("scatters_ring", getPayFor("scatters_ring"));
			}
		}

		if (checkLions) {
			return new Pair<String, Integer>("lions", getPayFor("lions"));
		}
		return null;
	}

	public int getMinCount() {
		return getFeatureMinCount();
	}

	public int getDefaultPay() {
		return getFeaturePay();
	}

	public boolean hasWildPays() {
		return isFeatureBlocked();
	}

	/** The length of the named sound, the time its win is shown. */
	public int getPayFor(String sound) {
		return getSoundId(sound);
	}
}
