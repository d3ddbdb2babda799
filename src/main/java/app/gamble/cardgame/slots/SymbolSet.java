/*
 * Extends the spin sequence for this slot game, registering the lion and wild symbols as its wide
 * symbols.
 */
package app.gamble.cardgame.slots;

import app.core.util.SymbolIds;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ReelGroup;
import app.gamble.cardgame.SpinSequence;

public class SymbolSet extends SpinSequence {

	public SymbolSet(AbstractGameScreen game, ReelGroup reels) {
		super(game, reels);
	}

	@Override
	protected void collectWideSymbols() {
		wideSymbols.add(SymbolIds.LION);
		wideSymbols.add(SymbolIds.WILD);
	}

}
