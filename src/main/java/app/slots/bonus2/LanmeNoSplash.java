package app.slots.bonus2;

import app.client.MainGame;
import app.screen2.SlotGameScreen;
import app.slot.state.LanmeNoState;

/**
 * LanmeNoSplash is a class that manages the display of the elements shown
 * while the free spins in the game are active.
 * It extends the LanmeNoState class and provides methods for showing and
 * hiding the splash screen and updating the display based on the remaining free
 * spins.
 * The splash screen is displayed for a certain duration after a free spin step.
 * The labels for the number of free spins and win total are also updated.
 */
public class LanmeNoSplash extends LanmeNoState
{
  /**
   * 0 means no splash is showing. Otherwise it holds the time the splash appeared.
   */
  private long splashStartTime = 0;

  public LanmeNoSplash(final SlotGameScreen game)
  {
    super(game);
  }

  /**
   * This method is called when the free spins feature is activated in the game.
   * It is responsible for displaying the free spins label, remaining free spins
   * count, and free spins win amount.
   */
  @Override
  public void onLanmeNoBegin()
  {
    super.onLanmeNoBegin();
    getMachine().showLayer("fslabel");
    getMachine().showLayer("intl_fccount");
    getMachine().showLayer("intl_fswin");
  }

  /**
   * Executes the necessary actions to end the free spins game state.
   * Disables the visibility of the "fslabel", "intl_fccount", and "intl_fswin"
   * layers.
   */
  @Override
  public void onLanmeNoEnd()
  {
    super.onLanmeNoEnd();
    getMachine().setLayerVisible("fslabel", false);
    getMachine().setLayerVisible("intl_fccount", false);
    getMachine().setLayerVisible("intl_fswin", false);
  }

  /**
   * Update the display by setting labels and visibility on the machine.
   * <p>
   * The method checks the total score and updates the "intl_fccount" label
   * accordingly. It then sets the "intl_fswin" label with the current win total
   * divided by MainGame.creditPrice. If the splash is currently active and it
   * has been running for more than 2000 milliseconds, it is hidden.
   */
  @Override
  public void onDispose()
  {
    if (getMachine().getTotalScore() > 0)
    {
      // For example, a total of 10, 3 used and 0 pending gives 10 - 3 + 0 - 1 = 6.
      getMachine()
          .setLabel("intl_fccount", "" + (getMachine().getTotalScore() - getMachine().getUsedTurns() + getMachine().getPendingScore() - 1));
    }
    else
    {
      getMachine().setLabel("intl_fccount", getMachine().getPendingScore() + "");
    }

    // Integer division drops any fraction of creditPrice. A creditPrice of 0 would throw
    // ArithmeticException.
    getMachine().setLabel("intl_fswin", (getMachine().getWinTotal() / MainGame.creditPrice) + "");

    // The 2000 ms check only happens when onDispose runs, so the splash can stay up somewhat
    // longer.
    if (splashStartTime > 0 && System.currentTimeMillis() - splashStartTime > 2000)
    {
      splashStartTime = 0;
      getMachine().setLayerVisible("splash", false);
    }
  }

  /**
   * A method that is triggered when a free spin step occurs.
   * It calls the super method "onLanmeNoStep()" and then starts the splash
   * screen.
   */
  @Override
  public void onLanmeNoStep()
  {
    super.onLanmeNoStep();
    startSplash();
  }

  /**
   * Starts the splash screen for free spins.
   */
  private void startSplash()
  {
    // A step while the splash is showing does not restart its timer.
    if (splashStartTime != 0)
    {
      return;
    }
    splashStartTime = System.currentTimeMillis();
    getMachine().showLayer("splash");
  }
}
