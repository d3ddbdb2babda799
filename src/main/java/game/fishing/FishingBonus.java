package game.fishing;

import scene.action.BlinkAction;
import app.core.util.SymbolIds;
import app.game.wheel.AbstractGameScreen;
import app.gamble.cardgame.BetLinesScene;
import app.gamble.cardgame.SpinSequence;

import java.util.Random;

/**
 * Base game screen for the fishing slot. It plays a random win sound and blinks the substitute
 * wins label on each win.
 */
public class FishingBonus extends BetLinesScene 
{
	// Bonus game ambient sound to be played during the bonus initialization.
	public static String bonusAmbientSound = "00_bonus_ambient";
	
	// Sounds played on a win.
	private static String winSounds[] = new String[]{"04_yeeh", "04_yeeha", "04_yes", "04_tasty", "04_im_on", "04_alright", "04_awesome", "03_alright_boy", "04_got_him2", "04_sushi_time", "04_oh_yeah2", "04_what_a_catch"};
	// RNG.
	private Random random = new Random();
	// Blinks the multiplier.
	public BlinkAction substituteSequence;

	public FishingBonus(AbstractGameScreen wheel)
	{
		super(wheel);
		this.betSteps = new int[]{1, 5, 10, 15, 25};
		// 1 - 25 lines.
		this.lineCounts = new int[]{1, 2, 3,  4,  5,  6,  7,  8,  9,  10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25};
		// The F symbol also counts as narrow while there is no win.
		this.sequencer = new SpinSequence(this.machine, this.presenter)
		{
			@Override
			protected boolean isNarrowSymbol(int symbol)
			{
				// F is narrow only while the last win is 0. Otherwise only the base rule applies.
				return (symbol == SymbolIds.F && FishingBonus.this.getSlotGame().getLastWin() == 0) || super.isNarrowSymbol(symbol);
			}
		};
	}
	
	/** The game this screen shows. */
	protected AbstractGameScreen machine = game;

	@Override
	protected void initStates()
	{
		super.initStates();
		// The free games state is replaced by the substitute wins feature.
		this.freeGamesState = new SubstituteWinsFeature(this);
	}

	@Override
	public void initSoundNames()
	{
		super.initSoundNames();
		freeGamesKey = "00_freegames3";
	}
	
	@Override
	public void finishSpin()
	{
		super.finishSpin();
		if (getSlotGame().getLastWin() > 0)
		{
	        // On a win, play a sound and blink the substitute wins label.
	        if (getSlotGame().getTotalScore() > 0)
	        {
	        	getSlotGame().playSound(winSounds[random.nextInt(winSounds.length)]);
				if (substituteSequence == null)
				{
					// Created once on the first win. Its stop leaves the label visible only when
					// flags equal 1, whatever blink phase it stopped in.
					substituteSequence = new BlinkAction(getSlotGame().getWidget("lb_substitute_wins"))
					{
						@Override
						public void stop()
						{
							super.stop();
							target.visible = target.flags == 1;
						}
					};
					substituteSequence.setInterval(300);
				}
				substituteSequence.start();
	        }
		}
	}
    @Override
    public void startSpin()
    {
		// The blink is stopped before every spin so it never runs into the next spin.
		if (substituteSequence != null) substituteSequence.stop();
    	super.startSpin();
    }
}
