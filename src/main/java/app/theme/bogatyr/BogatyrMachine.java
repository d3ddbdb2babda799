package app.theme.bogatyr;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.game.gamble.RedBlackGamble;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.screen2.IdleState;

public class BogatyrMachine extends SlotGame {
	
	@Override
	public SlotMachine createPrimaryFlow() {
		return new BogatyrReels(this);
	}
	
	@Override
	public IdleState createSecondaryFlow() {
		return new RedBlackGamble(this) {
			@Override
			public void initNames() {
				super.initNames();
				loseSoundName = "lose_card";
			}
		};
	}
	
	@Override
	public String getObjectPattern() {
		return "obj_{bar}_{sym}";
	}
	
	@Override
	public boolean isFeatureBlocked() {
		return true;
	}
	
	@Override
	public int computeFeaturePayout(String lineName) {
		if (countSymbolInRow(1, getBonusSymbol()) > 0 && countSymbolInRow(5, getBonusSymbol()) > 0) {
			return getFeaturePay();
		}
		return 0;
	}

	@Override
	public int getBonusSymbol() {
		return SymbolIds.SYMBOL_7;
	}

	@Override
	public Pair<String, Integer> resolveSymbol(int row, int col, int symbol) {
		if (getRemainingTurns() > 0) {
			return new Pair<String, Integer>("low_win", 0);
		}
		if (symbol == SymbolIds.SYMBOL_13) {
			return new Pair<String, Integer>("bogatyr", 0);
		}
		if (symbol == SymbolIds.SYMBOL_12) {
			return new Pair<String, Integer>("goldfish", 0);
		}
		if (symbol == SymbolIds.SYMBOL_11) {
			return new Pair<String, Integer>("snegurochka", 0);
		}
		if (symbol == SymbolIds.SYMBOL_10) {
			return new Pair<String, Integer>("frog", 0);
		}
		if (symbol == SymbolIds.SYMBOL_9) {
			return new Pair<String, Integer>("witch_house", 0);
		}
		if (symbol == SymbolIds.SYMBOL_8) {
			return new Pair<String, Integer>("dragon", 0);
		}
		if (symbol == SymbolIds.SYMBOL_7) {
			return new Pair<String, Integer>("skazka_freegame_icon5", 0);
		}
		return new Pair<String, Integer>("low_win", 0);
	}
}
