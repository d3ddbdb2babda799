package app.gamble.cardgame;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.AnimatedWheel;
import app.game.wheel.ReelGroup;
import app.game.wheel.ReelStripSource;
import app.ui.AnimWidget;

public class CardGameWheel extends AnimatedWheel {

	public CardGameWheel(int wheelIndex, AbstractGameScreen screen) {
		super(wheelIndex, screen);
	}

	@Override
	public void setup() {
		reboundDistance = 30;
		reboundMs = 100;
		moveMs = 100;
		endMs = 200;
		pullDistance = 15;
		pullMs = 100;
		speed = 1250;
		spinDelay = 50;
		stopDelay = 240;
		minSteps = 10;
	}

	@Override
	public void attach(ReelGroup reels) {
		super.attach(reels);

		// the frame time of each column comes from the game
		for (int c = 0; c < columnCount(); c++) {
			// The layout must be a SlotGame, or this cast throws ClassCastException. Each column
			// gets its own frame time, and every row's widget in column c takes that value.
			final int delay = ((SlotGame) layout).getBetUnit(c);
			for(AnimWidget[] reelWidget : cells) {
				reelWidget[c].frameMillis = delay;
			}
		}
	}

	/** Sets the source of the symbols drawn while the reel spins. */
	public void attach(ReelStripSource source) {
		setPicker(source);
	}
}
