/*
 * Double-up screen that keeps its parent's key setup and child attachment, then changes the deck
 * size and the selector animation timing.
 */
package app.games.slot.bonus;

import app.game.bonus.BonusLabelConfig;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ComponentBase;

public class BonusIntroScreen extends BonusLabelConfig {
	public BonusIntroScreen(AbstractGameScreen game) {
		super(game);
	}

	@Override
	public void initKeys() {
		super.initKeys();
		// This runs after super.initKeys(), so it replaces whatever deck size the parent set.
		deckSizeWithJoker = 53;
	}

	@Override
	public void attachChild(ComponentBase p) {
		super.attachChild(p);
		getGame().hideNode("button_plus_line");
		getGame().getAnimWidget(selectorKey).frameMillis = 9;
	}
}
