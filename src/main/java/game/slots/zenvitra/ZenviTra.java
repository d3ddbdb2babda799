/*
 * Runs a pick-a-level bonus screen. attachChild plays the start sound, stamps featureStartTime and
 * fixes bonusWin. A button message maps the picked line to a level and uses the third result cell
 * to choose a win or one of two lose animations. It then plays the animation, disables all five
 * buttons and stamps three timers. On each call, initDefaults checks the timer stamps, where zero
 * means unarmed, and fires each delayed action once before zeroing its stamp. The animation's
 * finish callback shows the outcome text.
 */
package game.slots.zenvitra;

import app.gui.Widget;
import app.game.wheel.AbstractGameScreen;
import app.screen2.ScreenBase;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.ui.AnimWidget;

import java.util.Random;

public class ZenviTra extends ScreenBase
{
	public ZenviTra(AbstractGameScreen game)
	{
		super(game);
	}

	long spinStartTime = 0;
	long pickTimeout = 0;
	long featureStartTime = 0;
	long loseCheckTime = 0;

	int pickedLevel;
	boolean isWin;
	String resultKey;
	int bonusWin;

	@Override
	public void attachChild(ComponentBase cmp)
	{
		getGame().playSound("featurestart");
		featureStartTime = System.currentTimeMillis();

		// Example: a second cell of 5 with a total bet of 20 gives 100, which restoreAmbient later
		// writes to lb_bp.
		bonusWin = getGame().getResultCells()[1] * getGame().getTotalBet();
	}

	@Override
	public void handleMessage(String msg)
	{
		if (msg.startsWith("button_line_"))
		{
			getGame().playSound("bonusgamesspeenbutton");

			int level = Integer.parseInt(msg.substring(12));

			switch (level)
			{
				case 1:
					pickedLevel = 1;
					break;
				case 3:
					pickedLevel = 2;
					break;
				case 5:
					pickedLevel = 3;
					break;
				case 7:
					pickedLevel = 4;
					break;
				case 9:
					pickedLevel = 5;
					break;
			}

			isWin = getGame().getResultCells()[2] > 0;
			int variant = (new Random()).nextInt(2) + 1;
			// Example: a win at level 3 gives "win3", and a loss with variant 2 at level 3 gives
			// "lose2_3".
			resultKey = (isWin ? "win" : "lose" + variant + "_") + pickedLevel;

			Widget w = getGame().getWidget(resultKey);

			if (w instanceof AnimWidget)
			{
				AnimWidget aw = (AnimWidget) w;
				aw.frameMillis = 10;
				aw.startFrame = 0;
				aw.restart();
				aw.visible = true;

				aw.finishCallback = new Callback()
				{
					@Override
					public void run()
					{
						onSelroDor();
					}
				};
			}

			spinStartTime = System.currentTimeMillis();
			pickTimeout = spinStartTime;
			loseCheckTime = spinStartTime;

			getGame().setWidgetVisible("wait", false);
			getGame().setWidgetVisible("arrows", false);

			getGame().disableWidget("button_line_1");
			getGame().disableWidget("button_line_3");
			getGame().disableWidget("button_line_5");
			getGame().disableWidget("button_line_7");
			getGame().disableWidget("button_line_9");
		}
	}

	@Override
	public void initDefaults()
	{
		super.initDefaults();

		if (spinStartTime > 0 && System.currentTimeMillis() > spinStartTime + 1200 * 3 + 600)
		{
			spinStartTime = 0;
		}

		if (loseCheckTime > 0 && System.currentTimeMillis() > loseCheckTime + 100)
		{
			loseCheckTime = 0;

			if (!isWin)
			{
				getGame().playSound("bonusgameslose");
			}
		}

		// About 8000 ms after the pick, sounds stop and getTurnScreen is called.
		if (pickTimeout > 0 && System.currentTimeMillis() > pickTimeout + 8000)
		{
			pickTimeout = 0;
			onPickTimeout();
		}

		if (featureStartTime > 0 && System.currentTimeMillis() > featureStartTime + 3000)
		{
			featureStartTime = 0;
			restoreAmbient();
		}
	}

	public void onSelroDor()
	{
		getGame().setWidgetVisible(resultKey, false);

		if (isWin)
		{
			getGame().showWidget("you won_text");
			getGame().playSound("bonusgamessuccess");
		} else
		{
			getGame().showWidget("you lost_text");
		}
	}

	public void onPickTimeout()
	{
		getGame().stopAllSounds();
		getGame().getTurnScreen();
	}

	public void restoreAmbient()
	{
		getGame().loadScene("BONUS", true);
		getGame().loadScene("JPOT", false);
		getGame().playSoundLooped("bonusgamesambient", true);
		getGame().setWidgetText("lb_bp", "" + bonusWin);
	}
}
