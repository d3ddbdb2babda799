package app.slots.bonus2;

import app.core.util.ButtonIds;
import app.screen2.SlotGameScreen;

import java.util.HashMap;
import java.util.Map;

/**
 * The BonusIntro class represents the introduction screen for the bonus game.
 */
public class BonusIntro
{
  private final ZenviTra game;
  private final BonusScreen screen;
  private final String startButton = "button_start";
  protected Map<Integer, String> savedKeys = new HashMap<Integer, String>();

  /**
   * Constructs a new BonusIntro object with the given ZenviTra and BonusScreen.
   *
   * @param game   the ZenviTra object
   * @param screen the BonusScreen object
   */
  public BonusIntro(final ZenviTra game, final BonusScreen screen)
  {
    this.game = game;
    this.screen = screen;
  }

  /**
   * Shows the intro screen for the bonus game.
   * Stops the sequencer, enters help mode, sets the "HELP" screen visibility to true,
   * saves the current key mappings for BACK and BACK2, and updates the key mappings to start the game.
   */
  public void showIntro()
  {
    if (game.getGame() instanceof SlotGameScreen)
    {
      ((SlotGameScreen) game.getGame()).stopSequencer();
    }
    game.enterHelpMode();
    game.setScreenVisible("HELP", true);
    savedKeys.put(ButtonIds.BACK, game.getKeyMap().put(ButtonIds.BACK, startButton));
    savedKeys.put(ButtonIds.BACK2, game.getKeyMap().put(ButtonIds.BACK2, startButton));
  }

  /**
   * Hide the intro screen in the bonus game.
   */
  public void hideIntro()
  {
    for (final Integer s : savedKeys.keySet())
    {
      game.getKeyMap().put(s, savedKeys.get(s));
    }
    game.exitHelpMode();
    screen.intro = null;
    if (game.getWinTotal() > 0 && game.getTotalScore() == 0)
    {
      screen.playThen(null);
    }
  }

  /**
   * Handles button press events in the BonusIntro class.
   *
   * @param tag the tag indicating the button press event
   * @see BonusIntro
   */
  public void onButton(final String tag)
  {
    if (startButton.equalsIgnoreCase(tag))
    {
      game.playSound(SlotGameScreen.sndSpinName);
      hideIntro();
    }
  }
}
