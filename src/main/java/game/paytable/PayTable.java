/*
 * A slot game with fixed settings: a level key, a 13-character symbol alphabet, one column, and
 * bets from 15 to 30. initScreen registers pays for symbols '0' through 'A'. resolveSymbol maps
 * symbol ids to win label keys, with an empty label for any unlisted id.
 */
package game.paytable;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import game.features.SlotGame;

public class PayTable extends SlotGame {
	@Override
	public String getLevelKey() {
		return "234";
	}

	@Override
	public String getSymbolChars() {
		return "0123456789ABC";
	}

	@Override
	public int getRowCount() {
		// Row count and max lines reuse the numeric values of SymbolIds.WILD and SCATTER.
		return SymbolIds.WILD;
	}

	@Override
	public int getColumnCount() {
		return 1;
	}

	@Override
	public int getMaxLines() {
		return SymbolIds.SCATTER;
	}

	@Override
	public int getMaxBet() {
		return 30;
	}

	@Override
	public int getMinBet() {
		// Bets run from 15 to 30 in steps of 1, which gives 16 possible values.
		return 15;
	}

	@Override
	public int getBetStep() {
		return 1;
	}

	@Override
	public void initScreen() {
		// Pays are added only after the base screen setup has run.
		super.initScreen();

		// Each entry lists pays for one through five in a row, so the two zeros mean one or two of
		// a kind pay nothing. For example, five '9' pay 750. 'B' and 'C' get no entry.
		addPaytableEntry('0', 0, 0, 4, 20, 90);
		addPaytableEntry('1', 0, 0, 4, 20, 90);
		addPaytableEntry('2', 0, 0, 5, 25, 100);
		addPaytableEntry('3', 0, 0, 5, 25, 100);
		addPaytableEntry('4', 0, 0, 5, 25, 100);
		addPaytableEntry('5', 0, 0, 10, 50, 125);
		addPaytableEntry('6', 0, 0, 15, 75, 250);
		addPaytableEntry('7', 0, 0, 20, 100, 400);
		addPaytableEntry('8', 0, 0, 20, 100, 400);
		addPaytableEntry('9', 0, 0, 25, 125, 750);
		addPaytableEntry('A', 0, 0, 25, 125, 750);
	}

	@Override
	public boolean hasLeaderboard() {
		return true;
	}

	@Override
	public Pair<String, Integer> resolveSymbol(int line, int symbol, int column) {
		Pair<String, Integer> labelPair = null;
		// Ids are tested in order, and the integer half of the pair is always 0.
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
			labelPair =new Pair("win_substitutes_for_all_symbols", 0);
		else
			labelPair = new Pair("", 0);
		return labelPair;
	}

	/** Sets the line pays of a symbol (1 to 5 in a row). */
	protected void addPaytableEntry(char symbol, int... pays) {
		// Forwards the varargs array unchanged to addSymbolPayouts.
		addSymbolPayouts(symbol, pays);
	}
}
