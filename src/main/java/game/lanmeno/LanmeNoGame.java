/*
 * Sets up the slot machine with the LanmeNo reels presenter and free-spin feature, a free-games
 * ambient sound, no reel-spin animation or sounds, and salute stop sounds.
 */
package game.lanmeno;

import app.core.util.SymbolIds;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;

public class LanmeNoGame extends SlotMachine
{
	public LanmeNoGame(SlotGame slot)
	{
		super(slot);
		scatterReels = new LanmeNoReels(screen, presenter);
	}
	
	@Override
	public void initSoundNames ()
	{
		super.initSoundNames();
		
		freespinAmbient = "add_freegamesloopsnd";
		reelSpinAnimName = "";
		reelSpinSounds = null;
	}
	
	@Override
	protected void initStates ()
	{
		super.initStates();
		freeGamesState = new LanmeNoFeature(this);
	}
	
	@Override
	protected String getReelStopSound (int index)
	{
		// The cast relies on initStates having installed a LanmeNoFeature; outside free spins,
		// salute stops give names such as scatter_reelstop002.
		if (!((LanmeNoFeature)freeGamesState).isFreeSpinActive() && getSlot().countSymbol(index, SymbolIds.SALUTE) > 0)
			return "scatter_reelstop00" + index;
			
		return super.getReelStopSound(index);
	}
}
