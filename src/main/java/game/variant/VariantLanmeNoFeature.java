/*
 * Free-spin feature for the variant game that starts without a button. Begin plays the intro sound
 * and runs the scatter trigger strip animation, and the feature ends when that animation finishes.
 * Each step stops all sounds before running the inherited step.
 */
package game.variant;

import app.game.gamble.FreeSpinFeature;
import app.game.wheel.Callback;
import app.screen2.SlotGameScreen;
import app.ui.AnimWidget;

public class VariantLanmeNoFeature extends FreeSpinFeature
{
	public VariantLanmeNoFeature(SlotGameScreen screen)
	{
		super(screen);
	}
	
	@Override
	protected void initKeys ()
	{
		super.initKeys();
		freeSpinEmptyKey = "freespin_logo";
		
		freespinIntro = "tl_free games_ambient";
		freespinMore = "tl_free_spins_added";
		freespinEnd = "tl_free games_outro";
		
		minLines = 20;
		maxLines = 24;
	}
	
	@Override
	public void onLanmeNoBegin ()
	{
		screen.stopSequencer();
		getGui().stopAllSounds();
		getGui().playSound(freespinIntro);
		
		final AnimWidget strip = getGui().getAnim("scatter_trigger_strip");
		// The callback removes itself and clears looping, so a later finish of the strip does not
		// end the feature again.
		strip.finishCallback = new Callback() {
			@Override
			public void run ()
			{
				// clear
				strip.finishCallback = null;
				strip.looping = false;
				VariantLanmeNoFeature.this.endFeature();
			}
		};
		
		strip.play(40);
	}
	
	@Override
	public void onLanmeNoStep ()
	{
		// Sounds are stopped before the inherited step runs, so anything it plays starts on
		// silence.
		getGui().stopAllSounds();
		super.onLanmeNoStep();
	}
}
