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
		if (countScatters(path) >= getFeatureMinCount()) {
			if(getTotalScore() > 0 && !isFeatureBlocked()) return val;
			val = getTotalScore() > 0 ? 5 : getFeaturePay();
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
			int symbol = getScorer().getStartPos(i.next());
			if (symbol == SymbolIds.LION) {
				checkLions = true;
			}
			if (symbol == SymbolIds.SCATTER) {
				return new Pair<String, Integer>("scatters_ring", getSoundId("scatters_ring"));
			}
		}

		if (checkLions) {
			return new Pair<String, Integer>("lions", getSoundId("lions"));
		}
		return null;
	}
}
