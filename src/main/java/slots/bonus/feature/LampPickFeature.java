/*
 * Runs a three-pick lamp bonus. A click on the lamp starts a chain of animations whose finish
 * callbacks open six selectable cells. Each pick reveals a prize from the game's result cells
 * times the total bet. The shared busy flag blocks picks while an animation plays. After the third
 * pick an exit animation leads to the summed total, and a timer closes the screen.
 */
package slots.bonus.feature;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.core.util.Point;
import app.gui.Button;
import app.screen2.ScreenBase;
import app.ui.AnimWidget;

import java.util.ArrayList;

public class LampPickFeature extends ScreenBase
{
	private static final String bgName = "fon";

	/**
	 * Picks remaining, counting down from 3; it also picks the jin and cnt_msg widget names and
	 * the result cell to read.
	 */
	private int spinsLeft = 3;
	private ArrayList<Button> selectedCells = new ArrayList<Button>();
	/**
	 * True while an animation plays; revealCell ignores clicks until a finish callback clears it.
	 */
	private boolean busy = false;
	private int totalPrize = 0;

	public LampPickFeature(AbstractGameScreen game)
	{
		super(game);
	}

	/**
	 * Sizes handed to the six cells' click areas by position: the first and last get 200 by 100,
	 * the middle four 250 by 100.
	 */
	private Point[] getCellOffsets()
	{
		Point[] offsets = new Point[6];
		offsets[0] = new Point(200, 100);
		offsets[1] = new Point(250, 100);
		offsets[2] = new Point(250, 100);
		offsets[3] = new Point(250, 100);
		offsets[4] = new Point(250, 100);
		offsets[5] = new Point(200, 100);
		return offsets;
	}

	@Override
	public void handleMessage(String str)
	{
	}

	@Override
	public void attachChild(final ComponentBase parent)
	{
		getGame().clearAll();
		getGame().loadScene("BONUS", true);
		getGame().playSoundLooped(LampPickFeature.bgName, true);
		getGame().showButton("button_close");
		getGame().getAnimWidget("strela").frameMillis = 3;

		final AnimWidget lamp = getGame().getAnimWidget("lampa");
		lamp.setClickAction(new Callback()
		{
			@Override
			public void run()
			{
				// Hiding the lamp's click area makes the click one-shot, so setupPicks runs once.
				lamp.getClickArea().visible = false;
				setupPicks();
			}
		});
	}

	private void setupPicks()
	{
		game.playSound("bonusbutton");
		game.setWidgetVisible("strela", false);
		game.setWidgetVisible("lamp_msg0", false);
		game.setWidgetVisible("lampa00", false);

		final AnimWidget lamp = game.getAnimWidget("lampa");
		final AnimWidget jinIn = game.getAnimWidget("jin_in");
		final AnimWidget jin3 = game.getAnimWidget("jin3");
		final AnimWidget dim = game.getAnimWidget("dim");
		final AnimWidget[] sels = new AnimWidget[6];

		for (int i = 1; i <= 6; i++)
		{
			sels[i - 1] = game.getAnimWidget("sel" + i);
			sels[i - 1].finishCallback = new Callback()
			{
				@Override
				public void run()
				{
					busy = false;
				}
			};
		}

		// Chain: when lamp finishes, jin_in plays and dim toggles after the 1000 timer; when
		// jin_in finishes, the cells open and jin3 plays, and jin3 finishing shows jin.
		lamp.finishCallback = new Callback()
		{
			@Override
			public void run()
			{
				jinIn.play(20);
				game.addTimer(1000, new Callback()
				{
					@Override
					public void run()
					{
						dim.toggleVisible();
						dim.restart();
					}
				});
			}
		};

		jinIn.finishCallback = new Callback()
		{
			@Override
			public void run()
			{
				jinIn.toggleVisible();
				Point[] offsets = getCellOffsets();

				for (int i = 0; i < 6; i++)
				{
					final int index = i;
					// Each cell's finish callback clears busy, so picks stay blocked until the
					// cell animations end.
					busy = true;
					sels[i].play(20);
					sels[i].setClickAction(new Callback()
					{
						@Override
						public void run()
						{
							revealCell(sels[index].getClickArea(), index + 1);
						}
					});
					sels[i].getClickArea().setSize(offsets[i]);
					selectedCells.add(sels[i].getClickArea());
				}

				game.showWidget("cnt_msg_0");
				jin3.play(20);
			}
		};

		jin3.finishCallback = new Callback()
		{
			@Override
			public void run()
			{
				game.showWidget("jin");
			}
		};

		lamp.play(20);
	}

	private void revealCell(final Button clicked, final int prizeIndex)
	{
		if (busy)
		{
			return;
		}

		busy = true;
		clicked.visible = false;

		// With spinsLeft at 3, 2 and 1 in turn, the picks read result cells 1, 2 and 3.
		final int prize = game.getResultCells()[4 - spinsLeft];
		game.playSound("bonusbutton");

		final AnimWidget prizeAnim = game.getAnimWidget("pr" + prizeIndex);
		prizeAnim.finishCallback = new Callback()
		{
			@Override
			public void run()
			{
				int prizeValue = prize * game.getTotalBet();
				totalPrize += prizeValue;
				game.showWidget("lb_bp_" + prizeIndex);
				game.setText("lb_bp_" + prizeIndex, "" + prizeValue);
				// These indices use spinsLeft before the decrement: on the first pick cnt_msg_0
				// and jin3 are hidden, then cnt_msg_1 is shown and jin2 plays.
				game.setWidgetVisible("cnt_msg_" + (3 - spinsLeft), false);
				game.setWidgetVisible("jin" + spinsLeft, false);
				spinsLeft--;

				AnimWidget jin;
				if (spinsLeft > 0)
				{
					game.showWidget("cnt_msg_" + (3 - spinsLeft));
					jin = game.getAnimWidget("jin" + spinsLeft);
					jin.finishCallback = new Callback()
					{
						@Override
						public void run()
						{
							busy = false;
						}
					};
				}
				else
				{
					game.setWidgetVisible("jin", false);
					game.setWidgetVisible("dim", false);
					final AnimWidget jinOut = game.getAnimWidget("jin_out");
					jin = jinOut;
					jinOut.finishCallback = new Callback()
					{
						@Override
						public void run()
						{
							jinOut.toggleVisible();
							finishBonus();
						}
					};
					// After the last pick busy stays true and all collected click areas are
					// hidden, so no further picks register.
					lockCells();
				}

				jin.play(20);
			}
		};

		game.setWidgetVisible("sel" + prizeIndex, false);
		prizeAnim.play(20);
	}

	private void lockCells()
	{
		for (Button b : selectedCells)
		{
			b.visible = false;
		}
	}

	private void finishBonus()
	{
		for (int i = 1; i <= 6; i++)
		{
			game.setWidgetVisible("sel" + i, false);
			game.setWidgetVisible("pr" + i, false);
			game.setWidgetVisible("lb_bp_" + i, false);
		}

		game.showWidget("win_dlg");
		game.showWidget("lb_bp_total");
		game.setText("lb_bp_total", "" + totalPrize);
		// The result dialog stays up for the 2500 timer before the screen clears.
		game.addTimer(2500, new Callback()
		{
			@Override
			public void run()
			{
				closeScreen();
			}
		});
	}

	private void closeScreen()
	{
		clearAll();
	}
}
