package app.slots.main;

import app.client.MainGame;
import app.core.util.ButtonIds;
import app.screen2.SlotGameScreen;

import java.util.HashMap;
import java.util.Map;

public class HelpPager
{
  /**
   * These names are static and shared by every pager. Each construction resets them through
   * initNames.
   */
  private static String backButton = "button_back";
  private static String nextButton = "button_next";
  protected static String backSound;
  protected static String nextSound;
  protected static String blankName;
  protected final SlotGame board;
  protected final MainScreen screen;
  protected int pageCount;
  protected int page;
  protected boolean useHelpKeys;
  protected Map<Integer, String> savedButtons = new HashMap<Integer, String>();

  public HelpPager(SlotGame machine, MainScreen screen)
  {
    this.board = machine;
    this.screen = screen;
    initNames();
  }

  /**
   * This method sets the initial names for the NEXT and BACK buttons, their sounds and the blank sound.
   * <p>
   * Example usage:
   * initNames();
   */
  protected void initNames()
  {
    nextButton = "button_next";
    backButton = "button_back";
    nextSound = "button";
    backSound = "button";
    blankName = "";
  }

  /**
   * Opens the HelpPager and performs the necessary setup.
   * It stops the sequencer and enters help mode.
   * It then checks the current state of the game and sets the useHelpKeys flag accordingly.
   * It saves the current button mappings for NEXT, NEXT2, BACK, and BACK2 keys.
   * Sets the initial page count and current page.
   * Shows the first page, hides unused buttons, updates the balance label, and plays the blank sound.
   */
  public void open()
  {
    if (board.getGame() instanceof SlotGameScreen)
    {
      ((SlotGameScreen) board.getGame()).stopSequencer();
    }
    board.enterHelpMode();
    // With no "INFO" button, pages are the screens "HELP1", "HELP2" and so on. Otherwise they are
    // the layers "info1", "info2" and so on.
    useHelpKeys = board.findButton("INFO") == null;
    // put returns the previous mapping, or null if there was none. That value is kept so close()
    // can restore it.
    savedButtons.put(ButtonIds.NEXT, board.getKeyMap().put(ButtonIds.NEXT, nextButton));
    savedButtons.put(ButtonIds.NEXT2, board.getKeyMap().put(ButtonIds.NEXT2, nextButton));
    savedButtons.put(ButtonIds.BACK, board.getKeyMap().put(ButtonIds.BACK, backButton));
    savedButtons.put(ButtonIds.BACK2, board.getKeyMap().put(ButtonIds.BACK2, backButton));
    // Must run after useHelpKeys is set, because the page lookup depends on it.
    pageCount = countPages();
    page = 1;
    showPage(1);
    board.playSound(blankName, true);
  }

  /**
   * Displays a specific page of help information.
   * <p>
   * If the "useHelpKeys" flag is true, it sets the specified screen page to visible.
   * Otherwise, it sets the visibility of each page based on the given page number.
   * <p>
   * Additionally, it hides certain buttons and updates the balance label with the FPS counter value.
   *
   * @param n The page number to display.
   * @see SlotGameScreen#buttonCollectName
   * @see SlotGameScreen#buttonUnusedName
   * @see SlotGameScreen#balanceLabelName
   */
  protected void showPage(int n)
  {
    if (useHelpKeys)
    {
      board.setScreenVisible("HELP" + n, true);
    }
    else
    {
      // In layer mode, every other info layer is hidden. In screen mode, only the target screen is
      // switched on.
      for (int i = 1; i <= pageCount; i++)
      {
        board.setLayerVisible("info" + i, i == n);
      }
    }
    board.hideButton(SlotGameScreen.buttonCollectName);
    board.hideButton(SlotGameScreen.buttonUnusedName);
    // Integer division shows whole credits only.
    board.setLabel(SlotGameScreen.balanceLabelName, MainGame.credit / MainGame.creditPrice + "");
  }

  /**
   * Closes the help page.
   */
  public void close()
  {
    board.stopSound(blankName);
    for (final Integer s : savedButtons.keySet())
    {
      // A key that had no mapping before is put back with a null value.
      board.getKeyMap().put(s, savedButtons.get(s));
    }
    board.exitHelpMode();
    // Clearing this sends MainScreen messages back to normal handling.
    screen.helpController = null;
  }

  /**
   * Handle the button press event for a given button tag.
   *
   * @param tag The tag of the button that was pressed.
   */
  public void onButton(String tag)
  {
    if (backButton.equalsIgnoreCase(tag))
    {
      board.playSound(backSound);
      close();
      return;
    }
    if (nextButton.equalsIgnoreCase(tag))
    {
      board.playSound(nextSound);
      page = page + 1;
      // Wraps from the last page to page 1. With 0 pages, page 1 is still shown.
      if (page > pageCount)
      {
        page = 1;
      }
      showPage(page);
    }
  }

  /**
   * Counts the number of pages in the helpbook.
   *
   * @return the number of pages
   */
  protected int countPages()
  {
    // Counts consecutive pages from 1, so a gap in the numbering ends the count. Returns 0 when
    // page 1 is absent.
    int i = 1;
    if (useHelpKeys)
    {
      for (; board.findButton("HELP" + i) != null; i++)
      {
      }
    }
    else
    {
      // In layer mode, counting also makes the INFO screen visible as a side effect.
      board.setScreenVisible("INFO", true);
      for (; board.getWidget("info" + i) != null; i++)
      {
      }
    }
    return i - 1;
  }
}
