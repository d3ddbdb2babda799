package app.slots.main;

import app.client.MainGame;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.WheelActions;
import app.screen2.SlotGameScreen;

import java.util.HashMap;
import java.util.Map;

/**
 * Main slot screen with clickable line buttons ("bline_N"), line markers ("intl_blineN") and a
 * help pager.
 */
public class MainScreen extends SlotGameScreen
{
  /**
   * These are static and overwritten on every initSoundNames call.
   */
  public static String blankLabelA;
  public static String blankLabelB;
  public static String blankLabelC;
  public static String blankLabelD;
  public static String lanmeNoKey;
  public static String[] pageButtons;
  protected final Map<String, Integer> blineButtons = new HashMap<String, Integer>();
  protected final Map<String, Integer> intlBlineButtons = new HashMap<String, Integer>();
  protected HelpPager helpController;

  public MainScreen(AbstractGameScreen host)
  {
    super(host);
  }

  /**
   * Initializes the names of the buttons and labels used in the slot game: the spin, plus, minus and line buttons,
   * the bet label and the free spins win label.
   */
  @Override
  public void initButtonNames()
  {
    super.initButtonNames();
    buttonStartName = "button_spin";
    button5LinesName = "button_plus";
    button3LinesName = "button_minus";
    buttonPlusLineName = "button_line";
    betPl0LabelName = "intl_bet";
    totalWinLabelName = "lb_fs_win";
  }

  /**
   * Initializes the sound names for the main screen.
   * This method clears the blank labels and the free spins key, assigns the sound names used for the buttons,
   * and initializes the pageButtons array with the same sound name for each line.
   */
  @Override
  public void initSoundNames()
  {
    super.initSoundNames();
    blankLabelA = "";
    blankLabelB = "";
    blankLabelC = "";
    blankLabelD = "";
    lanmeNoKey = "";
    sndSelectBetAltName = "button";
    sndSpinAltName = "button";
    sndSelectBetName = "button";
    sndSelectLineName = "button";
    sndSpinName = "button";
    // One entry per line, so getGame() must already report the line total at this point.
    pageButtons = new String[getGame().getLineTotal()];
    for (int i = 0; i < pageButtons.length; i++)
    {
      pageButtons[i] = "button";
    }

  }

  /**
   * Creates a new instance of the HelpPager class with the specified game.
   *
   * @param game The SlotGame game for the HelpPager.
   * @return A new instance of the HelpPager class.
   */
  public HelpPager createHelp(app.slots.main.SlotGame game)
  {
    return new HelpPager(game, this);
  }

  /**
   * Executes the actions that occur when the "Info" button is pressed.
   * This method is responsible for stopping the sequencer, playing the spin alternate sound,
   * creating an instance of the HelpPager class, and opening the help panel.
   * <p>
   * The sequencer is stopped by calling the {@link #stopSequencer()} method.
   * The spin alternate sound is played through the game with
   * the value of the {@link #sndSpinAltName} variable as the sound name.
   * A new instance of the HelpPager class is created by calling the {@link #createHelp(app.slots.main.SlotGame)} method
   * with the current game as the parameter.
   * The help panel is opened by calling the {@link HelpPager#open()} method.
   *
   * @see HelpPager
   * @see #stopSequencer()
   * @see #createHelp(app.slots.main.SlotGame)
   */
  @Override
  public void openInfo()
  {
    stopSequencer();
    getGame().playSound(sndSpinAltName);
    // The sound plays before the check, so it is heard even when no help opens.
    if (!(game instanceof SlotGame))
    {
      return;
    }
    helpController = createHelp(((SlotGame) game));
    helpController.open();
  }

  @Override
  protected void initStates()
  {
    super.initStates();
    freeGamesState = new LanmeNoController(this);
  }

  /**
   * This method is called when the MainScreen is resumed.
   * It calls the onResumeHook method of the superclass, and sets some properties of the sequencer,
   * such as enabling skipping and fast mode, and setting it to locked mode with the default mode.
   */
  @Override
  protected void onResumeHook()
  {
    super.onResumeHook();
    // These settings are applied again on every resume, overwriting any changes made in between.
    sequencer.skipEnabled = true;
    sequencer.fastMode = true;
    sequencer.locked = true;
    sequencer.mode = sequencer.defaultMode;
  }

  /**
   * Shows the main panel and fills blineButtons and intlBlineButtons.
   *
   * @see #addBlineButtons()
   * @see #addIntlBlineButtons()
   */
  @Override
  protected void showMainPanel()
  {
    super.showMainPanel();
    // Repeated calls put the same keys again, so the maps never hold duplicates.
    addBlineButtons();
    addIntlBlineButtons();
  }

  /**
   * Adds buttons to the blineButtons collection.
   */
  protected void addBlineButtons()
  {
    for (int i = 1; i <= getGame().getLineTotal(); i++)
    {
      blineButtons.put("bline_" + i, i);
    }
    // "bline_0" selects one line, the same as "bline_1".
    blineButtons.put("bline_0", 1);
  }

  /**
   * The addIntlBlineButtons() method is used to add internal line buttons to the intlBlineButtons HashMap.
   * This method starts a for loop that iterates from 1 to getGame().getLineTotal() inclusive.
   * For each iteration, a key-value pair is added to the intlBlineButtons HashMap, where the key is "intl_bline" + i and the value is i.
   * After the for loop ends, the method adds an additional key-value pair to the intlBlineButtons HashMap.
   * The key is "intl_bline0" and the value is 1.
   * This method does not return anything.
   */
  protected void addIntlBlineButtons()
  {
    for (int i = 1; i <= getGame().getLineTotal(); i++)
    {
      intlBlineButtons.put("intl_bline" + i, i);
    }
    intlBlineButtons.put("intl_bline0", 1);
  }

  /**
   * Creates a new instance of the {@link SlotBoard} class.
   *
   * @param id      The ID of the slot board.
   * @return        The newly created {@link SlotBoard} instance.
   */
  @Override
  public WheelActions createReelView(final int id)
  {
    return new SlotBoard(id, game);
  }

  /**
   * Called when a reel has stopped spinning.
   *
   * @param index the index of the reel that has stopped
   */
  @Override
  public void onReelStopped(final int index)
  {
    // Every reel uses the same stop sound.
    getGame().playSound(getBlineButton(index));
  }

  /**
   * Retrieves the sound played when the reel at the given index stops.
   *
   * @param index the index of the reel
   * @return the wheel stop sound name
   */
  protected String getBlineButton(final int index)
  {
    return sndWheelStopName;
  }

  @Override
  public void disableButtons()
  {
    super.disableButtons();
    for (final String s : blineButtons.keySet())
    {
      game.disableButton(s);
    }
  }

  @Override
  public void showButtons()
  {
    super.showButtons();
    for (final String s : blineButtons.keySet())
    {
      // Line buttons stay inactive after the superclass shows the other buttons.
      game.setButtonActive(s, false);
    }
  }

  /**
   * updateLines: Updates the visibility of internal Bline buttons in the game screen.
   * <p>
   * This method iterates through the intlBlineButtons collection and makes each button visible when its
   * line number is less than or equal to MainGame.betLines.
   * <p>
   * The visibility of each button is set by using the getGame().setLayerVisible method, passing the button name and
   * the visibility flag.
   */
  @Override
  public void updateLines()
  {
    super.updateLines();
    for (final String s : intlBlineButtons.keySet())
    {
      // A marker is visible while its line number is at most MainGame.betLines.
      getGame().setLayerVisible(s, intlBlineButtons.get(s) <= MainGame.betLines);
    }
  }

  /**
   * Updates the labels of the internal line buttons on the game screen.
   */
  @Override
  public void updateBetLabels()
  {
    super.updateBetLabels();
    for (final String s : intlBlineButtons.keySet())
    {
      // Every marker shows the bet per line, not a line total.
      getGame().setLabel(s, MainGame.betPerLine + "");
    }
  }

  /**
   * Handles the message received by the MainScreen.
   * This method checks if the helpController is not initialized, then it searches for the button name from the message
   * in the blineButtons map. If the button name is found, it sets the betLines of the game and activates the sequencer.
   * If the button name is not found in the blineButtons map, it calls the overridden super class's handleMessage method.
   * If the helpController is already initialized, it calls the onButton method of the helpController with the given message.
   *
   * @param msg The message to handle.
   */
  @Override
  public void handleMessage(final String msg)
  {
    // While help is open, every message goes to it. close() clears helpController to end this.
    if (helpController == null)
    {
      int betLyneCount = -1;
      // A case-insensitive linear scan, because a HashMap lookup would be case-sensitive.
      for (final String s : blineButtons.keySet())
      {
        if (s.equalsIgnoreCase(msg))
        {
          betLyneCount = blineButtons.get(s);
          break;
        }
      }
      // No match leaves -1, so the message falls through to the superclass.
      if (betLyneCount > 0)
      {
        // The sequencer is stopped before the line count changes and reactivated afterwards.
        stopSequencer();
        getGame().setBetLines(betLyneCount);
        sequencer.setActive(true);
        return;
      }
      super.handleMessage(msg);
      return;
    }
    helpController.onButton(msg);
  }

}
