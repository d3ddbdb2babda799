package app.slots.bonus2;

import app.audio.AssetPack;
import app.client.MainGame;
import app.core.util.Point;
import app.core.util.SymbolIds;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.WheelRowStore;
import app.screen2.ScreenFactory;
import app.screen2.SlotGameScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * ZenviTra class represents a bonus game in the slot machine.
 * It extends the AbstractGameScreen class and provides implementation-specific
 * functionalities.
 * This class handles the bonus game logic such as determining the payout for
 * the bonus game, checking for winning combinations, and managing bonus game
 * start.
 * It also sets up turn indices, determines if the game supports multi-line
 * betting, and retrieves important game configuration information such as the
 * number of reels, columns, lines, symbols, and rows.
 */
public class ZenviTra extends AbstractGameScreen
{
  @Override
  public void enter(final AssetPack assets, final int screen)
  {
    super.enter(assets, screen);
    // Set after super.enter so this factory, which builds BonusScreen, replaces any factory set
    // there.
    viewFactory = new ScreenFactory(this)
    {
      @Override
      public SlotGameScreen createGameState()
      {
        return new BonusScreen(ZenviTra.this);
      }
    };
  }

  /**
   * Initializes the turn indices for the slot game.
   * <p>
   * This method sets up the valid turn values for the game, starting from 0 up to 250.
   * The increments between the valid turn values vary, with smaller increments for lower values and larger increments for higher values.
   */
  @Override
  public void initTurnIndices()
  {
    // The size must match the three loops: 50 values (0..49), 10 values (50..95, step 5) and 16
    // values (100..250, step 10) make 76. Changing a step or bound without resizing the array
    // throws ArrayIndexOutOfBoundsException.
    validLevels = new int[76];
    int next = 0;

    int i = 0;
    while (next < 50)
    {
      validLevels[i++] = next++;
    }
    next = 50;
    while (next < 100)
    {
      validLevels[i++] = next;
      next += 5;
    }
    next = 100;
    while (next <= 250)
    {
      validLevels[i++] = next;
      next += 10;
    }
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
   * Returns the name of the configuration.
   *
   * @return the name of the configuration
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
   * @return the number of reels
   */
  @Override
  public int getScatterSymbol()
  {
    return config.getReelCount();
  }

  /**
   * Returns the number of columns for the bonus game.
   *
   * @return the number of columns
   */
  @Override
  public int getFeatureMinCount()
  {
    return config.columns;
  }

  /**
   * Returns the line count of the game configuration.
   *
   * @return the line count
   */
  @Override
  public int getFeaturePay()
  {
    return config.lines;
  }

  /**
   * Returns the number of wildcards in the current configuration.
   *
   * @return The number of wildcards.
   */
  @Override
  public int getMinBet()
  {
    return config.wildCount;
  }

  /**
   * Clears the board state.
   */
  @Override
  public void initScreen()
  {
    // do nothing
  }

  /**
   * Determines if the layout is legacy.
   *
   * @return true if the layout is legacy, false otherwise.
   */
  @Override
  public boolean isFeatureBlocked()
  {
    return true;
  }

  /**
   * Method to get the bonus payout for the bonus game.
   *
   * @return The bonus payout based on the result cells.
   */
  @Override
  public int getWildSymbol()
  {
    int internalStack = 0;
    int sum = 0;
    final int[] c = getResultCells();
    int idx = 1;
    // A null or single-entry array pays 0. Otherwise c[0] gives how many entries after it are
    // summed. If c[0] exceeds c.length - 1, the read goes out of bounds.
    if (c != null && c.length > 1)
    {
      for (int i = c[0]; i > 0; i--)
      {
        sum = sum + c[idx++];
      }
    }
    // For example, c = {3, 2, 5, 1} sums to 8, and the result is 8 * creditPrice * total bet.
    internalStack = sum * MainGame.creditPrice * getTotalBet();
    return internalStack;
  }

  /**
   * Marks the winning cells in the bonus game.
   * It checks each bet line for a run of at least three bonus symbols and adds the matching cells to the scorer.
   */
  @Override
  public void markWinningCells()
  {
    final int bonus = SymbolIds.WILD;
    int winningLine = -1;
    for (int lineIndex = 0; lineIndex < getBetLines(); lineIndex++)
    {

      // Only the first bet line with a run of three or more is used. Later lines are not checked.
      if (Math.max(countSymbolRun(getBoardCode(), bonus, lineIndex), countSymbolRun(getBoardCode(), bonus, lineIndex)) >= 3)
      {
        winningLine = lineIndex;
        break;
      }
    }
    if (winningLine >= 0)
    {
      final List<WheelRowStore.SymbolPosition> cells = new ArrayList<WheelRowStore.SymbolPosition>();
      // The line mask gives the row for each reel, so each cell is stored as (reel, row).
      final int[] line = (int[]) getLineMasks().get(winningLine);
      for (int cellIndex = 0; cellIndex < getNumberOfReels(); cellIndex++)
      {
        // Every bonus symbol on the winning line is marked, not only those in the run.
        if (getCellSymbol(getBoardCode(), winningLine, cellIndex) == bonus)
        {
          cells.add(new WheelRowStore.SymbolPosition(cellIndex, line[cellIndex]));
        }
      }
      scorer.putBonus(cells, bonus, getBonusPayout());
    }
  }

  /**
   * Returns true if the slot game is set to autoplay, false otherwise.
   *
   * @return true if the slot game is set to autoplay, false otherwise.
   */
  @Override
  public boolean isAutoplay()
  {
    return true;
  }

  /**
   * This method is called when the bonus game starts.
   * It starts the scene of the bonus game picker.
   */
  @Override
  public void onBonusStart()
  {
    startScene(new BonusPicker(this));
  }

  /**
   * Returns the maximum bet amount that can be placed in the bonus game.
   *
   * @return the maximum bet amount
   */
  @Override
  public int getMaxBet()
  {
    // Matches the highest value in validLevels.
    return 250;
  }

  /**
   * Returns the offset as a Point object.
   *
   * @return The offset as a Point object.
   */
  @Override
  protected Point getCropOrigin()
  {
    return new Point(0, 70);
  }

  /**
   * Retrieves the size of the bonus board.
   *
   * @return A Point object representing the size of the bonus board.
   */
  @Override
  protected Point getCropSize()
  {
    return new Point(800, 530);
  }

  public int getBonusPayout()
  {
    return getWildSymbol();
  }
}
