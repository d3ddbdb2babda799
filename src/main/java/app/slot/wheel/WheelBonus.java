/*
 * Runs a two-stage wheel bonus screen. On attach it plays a start sound, records the time and
 * reads result cells 1 and 2 as the indexes of the first and second outcomes; three seconds later
 * initDefaults shows the bonus group with ambient sound. Each start-button press plays the current
 * stage's outcome animation once. The first animation's finish callback moves to the second stage
 * and re-enables the button. The second's waits for the success sound to end, then stops all
 * sounds and clears the screen.
 */
package app.slot.wheel;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.game.wheel.SoundInstance;
import app.screen2.ScreenBase;
import app.screen2.SlotGameScreen;
import app.ui.AnimWidget;

public class WheelBonus extends ScreenBase
{
	public final static int STAGE_FIRST = 0;
	public final static int STAGE_SECOND = 1;
	
	long startTime = 0;
	int featureFIndex;
	int featureMIndex;
	int stage = STAGE_FIRST;

	public WheelBonus(AbstractGameScreen game) {
		super(game);
	}

	@Override
	public void attachChild(ComponentBase c)
	{
		getGame().playSound("featurestart");
		startTime = System.currentTimeMillis();
		// The stored indexes are zero-based and the animation names add one, so a cell value of 0
		// plays winf1_.
		featureFIndex = getGame().getResultCells()[1];
		featureMIndex = getGame().getResultCells()[2];
	}
	
	@Override
	public void handleMessage(String msg)
	{
		if (SlotGameScreen.buttonStartName.equalsIgnoreCase(msg))
		{
			// stage advances only inside the first animation's finish callback, not on the press
			// itself.
			switch (stage) 
			{
				case STAGE_FIRST:
					AnimWidget fwin = getGame().getAnimWidget("winf");
					if (fwin != null)
					{
						getGame().startAnim(fwin, "winf" + (featureFIndex + 1)+ "_");
						getGame().playSound("bonusgamesreelspeen");
						fwin.visible = true;
						fwin.startFrame = 0;
						fwin.frameMillis = 7;
						fwin.setLooping(false);
						fwin.restart();
						fwin.finishCallback = new Callback() {
							@Override public void run() {
								stage = STAGE_SECOND;
								getGame().enableButton(SlotGameScreen.buttonStartName);
								getGame().playSound("bonusgamessuccess");
								AnimWidget waitm = getGame().getAnimWidget("waitm");
								waitm.visible = true;
								waitm.restart();
							}
						};
					}
					getGame().pressButton(SlotGameScreen.buttonStartName);
					break;
				case STAGE_SECOND:
					AnimWidget mwin = getGame().getAnimWidget("winm");
					if (mwin != null)
					{
						getGame().startAnim(mwin, "winm" + (featureMIndex + 1) + "_");
						getGame().playSound("bonusgamesreelspeen");
						mwin.visible = true;
						mwin.startFrame = 0;
						mwin.frameMillis = 7;
						mwin.setLooping(false);
						mwin.restart();
						mwin.finishCallback = new Callback() {
							@Override public void run() {
								SoundInstance sound = getGame().playSound("bonusgamessuccess");
								// The timer uses the success sound's own length, so the screen
								// clears once that sound ends.
								getGame().addTimer(sound.getDurationMs(), new Callback() {
									@Override
									public void run() 
									{
										finishBonus();
									}
								});
							}
						};
					}
					getGame().pressButton(SlotGameScreen.buttonStartName);
					break;
			}
		}
	}
	
	@Override
	public void initDefaults() 
	{
		super.initDefaults();
        // Setting startTime back to 0 limits the ambient switch to once per attach.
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
		AnimWidget waitm = getGame().getAnimWidget("waitm");
		if (waitm != null)
		{
			waitm.frameMillis = 10;
			waitm.stop();
		}
		AnimWidget waitf = getGame().getAnimWidget("waitf");
		if (waitf != null)
		{
			waitf.frameMillis = 10;
		}
	}

	public void finishBonus()
	{
		getGame().stopAllSounds();
		clearAll();
	}
}
