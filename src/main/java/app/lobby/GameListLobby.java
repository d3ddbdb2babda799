/*
 * A screen that lists every registered game by name in alphabetical order and opens the chosen
 * game through LobbyManager as soon as the selection changes. All setup happens in isAltDown,
 * which LobbyManager.openLobby calls after making this screen current; entries whose game is
 * unavailable get an " [off]" suffix.
 */
package app.lobby;

import app.client.GameDef;
import app.client.GameRegistry;
import app.client.GameSettings;
import app.core.util.Point;
import app.gui.ItemList;
import app.gui.Stage;
import app.screen.FpsScreen;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class GameListLobby extends FpsScreen implements LobbyCallbacks
{
  private ItemList menu;

  @Override
  public void onShow()
  {

  }

  @Override
  public void hasScroll()
  {

  }

  @Override
  public void isAltDown()
  {
    Stage.createStage(0, Point.DEFAULT, true, GameSettings.windowedWidth, GameSettings.windowedHeight, GameSettings.windowedWidth, GameSettings.windowedHeight, null, null);
    menu = new ItemList(Stage.getTopLayer())
    {
      @Override
      public void onSelectionChanged()
      {
        // The displayed label, suffix included, is passed straight to LobbyManager.open, which
        // lower-cases it before looking up the game.
        LobbyManager.open(getItem(getSelectedIndex()), null);
      }
    };
    menu.setSize(240, 550);
    menu.setPosition(10, 10);
    List<String> gamesList = new LinkedList<>();
    {
      gamesList.addAll(GameRegistry.gamesByName.keySet());
      // Sorting fixes the order regardless of how the registry map iterates its keys.
      Collections.sort(gamesList);
    }
    for (String gk : gamesList)
    {
      GameDef def = GameRegistry.getGameByName(gk);
      menu.add(gk+(def.isUnavailable() ? " [off]" : ""));
    }
  }

  @Override
  public void isControlDown()
  {

  }
}
