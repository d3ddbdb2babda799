/*
 * Screen for variant three: it builds the SymbolGameThree panel, fixes the symbol layout geometry
 * and assigns a colour to each line index. While getTotalScore is positive, the scatter win is
 * zero and the feature payout is simply the number of matching symbols. Outside free spins, the
 * feature pays five per symbol, and only once the trigger count is reached. resolveSymbol picks a
 * sound and its delay value for the special symbol.
 */
package app.slots.variantthree;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.slot.screen.SlotScreen;
import app.screen2.SlotGameScreen;
import app.ui.AnimWidget;

public class GameVariantThree extends SlotScreen {

	@Override
	public SlotGameScreen createSpinPanel() {
		return new SymbolGameThree(this);
	}

	public int getSymbolOffsetX(int reelId) {
		// Reel ids are one-based, and cells are 130 px wide with 15 px gaps starting at x 45, so
		// reel 1 is at 45 and reel 3 at 335.
		return 45 + (reelId - 1) * (130 + 15);
	}

	@Override
	public int getSymbolOffsetY(int cellWidth) {
		return 49;
	}

	public int frameWidthOf(AnimWidget reel) {
		return 132;
	}

	public int frameHeightOf(AnimWidget reel) {
		return 132;
	}

	@Override
	public void initColors() {
		this.symbolColors.put(0, SymbolIds.parseColor("#fcfc8b"));
		this.symbolColors.put(1, SymbolIds.parseColor("#289d2a"));
		this.symbolColors.put(2, SymbolIds.parseColor("#55ef5a"));
		this.symbolColors.put(3, SymbolIds.parseColor("#61ccfa"));
		this.symbolColors.put(4, SymbolIds.parseColor("#d639eb"));
		this.symbolColors.put(5, SymbolIds.parseColor("#1127cd"));
		this.symbolColors.put(6, SymbolIds.parseColor("#f037ea"));
		this.symbolColors.put(7, SymbolIds.parseColor("#e89622"));
		this.symbolColors.put(8, SymbolIds.parseColor("#ed3b2f"));
	}
	
	
	@Override
	public int computeScatterWin(int lineId, String code) {
		return this.getTotalScore() > 0 ? 0 : super.computeScatterWin(lineId, code);
	}
	
	public int computeFeaturePayout(String code) {
		int matchCount = this.countSymbol(code);
		if(this.getTotalScore() > 0) return matchCount;
		// With a trigger count of 3, four matches pay 20 and two matches pay 0.
		if (matchCount >= this.getTriggerCount())
			return matchCount * 5;
		return 0;
	}
	
	@Override
	public Pair<String, Integer> resolveSymbol(int lineId, int symbolId, int amount) {
		if(symbolId == this.getSpecialSymbol()) {
			// Outside free spins, a positive scatter pay picks the trigger sound with 4000.
			// Otherwise more than one special symbol picks snd_symbol12 with its sound id, and
			// every other case falls through to the count-up end sound with 0.
			if(this.getTotalScore() == 0 && this.getScatterPay(this.getBoardCode()) > 0)
				return new Pair<String, Integer>("snd_freespintrigger", 4000);
			else if(this.countSymbol(this.getBoardCode()) > 1)
				return new Pair<String, Integer>("snd_symbol12", 
						this.getSoundId("snd_symbol12"));
		}
		return new Pair<String, Integer>("snd_countupend", 0);
	}
	
	@Override
	public void closeGame() {
		this.playSound("snd_exitgame");
		super.closeGame();
	}

	public int getScatterPay(String code) {
		return computeFeaturePayout(code);
	}
}
