/*
 * Line-win presenter that draws frames shifted by (-2, -2) and treats line value 1000 specially.
 * For that value it clears the regular frames and places a single frame on each reel holding the
 * symbol. Before animating, it sets every reel's scatter column text to one of two prefixes chosen
 * by cell count.
 */
package game.lanmeno;

import app.core.util.Point;
import app.game.gamble.LineWinPresenter;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ReelGroup;
import app.game.wheel.WheelActions;
import app.game.wheel.WheelRowStore;

public class LanmeNoReels extends LineWinPresenter
{
	public LanmeNoReels(AbstractGameScreen screen, ReelGroup reels)
	{
		super(screen, reels);
		offset = new Point(-2, -2);
	}
	
	@Override
	protected void initDefaults ()
	{
		super.initDefaults();
		singleFrameFormat = "ramka_s_{n}";
	}
	
	@Override
	public void highlightFrames (int line)
	{
		// A negative line clears each reel's single frame, then still falls through to the
		// inherited highlighting below.
		if (line < 0)
			for (int i = 0; i < screen.getNumberOfReels(); i++)
				setFrame(i, -1);
			
		if (line == 1000)
		{
			super.highlightFrames(-1);
			// k walks the cell list in reel order and advances only on reels that contain the
			// symbol.
			int k = 0;
			
			for (int i = 0; i < screen.getNumberOfReels(); i++)
			{
				if (screen.getScorer().containsSymbol(line, i))
				{
					screen.getAnim(singleFrameFormat.replace("{n}", "" + (i + 1))).frameMillis = 4;
					setFrame(i, ((WheelRowStore.SymbolPosition) screen.getScorer().getCells(line).get(k++)).row);
				}
			}
		}
		else
		{
			super.highlightFrames(line);
		}
	}
	
	@Override
	public void animateLine (int line)
	{
		if (line == 1000)
		{
			WheelActions[] reels = this.reels.getReels();
			for (WheelActions reel: reels)
			{
				// The sym11b_ prefix is used when the cell count reaches the screen's threshold,
				// and sym11a_ otherwise.
				reel.setColumnText(screen.getScatterId(), screen.getScorer().getCells(line).size() >= screen.getThresholdCount() ? "sym11b_" : "sym11a_");
			}
		}
		
		super.animateLine(line);
	}
}
