/*
 * Plays the magic-carpet feature in the column where the carpet symbol lands. start finds that
 * column and then chains four flyStep calls. Each step plays a take-off animation, then the fly
 * animation and a carpet launch on the next row. When the fly animation ends, the step pays that
 * position's prize and waits 2.5 seconds before the next step. After the fourth step, finish
 * restores the cells and labels and runs the callback it was given.
 */
package slots.bonus.feature;

import app.client.MainGame;
import app.core.util.Rect;
import app.core.util.SymbolIds;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.ui.AnimWidget;

public class CarpetFeature
{
	private final static int carpetSymbol = SymbolIds.CARPET;

	/**
	 * These static ids are rebuilt by every constructor, so all instances share the same arrays.
	 */
	private static String[] lbKvIds;
	private static String kvBeginFly;
	private static String kvFly;
	private static String kvFlyUp;

	private final BonusScreen screen;
	private final Callback onDone;
	/**
	 * Stays 0 when none of the first three board characters is a carpet.
	 */
	private int column;
	/**
	 * Indexed by the step; the kv widget uses entries 1 to 3 and the fly widget entries 1 to 4,
	 * which is why there are five entries.
	 */
	private final int[] flyStepY = new int[] { 0, -21, 114, 249, 384 };
	/**
	 * Indexed by the column, 0 to 2, for both the kv widget and the fly widget.
	 */
	private final int[] landingX = new int[] { -10, 110, 230 };

	public CarpetFeature(BonusScreen screen, Callback onDone)
	{
		this.screen = screen;
		this.onDone = onDone;
		initIds();
	}

	private void initIds()
	{
		lbKvIds = new String[4];
		for (int i = 0; i < 4; i++)
		{
			lbKvIds[i] = "lb_kv_" + (i + 1);
		}
		kvBeginFly = "kv_begin_fly";
		kvFly = "kv_fly";
		kvFlyUp = "kv_fly_up";
	}

	public void start()
	{
		for (int i = 0; i < 3; i++)
		{
			// Only the first three board characters are checked, and the first match wins.
			if (SymbolIds.fromChar(game().getBoardCode().charAt(i)) == carpetSymbol)
			{
				column = i;
				break;
			}
		}
		screen.stopSequencer();
		screen.showMessage("Magic carpet feature");
		game().playSound("smallwin");
		flyStep(0);
	}

	public void flyStep(final int index)
	{
		// Step 0 plays the begin-fly animation, and later steps play the fly-up animation.
		final AnimWidget kv = game().getAnimWidget(index == 0 ? kvBeginFly : kvFlyUp);
		final AnimWidget kvFly = game().getAnimWidget(CarpetFeature.kvFly);

		// Both widgets are stopped before their finish callbacks are replaced below.
		kv.stop();
		kvFly.stop();

		if (index == 0)
		{
			// At the first step the carpet cell animates in place and the kv widget is not moved
			// along x.
			screen.getPresenter().playCellAnimation(0, column);
		}
		else
		{
			kv.setX(flyStepY[index]);
		}

		kv.setY(landingX[column]);

		kvFly.finishCallback = new Callback()
		{
			@Override
			public void run()
			{
				// The callback removes itself first, so it runs only once per step.
				kvFly.finishCallback = null;
				// Positions 1 to 4 match lbKvIds entries 0 to 3 in awardPrize.
				awardPrize(index + 1);
				game().addTimer(2500, new Callback()
				{
					@Override
					public void run()
					{
						// Steps 0 to 2 go on to the next step; after step 3 the fly widget is
						// hidden and the feature ends.
						if (index < 3)
						{
							flyStep(index + 1);
						}
						else
						{
							game().setWidgetVisible(CarpetFeature.kvFly, false);
							CarpetFeature.this.finish();
						}
					}
				});
			}
		};

		kv.finishCallback = new Callback()
		{
			@Override
			public void run()
			{
				kv.finishCallback = null;
				kv.visible = false;
				// The fly widget starts one entry ahead of the kv widget; at step 0 it goes to
				// flyStepY[1], which is -21.
				kvFly.setX(flyStepY[index + 1]);
				kvFly.setY(landingX[column]);
				kvFly.play(15);
				if (index == 0)
				{
					kvFly.startFrame = 9;
				}
				// The carpet in row index+1 launches 1000 ms later at the first step and 1650 ms
				// later at the other steps.
				launchCarpet(index + 1, index == 0 ? 1000 : 1650);
			}
		};

		game().setWidgetVisible(CarpetFeature.kvFly, false);
		kv.play(15);
	}

	private void launchCarpet(final int row, int delay)
	{
		final AnimWidget cell = screen.getPresenter().getCellWidget(row, column);
		// When the counter ends, the cell is hidden and its clip area is removed; resetSymbols
		// shows it again.
		final CounterAnimation counter = new CounterAnimation(cell, new Callback()
		{
			@Override
			public void run()
			{
				cell.visible = false;
				cell.setClipArea((Rect) null);
			}
		});

		// The first run lasts 880 ms up to progress 0.45; the second run starts 770 ms after the
		// first is scheduled and lasts 900 ms with the same limit.
		counter.setDuration(880);
		counter.setMaxProgress(0.45);
		game().addTimer(delay, new Callback()
		{
			@Override
			public void run()
			{
				counter.start();
			}
		});

		game().addTimer(delay + 770, new Callback()
		{
			@Override
			public void run()
			{
				counter.setDuration(900);
				counter.start();
			}
		});
	}

	private void awardPrize(int position)
	{
		// For example, a result cell of 3 with a total bet of 10 shows 30 on the label and adds 30
		// times the credit price to the coins.
		int prize = game().getResultCell(position) * game().getTotalBet();
		game().playSound("prize");
		game().setCoins(game().getCoins() + prize * MainGame.creditPrice);
		// The label is placed 130 past the column's landing coordinate.
		game().getWidget(lbKvIds[position - 1]).setY(landingX[column] + 130);
		game().setText(lbKvIds[position - 1], "" + prize);
		game().showWidget(lbKvIds[position - 1]);
	}

	public void finish()
	{
		screen.showMessage("");
		resetSymbols();
		if (onDone != null)
		{
			onDone.run();
		}
	}

	public void resetSymbols()
	{
		// All five rows of the carpet column are made visible again, because launchCarpet hid some
		// of them.
		screen.getPresenter().clearCells();
		for (int row = 0; row < 5; row++)
		{
			screen.getPresenter().getCellWidget(row, column).visible = true;
		}

		for (String id : lbKvIds)
		{
			game().setWidgetVisible(id, false);
		}
	}

	private AbstractGameScreen game()
	{
		return screen.getGame();
	}
}
