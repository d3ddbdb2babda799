/*
 * Sets up one slot variant on SlotScreen: its own spin panel, a gamble panel with its own win and
 * lose sounds, the table of selectable levels, reel placement, the maximum bet, symbol colors and
 * a blocked feature flag.
 */
package app.slots.variantone;

import app.core.util.SymbolIds;
import app.game.wheel.ComponentBase;
import app.screen2.IdleState;
import app.slot.screen.GambleScreen;
import app.slot.screen.SlotScreen;
import app.screen2.SlotGameScreen;

public class GameVariantOne extends SlotScreen {

	@Override
	public SlotGameScreen createSpinPanel() {
		return new SymbolGameOne(this);
	}

	public IdleState createInfoPanel() {
		// The anonymous subclass keeps the base gamble behavior. It swaps in the sound keys only
		// after the base keys are set, and clears the game's message each time a child is
		// attached.
		return new GambleScreen(this) {
			@Override
			protected void initKeys() {
				super.initKeys();
				this.sndGambleWinKey = "snd_win";
				this.sndGambleLoseKey = "snd_lose";
			}

			public void attachChild(ComponentBase c) {
				super.attachChild(c);
				((SlotScreen) getGame()).showMessage("");
			};
		};
	}

	public void initTurnIndices() {
		// Values step by 1 up to 25, by 5 up to 50, then by 10. Index 25 holds 25, index 30 holds
		// 50 and index 35 holds 100, which equals getMaxBet.
		validLevels = new int[36];
		int val = 0;
		for (int i = 0; i < validLevels.length; i++) {
			validLevels[i] = val;
			if (val < 25)
				val += 1;
			else if (val < 50)
				val += 5;
			else
				val += 10;
		}
	}

	@Override
	public int getMaxBet() {
		return 100;
	}

	public int getSymbolOffsetX(int reelId) {
		// Reels are 145 pixels apart (129 plus 16), so reel 1 starts at x 46 and reel 2 at 191.
		return 46 + (reelId - 1) * (129 + 16);
	}

	@Override
	public int getSymbolOffsetY(int cellWidth) {
		// The argument is ignored, so every reel uses the same vertical offset.
		return 48;
	}

	@Override
	public void initColors() {
		this.symbolColors.put(0, SymbolIds.parseColor("#f6f608"));
		this.symbolColors.put(1, SymbolIds.parseColor("#008800"));
		this.symbolColors.put(2, SymbolIds.parseColor("#06d306"));
		this.symbolColors.put(3, SymbolIds.parseColor("#06b9f6"));
		this.symbolColors.put(4, SymbolIds.parseColor("#a905f7"));
		this.symbolColors.put(5, SymbolIds.parseColor("#0707f7"));
		this.symbolColors.put(6, SymbolIds.parseColor("#f709f7"));
		this.symbolColors.put(7, SymbolIds.parseColor("#ff9600"));
		this.symbolColors.put(8, SymbolIds.parseColor("#f50808"));
	}

	@Override
	public boolean isFeatureBlocked() {
		return true;
	}

}
