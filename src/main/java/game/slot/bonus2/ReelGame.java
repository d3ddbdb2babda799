/*
 * Reel screen for RabbitsGame that swaps in its own spin sounds, line button names, free-games
 * state and reel-stop sounds, each set after the superclass setup so these values win.
 */
package game.slot.bonus2;

import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.game.wheel.ComponentBase;
import app.ui.AnimWidget;

public class ReelGame extends SlotMachine {
	public ReelGame(SlotGame host) {
		super(host);
	}

	/** The game of this screen (the screen and its free spins call it by this name). */
	public RabbitsGame getHandler() {
		// The host given to the constructor must be a RabbitsGame, or this cast throws.
		return (RabbitsGame) getGame();
	}

	@Override
	public void initSoundNames() {
		super.initSoundNames();
		reelSpinSounds = new String[] {"reelspin1", "reelspin2", "reelspin3", "reelspin4"};
		// Each game line gets one "button" entry.
		lineButtonNames = new String[game.getLineTotal()];
		for (int i = 0; i < lineButtonNames.length; i++) {
			lineButtonNames[i] = "button";
		}
	}
	
	@Override
	protected void initStates() {
		super.initStates();
		freeGamesState = new LanmeNoFeature(this);
	}
	
	@Override
	public void attachChild(ComponentBase widget) {
		// Runs after the superclass attach, and a missing l1 widget is skipped.
		super.attachChild(widget);
		AnimWidget light = getHandler().getAnimWidget("l1");
		if (light != null) light.frameMillis = 3;
	}
	
	@Override
	protected String getReelStopSound(int reel) {
		// Bonus is tested before scatter, so a reel 2 holding both plays "bonusstop2".
		if (getHandler().countSymbols(reel, getHandler().getBonusSymbol()) > 0) {
			return "bonusstop" + reel;
		} else if (getHandler().countSymbols(reel, getHandler().getScatterSymbolId()) > 0) {
			return "scatterstop" + reel;
		} else {
			return super.getReelStopSound(reel);
		}
	}
	
	@Override
	protected boolean isLogoFrameValid(int frame) {
		return frame != 2;
	}
}
