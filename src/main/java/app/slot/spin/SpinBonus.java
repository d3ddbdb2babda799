/*
 * Runs a bonus screen. Attaching it plays a start sound and stamps the time, and once more than
 * three seconds have passed, initDefaults shows the bonus group with a looping ambient sound. A
 * start-button message reads result cell 0, maps it to a win level and plays that level's win
 * animation once. Eight seconds later it stops all sounds and clears the screen.
 */
package app.slot.spin;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.screen2.ScreenBase;
import app.screen2.SlotGameScreen;
import app.ui.AnimWidget;

public class SpinBonus extends ScreenBase
{
	long startTime = 0;
	int winLevel;

	public SpinBonus(AbstractGameScreen game) {
		super(game);
	}

	@Override
	public void attachChild(ComponentBase c)
	{
		getGame().playSound("featurestart");
		startTime = System.currentTimeMillis();
	}
	
	@Override
	public void handleMessage(String msg)
	{
		if (SlotGameScreen.buttonStartName.equalsIgnoreCase(msg))
		{
			// Only the values 3, 5, 8, 10, 12, 15, 18, 20, 25, 30, 40 and 50 set a level, 1 to 12
			// in that order, so a cell of 15 gives prefix win6_. Any other value keeps the
			// previous level, which starts at 0.
			switch (getGame().getResultCell(0)) {
				case 3:
					winLevel = 1;
					break;
				case 5:
					winLevel = 2;
					break;
				case 8:
					winLevel = 3;
					break;
				case 10:
					winLevel = 4;
					break;
				case 12:
					winLevel = 5;
					break;
				case 15:
					winLevel = 6;
					break;
				case 18:
					winLevel = 7;
					break;
				case 20:
					winLevel = 8;
					break;
				case 25:
					winLevel = 9;
					break;
				case 30:
					winLevel = 10;
					break;
				case 40:
					winLevel = 11;
					break;
				case 50:
					winLevel = 12;
					break;
			}
			AnimWidget win = getGame().getAnimWidget("win");
			if (win != null)
			{
				getGame().startAnim(win, "win" + winLevel + "_");
				getGame().playSound("bonusgamesspeenbutton");
				getGame().playSound("bonusgamesreelspeen");
				win.visible = true;
				win.startFrame = 0;
				win.frameMillis = 7;
				win.setLooping(false);
				win.restart();
				getGame().addTimer(8000, new Callback() {
					@Override
					public void run() {
						getGame().stopAllSounds();
						clearAll();
					}
				});
			}
			getGame().pressButton(SlotGameScreen.buttonStartName);
		}
	}
	
	@Override
	public void initDefaults() 
	{
		super.initDefaults();
        // Resetting startTime to 0 makes the ambient switch happen only once per attach.
        if (startTime > 0 && System.currentTimeMillis() > startTime + 3000)
        {
        	startTime = 0;
        	enableAmbientBonus();
        }
	}

	public void enableAmbientBonus()
	{
		getGame().setGroupVisible("BONUS", true);
		getGame().setGroupVisible("JPOT", false);
		getGame().playSoundLooped("bonusgamesambient", true);
		AnimWidget wait = getGame().getAnimWidget("wait");
		if (wait != null)
		{
			wait.frameMillis = 10;
		}
	}

}
