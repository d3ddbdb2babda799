package app.slots.bonus2;

import app.client.MainGame;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ComponentBase;
import app.game.wheel.GameComponent;
import app.screen2.SlotGameScreen;

/**
 * Pick-style bonus. payouts[0] holds the pick count shown in "lb_bcount". payouts[1..] are handed
 * out in press order, one per press, no matter which button is pressed.
 */
public class BonusPicker extends GameComponent
{
  protected final int[] payouts;
  int pickIndex;
  int bonusTotal = 0;
  long bwinTimer = 0;
  boolean showBWin = false;

  public BonusPicker(final AbstractGameScreen board)
  {
    super(board);
    payouts = board.getResultCells();
    // Starts at 1 because payouts[0] is the pick count, not a prize.
    pickIndex = 1;
  }

  /**
   * Attaches a child component to the BonusPicker and performs a series of actions.
   * The actions include playing a sound, setting visibility of different components,
   * hiding specific buttons, setting label text, and playing the bonus sound again if it is not playing.
   *
   * @param child the child component to be attached
   */
  @Override
  public void attachChild(ComponentBase child)
  {
    game.playSound("snd_showbonus");
    game.setScreenVisible("BONUS", true);
    game.hideButton(SlotGameScreen.buttonCloseName);
    game.hideButton(SlotGameScreen.buttonMaxName);
    game.setLabel("lb_bcount", payouts[0] + "");
    if (getGame().isSoundPlaying("snd_showbonus") == false)
    {
      getGame().playSound("snd_showbonus");
    }
  }

  /**
   * Handles the received message and performs the corresponding actions.
   *
   * @param msg the message received
   */
  @Override
  public void handleMessage(final String msg)
  {
    if (msg.startsWith("button_bi"))
    {
      // After the last pick, further presses are ignored until the result is shown.
      if (showBWin == false)
      {
        getGame().stopSound("snd_showbonus");
        // Strips the 9-character "button_bi" prefix, so "button_bi7" gives "7". A non-numeric
        // suffix makes parseInt throw NumberFormatException.
        final String index = msg.substring(9);
        final int ix = Integer.parseInt(index);
        getGame().setLayerVisible(msg, false);
        // The prize comes from the pick order, not from the button. For example,
        // payouts[pickIndex] = 3 with a total bet of 20 gives 60.
        final int value = payouts[pickIndex] * (getGame().getTotalBet());
        bonusTotal += value;
        getGame().setLayerVisible("intl_bw" + index, true);
        getGame().setLabel("intl_bw" + index, value + "");
        getGame().playSound("snd_bselect");
        pickIndex = pickIndex + 1;
        // Once every entry after index 0 is used, the timer starts. initDefaults then pays out
        // after 1300 ms.
        if (pickIndex >= payouts.length)
        {
          bwinTimer = System.currentTimeMillis();
          getGame().playSound("snd_bwin");
          showBWin = true;
        }
      }
    }
    if (msg.equalsIgnoreCase("button_result"))
    {
      getGame().showResult();
    }
  }

  /**
   * Updates the BonusPicker state based on certain conditions.
   * This method is called repeatedly during the game loop to check if the
   * conditions for a bonus win are met, and performs appropriate action based on
   * those conditions.
   * The conditions and actions are as follows:
   * - If `bwinTimer` is greater than 0 and the current time is greater than
   * `bwinTimer + 1300` milliseconds,
   * set `bwinTimer` to 0 and call the `payBonus()` method to award the bonus
   * win.
   * - Otherwise, do nothing.
   */
  @Override
  public void initDefaults()
  {
    // A bwinTimer of 0 means nothing is pending. It is cleared before payBonus so the payout runs
    // only once.
    if (((bwinTimer > 0) && (System.currentTimeMillis() > bwinTimer + 1300l)))
    {
      bwinTimer = 0;
      payBonus();
    }
  }

  /**
   * This method is responsible for paying the bonus winnings after all picks are made.
   * It adds the bonus total to the win total and sets the necessary layers and labels on the game screen
   * to display the winnings.
   */
  public void payBonus()
  {
    // bonusTotal is counted in bet units, so it is scaled by creditPrice before it is added to the
    // win total.
    getGame().setRiskLevel(getGame().getWinTotal() + (bonusTotal * MainGame.creditPrice));
    getGame().setLayerVisible("result", true);
    getGame().setLayerVisible("button_result", true);
    getGame().setLayerVisible("l", true);
    getGame().setLayerVisible("t", true);
    getGame().setLayerVisible("r", true);
    getGame().setLayerVisible("b", true);
    getGame().setLayerVisible("intl_bonuswin", true);
    getGame().setLabel("intl_bonuswin", bonusTotal + "");
    // Always clears buttons 1 to 12, whatever the length of payouts.
    for (int i = 1; i <= 12; i++)
    {
      getGame().setButtonActive("button_bi" + i, false);
      getGame().setLayerVisible("intl_bw" + i, false);
    }
  }
}
