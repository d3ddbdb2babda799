/*
 * Customizes the pirate reel screen for the base game. It swaps in a scatter reel handler that
 * uses a different row layer and replaces the spin sounds with four reel sounds. Its info panel
 * hides three paytable texts while lines mode is on, and the win sound plays only when asked for.
 */
package game.base;

import app.game.gamble.InfoPanel;
import app.game.gamble.IntroState;
import app.game.gamble.SlotGame;
import app.slot.pirate.PirateReelsScreen;
import app.slot.pirate.PirateScatterReels;

public class BaseGame extends PirateReelsScreen
{
	public BaseGame(SlotGame slot)
	{
		super(slot);
		
		scatterReels = new PirateScatterReels(slot, presenter) {
			@Override
			protected String getRowLayerName ()
			{
				return "scatter_anim_5_3";
			}
		};
	}
	
	@Override
	public void initSoundNames ()
	{
		// The inherited names are set first, so only the spin list is replaced afterwards.
		super.initSoundNames();
		reelSpinSounds = new String[] {"reel1", "reel2", "reel3", "reel4"};
	}
	
	@Override
	public InfoPanel createInfoPanel (SlotGame slot)
	{
		return new IntroState(slot, this)
		{
			@Override
			protected void setLinesMode (boolean enabled)
			{
				super.setLinesMode(enabled);
				
				// This toggles paytable_txt_01 through paytable_txt_03, hiding them when lines
				// mode is enabled and showing them again when it is off.
				for (int i = 1; i <= 3; i++)
					BaseGame.this.getSlot().setWidgetVisible("paytable_txt_0" + i, !enabled);
			}
			
		};
	}
	
	@Override
	public void playWinSound (boolean active)
	{
		// When active is false, nothing plays.
		if (active)
			getSlot().playSound("smallwin");
	}
}
