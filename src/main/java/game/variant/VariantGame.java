/*
 * Slot machine base for the variant games that installs a variant free-spin feature, prefixed
 * sound names, three extra line-button mappings, scatter stop sounds and a logo-frame filter.
 */
package game.variant;

import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;

public class VariantGame extends SlotMachine
{
	public VariantGame(SlotGame slot)
	{
		super(slot);
	}
	
	@Override
	protected void initStates ()
	{
		super.initStates();
		freeGamesState = new VariantLanmeNoFeature(this);
	}
	
	@Override
	public void initSoundNames ()
	{
		super.initSoundNames();
		
		freespinAmbient = "tl_free games_ambient";
		gambleAmbient = "tl_gamble_ambient";
		helpAmbient = "tl_help_ambient";

		reelSpinSounds = new String[] {"tl_reelspin_1", "tl_reelspin_2"};
	}
	
	@Override
	protected void fillLineIndexes ()
	{
		super.fillLineIndexes();
		
		// With 20 lines and prefix p, the names p21, p22 and p23 map to indexes 1, 2 and 3.
		for (int i = 1; i <= 3; i++)
		{
			// three extra buttons after the regular line buttons
			lineIndexByName.put(lineButtonPrefix + String.format("%02d", getSlot().getLineCount() + i), i);
		}
	}
	
	@Override
	protected String getReelStopSound (int index)
	{
		// Reels showing a scatter get an indexed stop sound, such as tl_scatter_stop_3.
		if (getSlot().countSymbol(index, getSlot().getScatterId()) > 0)
			return "tl_scatter_stop_" + index;
			
		return super.getReelStopSound(index);
	}
	
	@Override
	protected boolean isLogoFrameValid (int i)
	{
		// Every logo frame index except 5 counts as valid.
		return i != 5;
	}
}
