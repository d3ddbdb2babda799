/*
 * Plays the click-me pick feature. start plays four buttons, and each button becomes clickable
 * only after its intro animation ends. pickButton takes one pick at a time, using finished as a
 * lock. It counts the round, hides every button, plays a monkey animation, and schedules a shake
 * and drop of one reel cell. When the monkey animation ends, the feature either finishes or shows
 * the unpicked buttons again and unlocks. After the drop, showPrize pays that button's round from
 * the result cells. stop hides the labels and buttons and puts the moved reel cells back.
 */
package slots.bonus.feature;

import app.client.MainGame;
import app.core.util.Pair;
import app.core.util.Point;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import scene.action.Actions;
import app.ui.AnimWidget;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ClickMeFeature
{
	/**
	 * These static ids are rebuilt by every constructor and shared by all instances.
	 */
	private static String[] buttonIds;
	private static String[] monkeyIds;
	private static String[] lbCmpIds;
	private static String[] collectIds;

	private final BonusScreen screen;
	private final Callback onFinish;
	private int clickCount;
	/**
	 * Each picked reel cell with the position it had when picked, which stop puts back.
	 */
	private final List<Pair<AnimWidget, Point>> pendingPayouts = new ArrayList<Pair<AnimWidget, Point>>();
	/**
	 * Buttons already picked; they stay hidden when the other buttons are shown again.
	 */
	private final Set<String> clickedButtons = new HashSet<String>();
	/**
	 * reelColumns, reelRows and reelDelays are indexed by button; they give the cell arguments and
	 * the start delay of that button's reel animation.
	 */
	private final int[] reelColumns = new int[] { 1, 2, 3, 2 };
	private final int[] reelRows = new int[] { 1, 0, 1, 2 };
	private final int[] reelDelays = new int[] { 2900, 3700, 2900, 3200 };
	/**
	 * The round in which each button was picked, so showPrize reads the right result cell even if
	 * clickCount has moved on.
	 */
	private final int[] reelRounds = new int[4];
	/**
	 * Input lock: true while a pick is playing out, and it stays true after the last round.
	 */
	private boolean finished;

	public ClickMeFeature(BonusScreen screen, Callback onFinish)
	{
		this.screen = screen;
		this.onFinish = onFinish;
		initIds();
	}

	private void initIds()
	{
		buttonIds = new String[4];
		monkeyIds = new String[4];
		lbCmpIds = new String[4];
		collectIds = new String[4];

		for (int i = 0; i < 4; i++)
		{
			buttonIds[i] = "click_me_" + (i + 1);
			monkeyIds[i] = "mnk_" + (i + 1);
			lbCmpIds[i] = "lb_cmp_" + (i + 1);
			collectIds[i] = "collect_" + (i + 1);
		}
	}

	public void start()
	{
		// Everything is reset so that start begins with no picks, no payouts and no lock.
		clickCount = 0;
		finished = false;
		pendingPayouts.clear();
		clickedButtons.clear();
		screen.stopSequencer();
		screen.showMessage("Click me feature");
		game().playSound("smallwin");

		for (int i = 0; i < 4; i++)
		{
			final int index = i;
			final AnimWidget button = game().getAnimWidget(buttonIds[i]);
			button.finishCallback = new Callback()
			{
				@Override
				public void run()
				{
					// The click action is attached only when the button's intro animation
					// finishes, so a button cannot be picked during its intro.
					button.setClickAction(new Callback()
					{
						@Override
						public void run()
						{
							pickButton(index);
						}
					});
				}
			};
			button.play(15);
		}
	}

	protected void pickButton(int index)
	{
		// Clicks are ignored while a pick is animating or after the last round.
		if (finished)
		{
			return;
		}

		finished = true;
		clickCount++;
		// This round is the last when the next result cell is 0. For example, with cells 1, 5, 0
		// the first pick sets clickCount to 1, cell 2 is 0, and the feature ends after that pick.
		final boolean lastRound = game().getResultCell(clickCount + 1) == 0;
		game().getAnimWidget(buttonIds[index]).removeClickArea();

		// All buttons are hidden while a pick plays out, including the ones not yet picked.
		for (String id : buttonIds)
		{
			game().setWidgetVisible(id, false);
		}

		clickedButtons.add(buttonIds[index]);
		final AnimWidget monkey = game().getAnimWidget(monkeyIds[index]);
		monkey.finishCallback = new Callback()
		{
			@Override
			public void run()
			{
				monkey.finishCallback = null;
				monkey.visible = false;
				// Shows cell (2,1) again, since playCellAnimation(2,1) started an animation on it
				// for this pick.
				screen.getPresenter().getCellWidget(2, 1).visible = true;

				if (lastRound)
				{
					finish();
				}
				else
				{
					for (String id : buttonIds)
					{
						if (!clickedButtons.contains(id))
						{
							game().showWidget(id);
						}
					}
					// The lock is released only after the unpicked buttons are shown again.
					finished = false;
				}
			}
		};

		game().playSound("monkey");
		screen.getPresenter().playCellAnimation(2, 1);
		monkey.play(12);
		animateReel(index, lastRound);
	}

	private void animateReel(final int index, boolean lastRound)
	{
		// Each half of a shake lasts 140 ms.
		final int step = 140;
		reelRounds[index] = clickCount;
		final AnimWidget reel = screen.getPresenter().getCellWidget(reelColumns[index], reelRows[index]);
		pendingPayouts.add(new Pair<AnimWidget, Point>(reel, reel.position));

		final Point from = new Point(reel.position);
		// The shake moves the cell between its start position and a point offset by 20 on y.
		final Point to = new Point(reel.position.offset(0, 20));
		int time = reelDelays[index];

		// For button 0 the three shakes run from 2900 to 3740 ms, the drop starts at 4300 ms and
		// the prize shows at 4500 ms.
		for (int i = 0; i < 3; i++)
		{
			game().addTimer(time, new Callback()
			{
				@Override
				public void run()
				{
					Actions.moveTo(reel, step, from, to, null);
				}
			});
			time += step;

			game().addTimer(time, new Callback()
			{
				@Override
				public void run()
				{
					Actions.moveTo(reel, step, to, from, null);
				}
			});
			time += step;
		}

		time += 560;
		game().addTimer(time, new Callback()
		{
			@Override
			public void run()
			{
				// The drop moves the cell 1000 further along y over 1000 ms.
				Actions.moveTo(reel, 1000, from, from.offset(0, 1000), null);
			}
		});

		time += 200;
		game().addTimer(time, new Callback()
		{
			@Override
			public void run()
			{
				showPrize(index, lastRound);
			}
		});
	}

	private void showPrize(int index, boolean lastRound)
	{
		game().playSound("prize");
		// Uses the round stored for this button. For example, cells 1, 5, 0 with a total bet of 10
		// pay 50 on the label and 50 times the credit price in coins.
		int prize = game().getResultCell(reelRounds[index]) * game().getTotalBet();
		game().setCoins(game().getCoins() + prize * MainGame.creditPrice);
		game().setText(lbCmpIds[index], "" + prize);
		game().showWidget(lbCmpIds[index]);

		if (lastRound)
		{
			// The collect widget appears only on the button picked in the last round.
			game().showWidget(collectIds[index]);
		}
	}

	public void stop()
	{
		for (int i = 0; i < 4; i++)
		{
			game().setWidgetVisible(lbCmpIds[i], false);
			game().setWidgetVisible(collectIds[i], false);

			AnimWidget button = game().getAnimWidget(buttonIds[i]);
			if (button != null)
			{
				button.visible = false;
				button.removeClickArea();
			}
		}

		// Puts back every reel cell that has moved, including one still dropping.
		if (pendingPayouts != null)
		{
			for (Pair<AnimWidget, Point> pair : pendingPayouts)
			{
				pair.getFirst().setPosition(pair.getSecond());
			}
		}
	}

	protected void finish()
	{
		screen.showMessage("");
		if (onFinish != null)
		{
			onFinish.run();
		}
	}

	public AbstractGameScreen game()
	{
		return screen.getGame();
	}
}
