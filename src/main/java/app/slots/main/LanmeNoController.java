package app.slots.main;

import app.game.wheel.Callback;
import app.screen2.SlotGameScreen;
import app.slot.state.LanmeNoState;
import app.slot.state.GameState;

/**
 * A class that extends LanmeNoState and its purpose is to manage the state
 * of the free spins result.
 * It contains various properties and methods that handle the behavior and
 * appearance
 * of the state.
 */
public class LanmeNoController extends LanmeNoState
{

  /**
   * These names are static and shared by all controllers. Each construction resets them through
   * initKeys.
   */
  protected static String blankLabel;
  protected static String blankKey;
  protected static String freeWinLabel;
  protected static String freeCountLabel;
  protected static String freeTotalLabel;
  protected boolean lanmeNoActive;
  protected String[] lanmeNoLayers;
  protected String[] noLayers;
  protected int delayMs;
  protected int stepDelayMs;

  /**
   * Creates a new LanmeNoController instance.
   *
   * @param game The game screen.
   */
  public LanmeNoController(SlotGameScreen game)
  {
    super(game);
    initKeys();
    lanmeNoActive = false;
    lanmeNoLayers = new String[]{"lanmeno"};
    noLayers = new String[]{};
    // How long the intro layers stay up before start() runs.
    delayMs = 2000;
    stepDelayMs = 2000;
  }

  /**
   * Initializes the keys used in the free spins controller.
   * <p>
   * This method sets the values for the following keys:
   * - freeCountLabel: "intl_freecount"
   * - freeWinLabel: ""
   * - freeTotalLabel: "intl_freewin"
   * - blankLabel: ""
   * - blankKey: ""
   * <p>
   * These keys are used to identify the UI elements in the free spins screen.
   */
  protected void initKeys()
  {
    freeCountLabel = "intl_freecount";
    freeWinLabel = "";
    freeTotalLabel = "intl_freewin";
    blankLabel = "";
    blankKey = "";
  }

  /**
   * Executes the logical flow when entering a game state.
   * <p>
   * This method shows the buttons on the game screen and updates the free spins
   * status based on the current machine state.
   * If there are no used turns and no total score, the free spins are marked as
   * inactive and beginLanmeNo() is called.
   * Otherwise, the free spins are marked as active and activateLanmeNo() is called.
   *
   * @param fromState The previous game state.
   */
  @Override
  public void onEnter(GameState fromState)
  {
    game.showButtons();
    // A feature with no used turns and no score shows the intro first. Anything else resumes
    // straight into the active state.
    if (getMachine().getUsedTurns() <= 0 && getMachine().getTotalScore() <= 0)
    {
      lanmeNoActive = false;
      beginLanmeNo();
      return;
    }
    lanmeNoActive = true;
    activateLanmeNo();
  }

  /**
   * A method that returns a boolean indicating whether free spins are active.
   *
   * @return true if free spins are active, false otherwise.
   */
  @Override
  public boolean isActive()
  {
    // Used turns count as active even when the flag is still false.
    return getMachine().getUsedTurns() > 0 || lanmeNoActive;
  }

  /**
   * Begins the free spins feature in the game.
   * This method stops the sequencer, resets the number of spins, plays a blank
   * label sound, shows the free spins layers, and starts a timer to hide the
   * layers and start the free spins.
   */
  private void beginLanmeNo()
  {
    game.stopSequencer();
    getMachine().resetSpins();
    getMachine().playSound(blankLabel);
    for (final String layer : lanmeNoLayers)
    {
      getMachine().showLayer(layer);
    }
    // After delayMs, the intro layers are hidden before start() runs.
    getMachine().addTimer(delayMs, new Callback()
    {
      @Override
      public void run()
      {
        for (final String layer : lanmeNoLayers)
        {
          getMachine().setLayerVisible(layer, false);
        }
        start();
      }
    });
  }

  /**
   * Activates the free spins feature in the game.
   * This method plays the 'lanmeNoKey' sound and calls the
   * 'onLanmeNoBegin' method.
   */
  private void activateLanmeNo()
  {
    getMachine().playSound(MainScreen.lanmeNoKey, true);
    onLanmeNoBegin();
  }

  /**
   * The onLanmeNoCancel method is called when the free spins are cancelled.
   * <p>
   * This method is part of the LanmeNoController class and is an override of
   * the onLanmeNoCancel method in the parent class LanmeNoState.
   */
  @Override
  public void onLanmeNoStep()
  {
  }

  /**
   * Override the onLanmeNoBegin method in the parent class (LanmeNoState)
   * to show specific layers when the free spins begin. This method is called when
   * the free spins feature is initiated.
   */
  @Override
  public void onLanmeNoBegin()
  {
    getMachine().showLayer("free_spin");
    getMachine().showLayer(freeWinLabel);
    getMachine().showLayer(freeCountLabel);
    getMachine().showLayer(freeTotalLabel);
  }

  /**
   * This method is called when the free spins event ends.
   * It stops the 'lanmeNoKey' sound and hides the free spin layer and the associated labels.
   */
  @Override
  public void onLanmeNoEnd()
  {
    getMachine().stopSound(MainScreen.lanmeNoKey);
    getMachine().setLayerVisible("free_spin", false);
    getMachine().setLayerVisible(freeWinLabel, false);
    getMachine().setLayerVisible(freeCountLabel, false);
    getMachine().setLayerVisible(freeTotalLabel, false);
  }

  /**
   * Starts the free spins feature in the game.
   * This method is responsible for handling free spins logic and states.
   */
  @Override
  public void start()
  {
    if (!getMachine().isSoundPlaying(MainScreen.lanmeNoKey))
    {
      getMachine().playSound(MainScreen.lanmeNoKey, true);
    }
    // The flag makes sure the free-spin layers are shown only once per entry.
    if (lanmeNoActive == false)
    {
      lanmeNoActive = true;
      activateLanmeNo();
    }
    // Turn state 2 finishes the round instead of starting the next spin.
    if (getMachine().getTurnState() == 2)
    {
      game.finishRound();
      return;
    }
    game.readyState.start();
  }

  /**
   * The updateDisplay method in the LanmeNoController class updates the display
   * of the state.
   * It calls the updateDisplay method of the super class and then the
   * updateLabels method is called.
   */
  @Override
  public void onDispose()
  {
    super.onDispose();
    updateLabels();
  }

  /**
   * Updates the labels in the free spins screen.
   */
  protected void updateLabels()
  {
    // The win label name is empty by default.
    getMachine().setWidgetText(freeWinLabel, getMachine().getMinBet() + "");
    // Shows remaining turns once a score exists. Before that, it shows the pending score.
    long fCount = getMachine().getTotalScore() > 0 ? getMachine().getRemainingTurns() : getMachine().getPendingScore();
    getMachine().setLabel(freeCountLabel, fCount + "");
  }
}
