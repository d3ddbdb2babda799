package app.gamble.cardgame.slots;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.WheelActions;
import app.gamble.cardgame.BetLinesScene;
import app.gamble.cardgame.GameSettings;

public class ScatterGame extends BetLinesScene {

	public ScatterGame(AbstractGameScreen game) {
		super(game);

		sequencer = new SymbolSet(game, presenter);
	}

	@Override
	public WheelActions createReelView(int wheelIndex) {
		return new GameSettings(wheelIndex, game) {
			{
				setPicker(new WeightedReels());
			}
		};
	}

	@Override
	protected int getLineCount() {
		return 10;
	}

	@Override
	protected String scatterText(int wheelIndex) {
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
