/*
 * Three-page help viewer over the INFO scene: panels help0 to help2 are hidden together, then one
 * is shown, and page counts from 1 and wraps at both ends.
 */
package slots.bonus.feature;

import app.slots.game.InfoPager;
import app.slots.game.SlotMachine;
import app.slots.game.SlotScene;

public class HelpScreen extends InfoPager
{
	public HelpScreen(SlotMachine game, SlotScene scene)
	{
		super(game, scene);
	}

	@Override
	protected void showPage()
	{
		machine.loadScene("INFO", true);

		for (int i = 0; i < countPages(); i++)
		{
			getMachine().setWidgetVisible("help" + i, false);
		}

		getMachine().showWidget("help0");
	}

	@Override
	protected int countPages()
	{
		return 3;
	}

	@Override
	public void onButton(String buttonName)
	{
		machine.playSound("button");
		if (SlotScene.backButton.equalsIgnoreCase(buttonName))
		{
			close();
			return;
		}

		// Next past page 3 wraps to 1, and prev below 1 wraps to 3.
		if (SlotScene.nextButton.equalsIgnoreCase(buttonName))
		{
			page++;
			if (page > countPages())
			{
				page = 1;
			}
		}
		else if (SlotScene.prevButton.equalsIgnoreCase(buttonName))
		{
			page--;
			if (page < 1)
			{
				page = countPages();
			}
		}

		// Page counts from 1 while panel ids start at 0, so page 2 shows help1; any other button
		// redisplays the current page.
		String panelId = "help" + (page - 1);

		for (int i = 0; i < countPages(); i++)
		{
			getMachine().setWidgetVisible("help" + i, false);
		}

		getMachine().showWidget(panelId);
	}
}
