/*
 * Runs the bonus slot scene. It sets this game's sound and widget names, shows a status message
 * around each spin, and places a feature round before the normal win display. playWinAnimation
 * checks the lamp win first and starts a ClickMeFeature. If there is no lamp win, checkMagicBonus
 * checks the carpet win and starts a CarpetFeature. Either feature calls back into awardWin with
 * the spin win plus its own win, and awardWin runs the superclass win animation. The active click
 * feature is kept in a field so that startSpin and updateLines can stop it before the board
 * changes.
 */
package slots.bonus.feature;

import app.game.wheel.Callback;
import app.slot.state.NormalSpinState;
import app.slots.game.AutoSpinAction;
import app.slots.game.InfoPager;
import app.slots.game.SlotMachine;
import app.slots.game.SlotScene;

public class BonusScreen extends SlotScene
{
	/**
	 * The click-me feature currently running, or null; stopClickFeature stops it and clears this
	 * field.
	 */
	private ClickMeFeature clickFeature;

	public BonusScreen(SlotMachine game)
	{
		super(game);
		// Puts a WinLineView bound to this scene's presenter in place of the sequencer set up by
		// the superclass.
		sequencer = new WinLineView(getGame(), presenter);
	}

	@Override
	public void initSoundNames()
	{
		super.initSoundNames();
		sndSpinName = "spin_button";
		reelSpinAnimName = "reelspin";
		sndWheelStopName = "reelstop";
		sndWinName = "smallwin";
		sndSpinAltName = "button";
		sndSelectBetName = "button";
		sndSelectLineName = "button";
	}

	@Override
	protected void onResumeHook()
	{
		super.onResumeHook();
		// Set after the superclass hook runs, so win info is switched on each time the scene
		// resumes.
		sequencer.useWinInfo = true;
	}

	@Override
	public void initButtonNames()
	{
		super.initButtonNames();
		totalBetLabelName = "lb_bet";
		frameNamePattern = "ramka_{n}";
		prevButton = "button_prev";
		nextButton = "button_next";
		frameOffsetX = -8;
		frameOffsetY = -4;
	}

	@Override
	protected void showMainPanel()
	{
		super.showMainPanel();
		showMessage("Good luck!");
	}

	@Override
	public InfoPager createInfoPager(SlotMachine game)
	{
		return new HelpScreen(game, this);
	}

	@Override
	protected void initStates()
	{
		super.initStates();
		freeGamesState = new LanmeNoPanel(this);
		// The ready state and the collect state both call resetIdleTimer before the default
		// bet-max handling, so bet-max also sets the bet lines to 30.
		readyState = new NormalSpinState(this)
		{
			@Override
			public void onBetMax()
			{
				resetIdleTimer();
				super.onBetMax();
			}
		};
		collectState = new AutoSpinAction(this)
		{
			@Override
			public void onBetMax()
			{
				resetIdleTimer();
				super.onBetMax();
			}
		};
	}

	@Override
	protected void highlightSymbolCells(int symbol)
	{
		// Ignores the symbol passed in and always highlights the cells of the bonus symbol.
		super.highlightSymbolCells(SlotGame.bonusSymbolId);
	}

	public void showMessage(String msg)
	{
		getGame().setText("lbs_msg", msg);
	}

	public void resetIdleTimer()
	{
		// Sets the game's bet lines to 30.
		getGame().setBetLines(30);
	}

	@Override
	protected void playWinAnimation(final int win)
	{
		// The lamp win takes priority, and the carpet win is only checked when the lamp win is 0.
		// For example, a spin win of 50 with a lamp win of 200 ends in awardWin(250) once the
		// click-me feature finishes.
		final int lampWin = ((SlotGame) getGame()).getLampWin();

		if (lampWin > 0)
		{
			clickFeature = new ClickMeFeature(this, new Callback()
			{
				@Override
				public void run()
				{
					awardWin(win + lampWin);
				}
			});
			clickFeature.start();
		}
		else
		{
			checkMagicBonus(win);
		}
	}

	private void checkMagicBonus(final int win)
	{
		// Reached only when there is no lamp win; with no carpet win either, the spin win is
		// awarded straight away.
		final int carpetWin = ((SlotGame) getGame()).getCarpetWin();
		if (carpetWin > 0)
		{
			new CarpetFeature(this, new Callback()
			{
				@Override
				public void run()
				{
					awardWin(win + carpetWin);
				}
			}).start();
		}
		else
		{
			awardWin(win);
		}
	}

	public void awardWin(int totalWin)
	{
		// Calls the superclass version directly, so the feature checks in this class's override
		// are not run again for the combined total.
		super.playWinAnimation(totalWin);
	}

	@Override
	public void updateLines()
	{
		// An unfinished click feature is stopped first, so its widgets and moved reel cells are
		// reset before the lines change.
		stopClickFeature();
		super.updateLines();
	}

	@Override
	public void startSpin()
	{
		stopClickFeature();
		super.startSpin();
		// Shown after the superclass starts the spin, so this text is what appears during the
		// spin.
		showMessage("Good luck!");
	}

	@Override
	public void finishSpin()
	{
		showMessage("");
		super.finishSpin();
	}

	private void stopClickFeature()
	{
		if (clickFeature != null)
		{
			clickFeature.stop();
			clickFeature = null;
		}
	}
}
