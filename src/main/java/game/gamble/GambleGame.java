/*
 * Customizes the variant slot machine for this game with its own line-win presenter, free-spin
 * feature, intro info panel, and button and sound names. The presenter positions per-reel frame
 * widgets over the winning cells of the highlighted line. The free-spin feature uses its own keys
 * and a line range of 20 to 24. Reel-stop sounds depend on scatters, and the win sound depends on
 * whether the win counts as high.
 */
package game.gamble;

import app.client.MainGame;
import app.core.util.Point;
import app.game.gamble.FreeSpinFeature;
import app.game.gamble.InfoPanel;
import app.game.gamble.IntroState;
import app.game.gamble.LineWinPresenter;
import app.game.gamble.SlotGame;
import app.game.wheel.WheelRowStore;
import game.variant.VariantGame;

public class GambleGame extends VariantGame
{
	public GambleGame(SlotGame slot)
	{
		super(slot);
		// Frame widget names come from frameNameFormat, with {n} as the 1-based reel and {line} as
		// the 1-based line, so reel index 2 on line index 4 gives ramka_3_5.
		scatterReels = new LineWinPresenter(slot, presenter) {
			@Override
			protected void initDefaults ()
			{
				super.initDefaults();
				linewinFramePrefix = "ramka_";
				frameNameFormat = "ramka_{n}_{line}";
			}
			
			@Override
			public void highlightFrames (int line)
			{			
				// Every line's frames are visited, so frames of all other lines are hidden; a
				// negative or out-of-range line hides them all.
				for (int i = 0; i < screen.getLineCount(); i++)
				{
					boolean current = line == i;
					// row walks the requested line's cell list and advances only on reels whose
					// frame is shown; it restarts for each line, but only the matching line ever
					// reads it.
					int row = 0;
					
					for (int j = 0; j < screen.getNumberOfReels(); j++)
					{
						boolean visible = current && screen.getScorer().containsSymbol(i, j);
						String name = frameNameFormat.replace("{line}", "" + (i + 1)).replace("{n}", "" + (j + 1));
						
						if (visible)
						{
							// The k-th shown reel takes the k-th cell of the line's cell list, and
							// that cell's row picks where on the reel the frame goes.
							int frame = ((WheelRowStore.SymbolPosition) screen.getScorer().getCells(line).get(row++)).row;
							Point p = new Point();
							p.x = reels.getReels()[j].getCellX(frame);
							p.y = reels.getReels()[j].getCellY(frame);
							
							// symbolOffset is optional; when set, it shifts the frame away from
							// the cell position.
							if (symbolOffset != null)
								p = p.add(symbolOffset);
								
							screen.getWidget(name).setPosition(p);
						}
						
						// show only on line
						screen.setWidgetVisible(name, visible);
					}
				}
			}
		};
	}
	
	@Override
	protected void initStates ()
	{
		super.initStates();
		freeGamesState = new FreeSpinFeature(this) {
			@Override
			protected void initKeys ()
			{
				super.initKeys();
				freeSpinEmptyKey = "freespin_logo";
				freespinIntro = "lanmeno_pending";
				freespinMore = "lanmeno_added";
				freespinEnd = "freespin_end";
				minLines = 20;
				maxLines = 24;
			}
			
			@Override
			public void onLanmeNoStep ()
			{
				// Sounds are stopped before the inherited step runs, so nothing still playing
				// overlaps it.
				getGui().stopAllSounds();
				super.onLanmeNoStep();
			}
		};
	}
	
	@Override
	public InfoPanel createInfoPanel (SlotGame slot)
	{
		return new IntroState(slot, this);
	}
	
	@Override
	public void initButtonNames ()
	{
		super.initButtonNames();
		buttonAutoStop = "button_stop";
	}
	
	@Override
	public void initSoundNames ()
	{
		super.initSoundNames();
		freespinAmbient = "freespin_ambient";
		gambleAmbient = "gamble_ambient";
		helpAmbient = "help_ambient";
		// Each line gets the same button sound name, and the array is sized from the screen's line
		// count.
		lineButtonNames = new String[screen.getLineCount()];
		
		for (int i = 0; i < lineButtonNames.length; i++)
			lineButtonNames[i] = "button";
			
		reelSpinSounds = new String[] {"reelspin_1", "reelspin_2", "reelspin_3", "reelspin_4"};
	}
	
	@Override
	protected String getReelStopSound (int index)
	{	
		// A reel showing at least one scatter gets its own indexed stop sound, such as
		// scatter_stop_2 for reel index 2.
		if (getSlot().countSymbol(index, getSlot().getScatterId()) > 0)
			return "scatter_stop_" + index;
			
		return super.getReelStopSound(index);
	}
	
	@Override
	public void playWinSound (boolean active)
	{
		// The sound plays only when active and while the slot's win count is still zero.
		if (active && getSlot().getWinCount() == 0)
			getSlot().playSound(isHighWin() ? "high_win" : "low_win");
	}
	
	private boolean isHighWin ()
	{
		// The win is high when the screen-mode value divided by the credit price exceeds the total
		// bet; for example, 500 / 10 = 50 is high against a bet of 40.
		return (getSlot().getScreenMode()) / MainGame.creditPrice > getSlot().getTotalBet();
	}
}
