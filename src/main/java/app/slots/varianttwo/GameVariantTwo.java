/*
 * Sets up a second slot variant on SlotScreen. It supplies its own spin panel and maps twelve
 * symbol ids to their own sound keys through resolveSymbol. It also registers twenty symbol colors
 * keyed 0 to 19.
 */
package app.slots.varianttwo;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.slot.screen.SlotScreen;
import app.screen2.SlotGameScreen;

public class GameVariantTwo extends SlotScreen {

	@Override
	public SlotGameScreen createSpinPanel() {
		// The spin panel is given this screen, so it is built for this variant.
		return new SymbolGameTwo(this);
	}

	@Override
	public Pair<String, Integer> resolveSymbol(int reelId, int id, int c) {
		if (id == SymbolIds.SYMBOL_1) {
			return new Pair<String, Integer>("snd_symbol1", 0);
		} else if (id == SymbolIds.SYMBOL_2) {
			return new Pair<String, Integer>("snd_symbol2", 0);
		} else if (id == SymbolIds.SYMBOL_3) {
			return new Pair<String, Integer>("snd_symbol3", 0);
		} else if (id == SymbolIds.SYMBOL_4) {
			return new Pair<String, Integer>("snd_symbol4", 0);
		} else if (id == SymbolIds.SYMBOL_5) {
			return new Pair<String, Integer>("snd_symbol5", 0);
		} else if (id == SymbolIds.SYMBOL_6) {
			return new Pair<String, Integer>("snd_symbol6", 0);
		} else if (id == SymbolIds.SYMBOL_7) {
			return new Pair<String, Integer>("snd_symbol7", 0);
		} else if (id == SymbolIds.SYMBOL_8) {
			return new Pair<String, Integer>("snd_symbol8", 0);
		} else if (id == SymbolIds.SYMBOL_9) {
			return new Pair<String, Integer>("snd_symbol9", 0);
		} else if (id == SymbolIds.SYMBOL_10) {
			return new Pair<String, Integer>("snd_symbol10", 0);
		} else if (id == SymbolIds.SYMBOL_11) {
			return new Pair<String, Integer>("snd_symbol11", 0);
		} else if (id == SymbolIds.SYMBOL_12) {
			return new Pair<String, Integer>("snd_symbol12", 0);
		}
		// Any id other than SYMBOL_1 to SYMBOL_12 yields no pair at all, rather than a default
		// sound.
		return null;
	}

	@Override
	public void initColors() {
		// Keys are the consecutive numbers 0 to 19 with one color each, which is more entries than
		// the twelve symbols that resolveSymbol maps to sounds.
		this.symbolColors.put(0, SymbolIds.parseColor("#f2df12"));
		this.symbolColors.put(1, SymbolIds.parseColor("#11813d"));
		this.symbolColors.put(2, SymbolIds.parseColor("#4daf4a"));
		this.symbolColors.put(3, SymbolIds.parseColor("#1aa9cb"));
		this.symbolColors.put(4, SymbolIds.parseColor("#804a99"));
		this.symbolColors.put(5, SymbolIds.parseColor("#3a51a3"));
		this.symbolColors.put(6, SymbolIds.parseColor("#bb4899"));
		this.symbolColors.put(7, SymbolIds.parseColor("#f19620"));
		this.symbolColors.put(8, SymbolIds.parseColor("#b3141a"));
		this.symbolColors.put(9, SymbolIds.parseColor("#e9a72a"));
		this.symbolColors.put(10, SymbolIds.parseColor("#7553a5"));
		this.symbolColors.put(11, SymbolIds.parseColor("#e2b9da"));
		this.symbolColors.put(12, SymbolIds.parseColor("#99d6a9"));
		this.symbolColors.put(13, SymbolIds.parseColor("#fdb362"));
		this.symbolColors.put(14, SymbolIds.parseColor("#951d1f"));
		this.symbolColors.put(15, SymbolIds.parseColor("#e5c21a"));
		this.symbolColors.put(16, SymbolIds.parseColor("#bd2426"));
		this.symbolColors.put(17, SymbolIds.parseColor("#896949"));
		this.symbolColors.put(18, SymbolIds.parseColor("#5a873c"));
		this.symbolColors.put(19, SymbolIds.parseColor("#bc184c"));
	}

}
