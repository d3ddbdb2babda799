package app.slot.variant.ba;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import game.features.MainScreen;
import game.features.SlotGame;

public class BaSlotVariant extends SlotGame {
	
	@Override
	public boolean needsConfig() {
		return true;
	}

	@Override
	public String getSymbolStrip() {
		return config.buildSymbols();
	}

	@Override
	public int getWildId() {
		return config.getWildChar();
	}

	@Override
	public int getWildMultiplier() {
		return config.wildMultiplier;
	}

	@Override
	public int getScatterSymbol() {
		return config.getScatterChar();
	}

	@Override
	public int getFeatureMinCount() {
		return config.featureScatterCount;
	}

	@Override
	public int getFeaturePay() {
		return config.featureCount;
	}

	@Override
	public int getMinBet() {
		return config.featureMultiplier;
	}

	@Override
	public boolean isFeatureBlocked() {
		return true;
	}

	@Override
	public Pair<String, Integer> resolveSymbol(int countLines, int symb, int countWinSymb) {
		if (symb == SymbolIds.SYM_B || symb == SymbolIds.SYM_A3 || symb == SymbolIds.SYM_P || symb == SymbolIds.SYM_O) {
			return new Pair<String, Integer>("win_90_100", 0);
		}
		if (symb == SymbolIds.SYM_N || symb == SymbolIds.SYM_M) {
			return new Pair<String, Integer>("win_125", 0);
		}
		if (symb == SymbolIds.SYM_L) {
			return new Pair<String, Integer>("win_250", 0);
		}

		return new Pair<String, Integer>(randomWinSound(), 0);
	}

	@Override
	public String getSymbolName(int id) {
		switch (id) {
		case 1:
			return "sym6_";
		case 2:
			return "sym7_";
		case 3:
			return "sym8_";
		default:
			return super.getSymbolName(id);
		}
	}

	@Override
	public boolean hasBonus(int count) {
		return count == 2;
	}

	@Override
	public MainScreen createMainScreen() {
		return new BaBonusMode(this);
	}
}
