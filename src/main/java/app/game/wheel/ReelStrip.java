/*
 * Supplies a reel's symbols by stepping a cyclic position through a strip string. It uses the
 * config's win strips while total plus pending score is positive, and the base strips otherwise.
 * setGame must be called before setReel, because setReel loads the strip through the game's
 * config.
 */
package app.game.wheel;

import app.core.util.SymbolIds;

public class ReelStrip implements ReelStripSource {
	protected String stripSymbols;
	protected int position;
	protected AbstractGameScreen game;
	protected AnimatedWheel reel;
	protected boolean useAltStrip = false;
	protected String expectedSymbols;

	public void setStrip(String strip) {
		stripSymbols = strip;
		// Wraps the kept position into the new strip, so position 12 on a 10-symbol strip becomes
		// 2.
		while (position >= stripSymbols.length()) {
			position -= stripSymbols.length();
		}
	}

	public String getStripSymbols() {
		return stripSymbols;
	}

	@Override
	public int nextSymbol() {
		// Checked before each step, so the strip switches as soon as the score turns positive or
		// drops back to zero, and the current position carries over.
		refreshStripMode();
		position++;
		if (position >= stripSymbols.length()) {
			position = 0;
		}
		// Maps the strip character through SymbolIds, then offsets the result by BASE_INDEX.
		int index = SymbolIds.toIndex(stripSymbols.charAt(position)) - SymbolIds.BASE_INDEX;

		return index;
	}

	@Override
	public void setExpectedSymbols(String symbols) {
		expectedSymbols = symbols;
	}

	@Override
	public boolean matchesExpected() {
		for (int i = 0; i < expectedSymbols.length(); i++) {
			// Expected character 0 is compared with the symbol one past the current position,
			// wrapping around the strip.
			if (symbolAt(i + 1) != expectedSymbols.charAt(i)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void setReel(AnimatedWheel r) {
		reel = r;
		loadStripForMode();
	}

	@Override
	public void setGame(AbstractGameScreen g) {
		game = g;
	}

	protected void refreshStripMode() {
		boolean active = hasActiveWins();
		if (active != useAltStrip) {
			useAltStrip = active;
			loadStripForMode();
		}
	}

	protected void loadStripForMode() {
		if (game.getConfig() != null && game.getConfig().reelStrips != null) {
			if (useAltStrip) {
				// Wheel indices start at 1 here, so wheel 1 uses list entry 0.
				setStrip(game.getConfig().reelStrips.winStrips.get(reel.getWheelIndex() - 1));
			} else {
				setStrip(game.getConfig().reelStrips.baseStrips.get(reel.getWheelIndex() - 1));
			}
		}
	}

	protected boolean hasActiveWins() {
		return game.getTotalScore() + game.getPendingScore() > 0;
	}

	protected char symbolAt(int i) {
		int index = position + i;
		while (index >= stripSymbols.length()) {
			index -= stripSymbols.length();
		}
		return stripSymbols.charAt(index);
	}
}
