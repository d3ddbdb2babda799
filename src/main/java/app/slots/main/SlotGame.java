package app.slots.main;

import app.audio.AssetPack;
import app.game.wheel.AbstractGameScreen;
import app.screen2.ScreenFactory;
import app.screen2.SlotGameScreen;

import java.util.ArrayList;
import java.util.List;

public class SlotGame extends AbstractGameScreen
{
  @Override
  public void enter(AssetPack assets, int sharedKey)
  {
    super.enter(assets, sharedKey);
    viewFactory = new ScreenFactory(this)
    {
      @Override
      public SlotGameScreen createGameState()
      {
        return createScreen();
      }
    };
  }


  /**
   * Creates a new instance of MainScreen.
   *
   * @return the newly created MainScreen instance
   */
  protected SlotGameScreen createScreen()
  {
    return new MainScreen(this);
  }

  /**
   * Returns the name of the configuration.
   *
   * @return The name of the configuration.
   */
  @Override
  public String getSymbolStrip()
  {
    return config.getName();
  }

  /**
   * Returns the symbol count of the game configuration.
   *
   * @return the symbol count
   */
  @Override
  public int getWildId()
  {
    return config.getSymbolCount();
  }

  /**
   * Returns the number of rows in the game configuration.
   *
   * @return The number of rows in the game configuration.
   */
  @Override
  public int getWildMultiplier()
  {
    return config.rows;
  }

  /**
   * Returns the number of reels in the game configuration.
   *
   * @return The number of reels in the game configuration.
   */
  @Override
  public int getScatterSymbol()
  {
    return config.getReelCount();
  }

  /**
   * Returns the number of columns for the SlotGame.
   *
   * @return the number of columns for the SlotGame
   */
  @Override
  public int getFeatureMinCount()
  {
    return config.columns;
  }

  /**
   * Returns the number of lines in the game.
   *
   * @return the number of lines in the game
   */
  @Override
  public int getFeaturePay()
  {
    return config.lines;
  }

  /**
   * Returns the number of wild cells on the wheel grid.
   *
   * @return the number of wild cells
   */
  @Override
  public int getMinBet()
  {
    return config.wildCount;
  }

  /**
   * Determines whether the layout is legacy or not.
   *
   * @return false as the layout is not legacy
   */
  @Override
  public boolean isFeatureBlocked()
  {
    return false;
  }


  @Override
  public void initScreen()
  {
    //do nothing
  }


  /**
   * Returns whether the slot game supports multiple lines.
   *
   * @return true if the slot game supports multiple lines, false otherwise.
   */
  @Override
  public boolean needsConfig()
  {
    return true;
  }

  /**
   * Initializes the turn indices for the slot game.
   * This method creates a new ArrayList and adds the initial value 0 to it.
   * It then iterates through the range of the maximum bet value, increasing the current value based on certain conditions.
   * If the current value is greater than or equal to 100, the value is incremented by 10.
   * If the current value is greater than or equal to 50, the value is incremented by 5.
   * Otherwise, the value is incremented by 1.
   * After each iteration, the current value is added to the list.
   * Finally, the method initializes the validLevels array with the size of the list and populates it with the values from the list.
   * The maximum bet value is obtained by calling the getMaxBet() method.
   */
  @Override
  public void initTurnIndices()
  {
    final List<Integer> levels = new ArrayList<Integer>();
    int next = 0;
    levels.add(next);
    while (next < getMaxBet())
    {
      if (next >= 100)
      {
        next += 10;
      }
      else if (next >= 50)
      {
        next += 5;
      }
      else
      {
        next++;
      }
      levels.add(next);
    }

    validLevels = new int[levels.size()];
    for (int i = 0; i < validLevels.length; i++)
    {
      validLevels[i] = levels.get(i);
    }
  }

  /**
   * Returns the maximum bet value.
   *
   * @return The maximum bet value.
   */
  @Override
  public int getMaxBet()
  {
    return 200;
  }

  /**
   * Plays the sound of the selected line and sets the betLines of the game.
   *
   * @param betLines The betLines to set.
   */
  @Override
  public void setBetLines(final int betLines)
  {
    playSound(MainScreen.pageButtons[betLines - 1]);
    super.setBetLines(betLines);
  }
}
