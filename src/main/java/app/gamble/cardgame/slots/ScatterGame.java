/*
 * A ten-line slot scene whose reels draw their symbols from WeightedReels and whose reel-stop
 * sound depends on scatters.
 */
package app.gamble.cardgame.slots;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.WheelActions;
import app.gamble.cardgame.BetLinesScene;
import app.gamble.cardgame.CardGameWheel;

public class ScatterGame extends BetLinesScene {

	/** The game this screen shows. */
	protected AbstractGameScreen screen = game;

	public ScatterGame(AbstractGameScreen game) {
		super(game);

		sequencer = new SymbolSet(screen, presenter);
	}

	@Override
	public WheelActions createReelView(int wheelIndex) {
		return new CardGameWheel(wheelIndex, game) {
			{
				attach(new WeightedReels());
			}
		};
	}

	@Override
	protected int getLineCount() {
		return 10;
	}

	@Override
	protected String scatterText(int wheelIndex) {
		// While the run holds, a reel that shows a scatter gets a sound named after its index,
		// such as scatter2. A reel without a scatter sets reelStopCount to -1, so any later reel
		// plays the plain stop sound.
		if (game.countSymbolInRow(wheelIndex, game.getScatterSymbol()) > 0) {
			if (reelStopCount >= 0) {
				reelStopCount++;
				return "scatter{bar}".replace("{bar}", "" + wheelIndex);
			}
		}
		else {
			reelStopCount = -1;
		}
		return sndWheelStopName;
	}

}
