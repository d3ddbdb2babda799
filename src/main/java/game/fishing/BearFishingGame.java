package game.fishing;

import scene.action.Actions;
import scene.action.BlinkAction;
import scene.action.Fade;
import app.client.MainGame;
import app.core.util.Point;
import app.core.util.Rect;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.gui.Widget;
import app.screen2.ScreenBase;
import app.screen2.SlotGameScreen;
import app.ui.AnimWidget;
import app.ui.BitmapTextWidget;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Bonus round screen. Each arrow press spends one fish and plays the next predefined result. The
 * bonus ends when no fish remain, the multiplier reaches its last entry (x50), or the next result
 * is 255.
 */
public class BearFishingGame extends ScreenBase 
{
	// UI names.
	private final String btnAnimLeft = "btn_anim_left";
	private final String btnAnimRight = "btn_anim_right";
	private final String bearStay = "bear_stay";
	private final String bearBody = "bear_body";
	private final String animBearGrab = "anim_bear_grab";
	private final String fishYellow = "fish_yellow";
	private final String fishRed = "fish_red";
	private final String yellowFishGrab = "yellow_fish_grab";
	private final String redFishGrab = "red_fish_grab";
	private final String lbYellowFish = "lb_yellow_fish";
	private final String lbRedFish = "lb_red_fish";
	// The bonus round step index, used to read the predefined result of each move.
	private int roundIndex;
	// Blinks the arrows when no user actions.
	private BlinkAction grabSequence;
	// Blinks the multiplier.
	private BlinkAction substituteSequence;
	// Blinks the remaining fish.
	private BlinkAction remainSequence;
	// The remaining fish.
	private int fishRemain;
	// All pre-defined multipliers.
	private final int multiplierValues[] = new int[]{2,  3,  4,  5,  8, 10, 12, 15, 20, 25, 30, 50};
	// The active multiplier index.
	private int multiplierIndex = 1;
	
	// Saves the UI positions.
	private final Map<String, Point> savedStates = new HashMap<>();
	
	private final Random random = new Random();
	
	// Different enter sounds.
	private final String introSounds[] = new String[]{"00_i_love_fishing", "00_its_vision_time"};
	// Different success catch sounds.
	private final String catchSounds[] = new String[]{"02_got_him", "02_its_about_time", "02_oh_yeah", "02_excellent", "02_sweet", "02_i_got_him", "02_that_was_a_wapper", "02_wait_on"};
	// Different failed catch sounds.
	private final String loseSounds[] = new String[]{"03_cauldron_fish", "03_take_that", "03_slipper_little_devils", "03_just_one_more", "03_its_gonna_be_a_cold_night"};
	// Idle state sounds.
	private final String idleSounds[] = new String[]{"01_i_see_you", "01_lookout", "01_please_give_me_your_fish", "01_you_are_not_get_give_away", "01_come_to_papa", "01_wish_for_fish", "01_here_fishee"};
	// When the idle wait started, used to play idle sounds; -1 when not waiting.
	private long idleStartTime = -1;
	
	// The game of the bonus.
	protected AbstractGameScreen machine = game;

	public BearFishingGame(AbstractGameScreen wheel)
	{
		super(wheel);
		// Moves read results from index 1 onward, so index 0 is never consumed by a move.
		this.roundIndex = 1;
	}
	
	// The game of the bonus.
	public AbstractGameScreen getSlotGame()
	{
		return game;
	}

	@Override
	public void attachChild(ComponentBase wheel)
	{
		// Show intro screen.
		getSlotGame().show("pic_grizzly_fishing");
		getSlotGame().playSound(introSounds[random.nextInt(introSounds.length)]);
		// Use delay interval to start the game.
		getSlotGame().schedule(2000, new Callback()
		{
			@Override
			public void run()
			{
				// Hide intro screen.
				getSlotGame().setVisible("pic_grizzly_fishing", false);
				getSlotGame().setFlag("BONUS", true);
				// Disable the base game buttons.
				getSlotGame().disableButton(FishingBonus.buttonMaxName);
				getSlotGame().disableButton(FishingBonus.buttonCloseName);
				getSlotGame().playSound(FishingBonus.bonusAmbientSound, true);
				// The scene is set up only once the intro picture is hidden, 2000 ms after the
				// bonus is attached.
				setupScene();
			}
		});
	}
	
	private void setupScene()
	{
		// Initialize the base UI labels.
		machine.setText(SlotGameScreen.balanceLabelName, "" + getSlotGame().getBalance() / MainGame.creditPrice);
		// The balance is shown in credits, e.g. a balance of 500 with a credit price of 10 shows
		// 50.
		machine.setText(SlotGameScreen.totalBetLabelName, "" + getSlotGame().getTotalBet());
		machine.setText(SlotGameScreen.linesLabelName, "" + getSlotGame().getLines());
		machine.setText(SlotGameScreen.winLabelName, "" + machine.getTotalWin() / MainGame.creditPrice);
		// Every bonus starts with 5 fish and multiplier index 0 (x2), without the blink animation.
		this.setFishRemain(5, false);
		this.setMultiplier(0, false);
		
		// Find the arrows.
		final AnimWidget leftButton = (AnimWidget) getSlotGame().getAnimWidget(btnAnimLeft);
		final AnimWidget rightButton = (AnimWidget) getSlotGame().getAnimWidget(btnAnimRight);
		// Make sure they are stopped animations by default.
		leftButton.stop();
		rightButton.stop();
		// Attach callbacks.
		leftButton.setOnClick(new Callback()
		{
			@Override
			public void run()
			{
				playSwipe(true);
			}
		});
		rightButton.setOnClick(new Callback()
		{
			@Override
			public void run()
			{
				playSwipe(false);
			}
		});
		// Prepare the sequence.
		grabSequence = new BlinkAction(new Widget[]
		{
			leftButton, rightButton
		});
		grabSequence.setInterval(500);
		grabSequence.start();
		// While this is non-negative, initDefaults plays an idle sound every 8000 ms.
		idleStartTime = System.currentTimeMillis();

		// Save the positions of the moving widgets.
		saveStates(bearStay, bearBody, animBearGrab, fishYellow, fishRed, yellowFishGrab, redFishGrab, lbYellowFish, lbRedFish);
		// Configure all animation widgets to be clipped. The animation should only be visible inside the "bonus_background" widget.
		final Widget background = getSlotGame().getWidget("bonus_background");
		final Rect clipArea = new Rect(background.getAbsolutePosition(), background.size);
		getSlotGame().getWidget(fishYellow).setClipArea(clipArea);
		getSlotGame().getWidget(fishRed).setClipArea(clipArea);
		getSlotGame().getWidget(lbYellowFish).setClipArea(clipArea);
		getSlotGame().getWidget(lbRedFish).setClipArea(clipArea);
	}
	
	@Override
	public void handleMessage(String message)
	{
		// The two base game line buttons double as the arrows: plus line moves left, 9 line moves
		// right.
		if ("button_plus_line".equalsIgnoreCase(message))
		{
			playSwipe(true);
		}
		else if ("button_9_line".equalsIgnoreCase(message))
		{
			playSwipe(false);
		}
	}
	
	/**
	 * Both input routes are disabled first, so no second move can start until nextRound enables
	 * them again.
	 */
	private void playSwipe(final boolean left)
	{
		// Stop waiting for user input.
		this.idleStartTime = -1;
		getSlotGame().disableButton("button_plus_line");
		getSlotGame().disableButton("button_9_line");
		// One fish is released with every move.
		setFishRemain(fishRemain - 1, false);
		final AnimWidget pressed = (AnimWidget) getSlotGame().getAnimWidget(left ? btnAnimLeft : btnAnimRight);
		final AnimWidget unpressed = (AnimWidget) getSlotGame().getAnimWidget(left ? btnAnimRight : btnAnimLeft);
		// Stop the hint animation.
		grabSequence.stop();
		unpressed.visible = false;
		// Disable both arrows.
		pressed.getClickArea().enabled = false;
		unpressed.getClickArea().enabled = false;
		getSlotGame().playSound("00_click_arrow");
		// Start the arrow click animation.
		pressed.finishCallback = new Callback()
		{
			@Override
			public void run()
			{
				pressed.visible = false;
				pressed.stop();
			}
		};
		pressed.play(26);
		
		// The post-increment reads the current result and advances, so each move consumes exactly
		// one result.
		int value = getSlotGame().getResult(roundIndex++);
		
		// Values of 100 and more mean a red fish; the rest is the fish count, zero meaning the fish gets away.
		final boolean bigWin = value >= 100;
		// E.g. 103 is a red fish caught with count 3, 100 is a red fish that gets away, 0 is a
		// yellow fish that gets away.
		if (value >= 100)
		{
			value -= 100;
		}
		final boolean hasSub = value != 0;
		// When the fish gets away the count is random and only feeds the label: 2 to 5 for red, 1
		// to 5 for yellow.
		final int count = hasSub ? value : (bigWin ? new Random().nextInt(4) + 2 : new Random().nextInt(5) + 1);
		// Find the bear body widgets.
		final Widget bearStayWidget = getSlotGame().getWidget(bearStay);
		final Widget bearBodyWidget = getSlotGame().getWidget(bearBody);
		final AnimWidget grabWidget = ((AnimWidget) getSlotGame().getAnimWidget(animBearGrab));
		// Move the bear body left or right.
		final Point bearStartPos = savedStates.get(bearStay);
		// The bear steps 75 px toward the pressed side, and every bear widget is shifted by the
		// same offset so they stay aligned.
		final int offset = left ? -75 : 75;
		Actions.move(bearStayWidget, 1000, bearStartPos, bearStartPos.add(offset, 0), new Callback()
		{
			@Override
			public void run()
			{
				// Hide the default bear image, show the bear body (no grab yet) instead.
				bearStayWidget.visible = false;
				// These shifts are relative to the current position. restoreStates undoes them
				// after each round, otherwise the offsets would add up.
				bearBodyWidget.setPosition(bearBodyWidget.position.add(offset, 0));
				grabWidget.setPosition(grabWidget.position.add(offset, 0));
				// Reset the grab animation.
				grabWidget.stop();
				// Body and grab animation are now visible.
				bearBodyWidget.visible = true;
				grabWidget.visible = true;
				// Move the fish image which matches the grab step action.
				final AnimWidget fish = (AnimWidget) getSlotGame().getAnimWidget(bigWin ? fishRed : fishYellow);
				// The fish always rises from y 650 to y 300 just right of the bear's start,
				// whichever side was pressed.
				final Point fishMid = new Point(bearStartPos.x + 10, 650);
				final Point fishEnd = new Point(bearStartPos.x + 10, 300);
				fish.setPosition(fishMid);
				fish.visible = true;
				// Start the swim animation.
				fish.restart();
				// The swimming sound.
				getSlotGame().playSound("00_fish");
				Actions.move(fish, 800, fishMid, fishEnd, new Callback()
				{
					@Override
					public void run()
					{
						if (hasSub)
						{
							// Catch the fish.
							catchFish(bigWin, count, offset);
						}
						else
						{
							// The fish gets away.
							loseFish(bigWin, offset);
						}
					}
				});
				// Start the label flow, where the number of fish type is displayed on top of the animation.
				// The label flow is delayed to show up after half of the swim.
				getSlotGame().schedule(400, new Callback()
				{
					@Override
					public void run()
					{
						// The label starts 400 ms into the 800 ms swim and runs 50 px right of the
						// fish, so it arrives 400 ms after the fish.
						final BitmapTextWidget label = (BitmapTextWidget) getSlotGame().getWidget(bigWin ? lbRedFish : lbYellowFish);
						label.setText("" + count);
						label.visible = true;
						Actions.move(label, 800, fishMid.add(50, 0), fishEnd.add(50, 0), new Callback()
						{
							@Override
							public void run()
							{
								// Fade the label out.
								Fade.animate(label, 500, 1, 0, new Callback()
								{
									@Override
									public void run()
									{
										label.visible = false;
										// Alpha goes back to 1 so the label is fully opaque the
										// next time it is shown.
										label.alpha = 1;
									}
								});
							}
						});
					}
				});
			}
		});
	}
	
	private void catchFish(boolean bigWin, final int count, final int offset)
	{
		// Grab the fish with the hand now.
		final AnimWidget grabWidget = ((AnimWidget) getSlotGame().getAnimWidget(animBearGrab));
		// Both fish colours fly to the yellow grab position, shifted by the bear's offset.
		final AnimWidget fish = (AnimWidget) getSlotGame().getAnimWidget(bigWin ? fishRed : fishYellow);
		final AnimWidget fishGrabWidget = (AnimWidget) getSlotGame().getAnimWidget(bigWin ? redFishGrab : yellowFishGrab);
		// Play the grab animation shortly.
		getSlotGame().schedule(350, new Callback()
		{
			@Override
			public void run()
			{
				grabWidget.play(10);
			}
		});
		// Move the fish to the grab position.
		Actions.move(fish, 600, fish.position, this.savedStates.get(yellowFishGrab).add(offset, 0), new Callback()
		{
			@Override
			public void run()
			{
				getSlotGame().playSound("00_successfull_catch");
				getSlotGame().playSound(catchSounds[random.nextInt(catchSounds.length)]);
				// A red fish adds count to the remaining fish. A yellow fish raises the multiplier
				// index by count, e.g. index 1 (x3) plus 3 gives index 4 (x8).
				if (bigWin) setFishRemain(fishRemain + count, true);
				else setMultiplier(multiplierIndex + count, true);
				// Activate the final grab animation over the grabbed fish.
				fish.visible = false;
				fishGrabWidget.setPosition(fish.position);
				fishGrabWidget.visible = true;
				fishGrabWidget.frameMillis = 6;
				fishGrabWidget.restart();
				getSlotGame().schedule(1000, new Callback()
				{
					@Override
					public void run()
					{
						// And fade out...
						Fade.animate(fishGrabWidget, 500, 1, 0, new Callback()
						{
							@Override
							public void run()
							{
								fishGrabWidget.visible = false;
								fishGrabWidget.alpha = 1;
								// Walk back.
								resetBear();
							}
						});
					}
				});
			}
		});
	}

	private void loseFish(boolean bigWin, int offset)
	{
		// The escaping fish heads to the mirrored side (minus offset) and 20 px higher.
		final AnimWidget fish = (AnimWidget) getSlotGame().getAnimWidget(bigWin ? fishRed : fishYellow);
		// Move the fish away from the bear.
		Actions.move(fish, 600, fish.position, this.savedStates.get(yellowFishGrab).add(-offset, -20), new Callback()
		{
			@Override
			public void run()
			{
				getSlotGame().playSound(loseSounds[random.nextInt(loseSounds.length)]);
				// Fade the fish out.
				Fade.animate(fish, 500, 1, 0, new Callback()
				{
					@Override
					public void run()
					{
						fish.visible = false;
						fish.alpha = 1;
						// Walk back.
						resetBear();
					}
				});
			}
		});
	}
	
	private void resetBear()
	{
		// Move the bear body back and reset the grab animation.
		final Widget stay = getSlotGame().getWidget(bearStay);
		final Widget body = getSlotGame().getWidget(bearBody);
		final AnimWidget grab = (AnimWidget) getSlotGame().getAnimWidget(animBearGrab);
		grab.stop();
		stay.visible = true;
		body.visible = false;
		grab.visible = false;
		// Only the stay image walks back. restoreStates then resets the shifted body, grab and
		// fish widgets to their saved positions.
		Actions.move(stay, 1000, stay.position, savedStates.get(bearStay), new Callback()
		{
			@Override
			public void run()
			{
				// The restore must come before nextRound, so the next move starts from the saved
				// positions.
				restoreStates();
				nextRound();
			}
		});
	}
	
	private void nextRound()
	{
		// Start the pause sequence at the end of the round where user can still touch two arrows for the next move.
		// Case #1: the bonus is over.
		final boolean finished = fishRemain == 0 || multiplierIndex == multiplierValues.length - 1;
		// Case #2: no more results.
		if (getSlotGame().getResult(roundIndex) != 255 && !finished)
		{
			getSlotGame().enableButton("button_plus_line");
			getSlotGame().enableButton("button_9_line");
			// Enable both arrows again.
			for (Widget arrow : grabSequence.getTargets())
			{
				((AnimWidget) arrow).getClickArea().enabled = true;
			}
			// Blink both arrows, indicating that we wait for user input.
			grabSequence.start();
			idleStartTime = System.currentTimeMillis();
		}
		else
		{
			if (multiplierValues[multiplierIndex] != getSlotGame().getResult(0));
			// Finish the bonus game.
			clearAll();
		}
	}

	// Sets the remaining fish.
	private void setFishRemain(int fishRemain, boolean animate)
	{
		this.fishRemain = fishRemain;
		// Show the number of remaining fish.
		machine.setText("lb_fish_remain", "" + this.fishRemain);
		if (animate)
		{
			final Widget hi = machine.getWidget("fish_remain_hi");
			final Widget label = machine.getWidget("lb_fish_remain");
			// Blink the background for a while.
			if (remainSequence != null)
			{
				remainSequence.stop();
			}
			else
			{
				// The blink is created once and reused. It is stopped first so a new start does
				// not overlap a running blink.
				remainSequence = new BlinkAction(new Widget[]{hi, label});
			}
			// After 1400 ms the blink is stopped and the widgets are forced to their end state:
			// highlight hidden, label shown.
			remainSequence.setInterval(300);
			remainSequence.start();
			// An animation does not reach highlited end state. Resync with the state now.
			machine.schedule(1400, new Callback()
			{
				@Override
				public void run()
				{
					// Just resync with the UI now.
					remainSequence.stop();
					hi.visible = false;
					label.visible = true;
				}
			});
		}
	}

	/**
	 * Only the upper end is clamped, e.g. index 14 becomes 11 (x50). Exactly one "bonus_x<value>"
	 * plate stays visible.
	 */
	private void setMultiplier(int multiplierIndex, boolean animate)
	{
		// Clamp the index to the last multiplier and update the state.
		this.multiplierIndex = (multiplierIndex < multiplierValues.length) ? multiplierIndex : multiplierValues.length - 1;
		// Show only the plate of the active multiplier.
		getSlotGame().setText("lb_substitute_wins", "" + multiplierValues[this.multiplierIndex]);
		for (int i = 0; i < multiplierValues.length; i++)
		{
			getSlotGame().setVisible("bonus_x" + multiplierValues[i], i == this.multiplierIndex);
		}
		if (animate)
		{
			// Animate value change.
			final Widget mult = getSlotGame().getWidget("bonus_x" + multiplierValues[this.multiplierIndex]);
			final Widget multHi = getSlotGame().getWidget("bonus_substitute_multipler_hi");
			// Blink the background for a while.
			if (substituteSequence != null)
			{
				substituteSequence.stop();
			}
			// A new blink is built each time because the plate widget changes with the index.
			substituteSequence = new BlinkAction(new Widget[]{mult, multHi});
			substituteSequence.setInterval(300);
			substituteSequence.start();
			// An animation does not reach highlited end state. Resync with the state now.
			getSlotGame().schedule(1400, new Callback()
			{
				@Override
				public void run()
				{
					// Just resync with the UI now.
					substituteSequence.stop();
					multHi.visible = false;
					mult.visible = true;
				}
			});
		}
	}
	
	// Some of the objects move. Save the positions so that we can move them back later.
	private void saveStates(String... ids)
	{
		// This must run before anything moves. A later call for the same id overwrites its saved
		// position.
		for (String id : ids) savedStates.put(id, getSlotGame().getWidget(id).position);
	}
	
	// Restore the UI with saved positions.
	private void restoreStates()
	{
		for (String name : savedStates.keySet())
		{
			getSlotGame().getWidget(name).setPosition(savedStates.get(name));
		}
	}

	@Override
	public void initDefaults()
	{
		super.initDefaults();
		// With -1 the check is skipped. Otherwise an idle sound plays once 8000 ms have passed and
		// the timer restarts.
		if (idleStartTime >= 0 && System.currentTimeMillis() - idleStartTime >= 8000)
		{
			idleStartTime = System.currentTimeMillis();
			getSlotGame().playSound(idleSounds[random.nextInt(idleSounds.length)]);
		}
	}
}
