/*
 * Slot variant that reads its grid size, line count, minimum and default bet, and feature pay from
 * the inherited config. It enables bonus symbols and hasRallaNor. Each listed symbol maps to a
 * fixed win sound name, and symbols 1 to 3 get names ending in "000". EaBonusMode serves as the
 * main screen.
 */
package app.slot.variant.ea;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import game.features.MainScreen;
import game.features.SlotGame;

public class EaSlotVariant extends SlotGame {

	@Override
	public boolean hasRallaNor() {
		return true;
	}

	@Override
	public String getSymbolSet() {
		return config.getSymbolSet();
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
	public int getLineCount() {
		return config.getLineCount();
	}

	@Override
	public int getMinBet() {
		return config.minBet;
	}

	@Override
	public int getFeaturePay() {
		return config.featureCount;
	}

	@Override
	public int getDefaultBet() {
		return config.defaultBet;
	}

	@Override
	public boolean hasBonusSymbols() {
		return true;
	}

	@Override
	public Pair<String, Integer> resolveSymbol(int reelIdx, int symb, int countWinSymb) {
		// The first matching branch wins: six symbols share one sound, while SYM_L, SYM_J, SYM_K,
		// SYM_I3, SYM_H and SYM_G each get their own.
		if (symb == SymbolIds.SYM_B || symb == SymbolIds.SYM_A3 || symb == SymbolIds.SYM_P || symb == SymbolIds.SYM_O
				|| symb == SymbolIds.SYM_N || symb == SymbolIds.SYM_M) {
			return new Pair<String, Integer> ("win_90_100_125", 0);
		} else if (symb == SymbolIds.SYM_L) {
			return new Pair<String, Integer> ("win_250", 0);
		} else if (symb == SymbolIds.SYM_J) {
			return new Pair<String, Integer> ("win_400_two_car", 0);
		} else if (symb == SymbolIds.SYM_K) {
			return new Pair<String, Integer> ("win_400_parking", 0);
		} else if (symb == SymbolIds.SYM_I3) {
			return new Pair<String, Integer> ("win_750_babka", 0);
		} else if (symb == SymbolIds.SYM_H) {
			return new Pair<String, Integer> ("win_750_insructor", 0);
		} else if (symb == SymbolIds.SYM_G) {
			return new Pair<String, Integer> ("win_9000", 0);
		}
		// Unlike the random fallback in DSlotVariant and ESlotVariant, an unmatched symbol here
		// gets an empty sound name; the second pair value is 0 on every path.
		return new Pair<String, Integer> ("", 0);
	}

	@Override
	public String getSymbolName(int id) {
		// These names end in "000", whereas DSlotVariant and ESlotVariant return names ending in
		// an underscore; ids other than 1 to 3 use the superclass.
		switch (id) {
			case 1:
				return "sym10_000";
			case 2:
				return "sym11_000";
			case 3:
				return "sym12_000";
			default:
				return super.getSymbolName(id);
		}
	}

	@Override
	public MainScreen createMainScreen() {
		// Each call makes a new EaBonusMode and passes it this variant.
		return new EaBonusMode(this);
	}
}
