/*
 * Sets up a themed reel screen on AmbientGameScreen with ScatterSpreadLayer as the win presenter,
 * ThemedBonusRound as the free-game state, "tl_" ambient and reel-spin sounds, and logo frame 1
 * excluded.
 */
package app.slots.feature.themed;

import app.game.gamble.SlotGame;
import game.bonus.base.AmbientGameScreen;

public class ThemedMainLayout extends AmbientGameScreen {
	public ThemedMainLayout(SlotGame game) {
		super(game);
		
		this.winPresenter = new ScatterSpreadLayer(game, this.presenter);
	}
	
	protected void initStates(){
		super.initStates();
		freeGamesState = new ThemedBonusRound(this);
	}
	
	public void initSoundNames(){
		super.initSoundNames();
		
		this.helpAmbient = "tl_help_ambient";
		this.gambleAmbient = "tl_gamble_ambient";
		this.freespinAmbient = "tl_free games_ambient";
		
		this.reelSpinSounds = new String[]{ "tl_reelspin_1", "tl_reelspin_2" };
	}
	
	protected String getReelStopSound(int reelIndex){
		// Example: a scatter on reel 2 gives "tl_scatter_stop_2"; otherwise the parent picks the
		// sound.
		if(getGame().countSymbol(reelIndex, getGame().getScatterId()) > 0){
			return "tl_scatter_stop_" + reelIndex;
		}
		
		return super.getReelStopSound(reelIndex);
	}
	
	protected boolean isLogoFrameValid(int frame){
		return frame != 1;
	}
}
