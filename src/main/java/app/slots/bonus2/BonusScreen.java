package app.slots.bonus2;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ComponentBase;
import app.game.wheel.WheelActions;
import app.game.wheel.WheelBase;
import app.screen2.SlotGameScreen;

/**
 * This class represents the bonus screen of the slot game.
 * It extends the SlotGameScreen and overrides some methods to
 * provide specific bonus game functionality.
 */
public class BonusScreen extends SlotGameScreen
{

  protected String bLinePrefix = "b_line";
  protected BonusIntro intro;

  // The button and sound names as the screens of this family set them (see LineButtonScreen).
  protected String backButtonName;
  protected String autoPlayButtonName;
  protected String spinButtonName;
  protected String betMaxButtonName;
  protected String betOneButtonName;
  protected String plusLineButtonName;
  protected String betUpButtonName;
  protected String betDownButtonName;
  protected String collectButtonName;
  protected String selectGameButtonName;
  protected String closeButtonName;
  protected String betMaxLabelName;
  protected String betLabelName;
  protected String sndSelectLineName2;

  public BonusScreen(final AbstractGameScreen game)
  {
    super(game);
    actionQueue.active = true;
  }

  /**
   * This method is overridden from the superclass 'SlotGameScreen'.
   * It is called when a child component is attached to the BonusScreen.
   * It sets the 'winPending' variable to true and calls the same method from the superclass.
   *
   * @param child The child component being attached.
   */
  @Override
  public void attachChild(ComponentBase child)
  {
    // Set before super.attachChild so the flag is already true while the superclass attaches the
    // child.
    winPending = true;
    super.attachChild(child);
  }

  /**
   * Initializes the states for the BonusScreen class.
   * <p>
   * It calls the initStates() method of the superclass, and then sets the freeGamesState to a new LanmeNoSplash instance.
   */
  @Override protected void initStates()
  {
    super.initStates();
    // Assigned after super.initStates() so this state replaces the one the superclass installed.
    freeGamesState = new LanmeNoSplash(this);
  }


  /**
   * Create a new WheelActions instance based on the given ID.
   *
   * @param id the ID of the WheelBase to be created
   * @return a new WheelActions instance
   */
  @Override
  public WheelActions createReelView(final int id)
  {
    return new WheelBase(id, getGame())
    {
      @Override
      public void setup()
      {
        // Reel timing for this screen. Spinning starts with no delay, and the stop and ready
        // delays are shorter than the ready delay chain would be.
        spinDelay = 0;
        stopDelay = 300;
        readyDelay = 500;
      }
    };
  }

  /**
   * Creates a new instance of {@link BonusIntro} for the given {@link ZenviTra}.
   *
   * @param machine the {@link ZenviTra} instance for which to create the intro
   * @return the new {@link BonusIntro} instance
   */
  public BonusIntro createIntro(ZenviTra machine)
  {
    return new BonusIntro(machine, this);
  }

  /**
   * Opens the information view.
   * Stops the sequencer and plays the sound for spinning.
   * If the game is not an instance of ZenviTra, the method returns.
   * Creates a new instance of BonusIntro and shows the intro.
   */
  @Override
  public void openInfo()
  {
    stopSequencer();
    getGame().playSound(sndSpinAltName);
    // The sound plays before the type check, so it is heard even when no intro opens.
    if (!(getGame() instanceof ZenviTra))
    {
      return;
    }
    intro = createIntro((ZenviTra) getGame());
    intro.showIntro();
  }

  /**
   * This method is responsible for updating the bonus game lines display.
   * It loops through the total number of bonus game lines and sets the corresponding label
   * and layer visibility based on the current betLines.
   */
  @Override
  public void updateLines()
  {
    super.updateLines();
    // The bound is inclusive, so getLineTotal() + 1 labels are written, from "b_line0" to
    // "b_lineN". Label i is visible while i <= betLines, which keeps "b_line0" visible for any
    // non-negative bet line count.
    for (int i = 0; i <= getGame().getLineTotal(); i++)
    {
      getGame().setLabel(bLinePrefix + i, getGame().getBetAmount() + "");
      getGame().setLayerVisible(bLinePrefix + i, i <= getGame().getBetLines());
    }
  }

  @Override
  public void initButtonNames()
  {
    super.initButtonNames();
    // An empty name here means this screen has no auto-start check button.
    checkAutoStartName = "";
  }

  @Override
  public void initSoundNames()
  {
    super.initSoundNames();
    sndWinName = "snd_bwin";
  }

  @Override protected boolean canSkipAnimation()
  {
    // Each query advances the free-spin step, which starts the splash. It always answers false, so
    // the animation is never skipped.
    freeGamesState.onLanmeNoStep();
    return false;
  }

  /**
   * Handles the message received from the game screen.
   *
   * @param msg the message received
   */
  @Override
  public void handleMessage(final String msg)
  {
    // Once an intro exists, every message goes to it and none reach the superclass.
    if (intro != null)
    {
      intro.onButton(msg);
      return;
    }
    super.handleMessage(msg);
  }
}
