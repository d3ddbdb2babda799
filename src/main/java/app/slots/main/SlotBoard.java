package app.slots.main;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.AnimatedWheel;
import app.game.wheel.ReelGroup;
import app.ui.AnimWidget;

public class SlotBoard extends AnimatedWheel
{

  /**
   * Constructs a SlotBoard object with a specified wheel index and game.
   *
   * @param wheelIndex The index of the wheel.
   * @param game       The abstract game screen.
   */
  public SlotBoard(final int wheelIndex, final AbstractGameScreen game)
  {
    super(wheelIndex, game);
  }

  /**
   * Configuration method for the SlotBoard class.
   * Sets the parameters for slot board animation, balance, and acceleration.
   * The rebounding parameters are set to 0, meaning no bounce effect is applied.
   * The move parameters control the speed of movement for the slot board.
   * The end parameters determine the duration of the final state of the slot board.
   * The pull parameters control the effect of a pull force on the slot board.
   * The speed parameter adjusts the overall speed of the slot board animation.
   * The spin delay and stop delay control the timing of the slot board animation.
   * The minimum steps parameter specifies the minimum number of steps in an animation cycle.
   */
  @Override
  public void setup()
  {
    reboundDistance = 0;
    reboundMs = 0;
    moveMs = 100;
    endMs = 100;
    pullDistance = 5;
    pullMs = 50;
    speed = 1700;
    spinDelay = 0;
    stopDelay = 270;
    minSteps = 3;
  }

  @Override
  public void attach(final ReelGroup reels)
  {
    super.attach(reels);

    for (int c = 0; c < columnCount(); c++)
    {
      for (final AnimWidget[] row : cells)
      {
        row[c].frameMillis = 5;
      }
    }
  }
}
