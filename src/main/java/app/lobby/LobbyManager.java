/*
 * Holds one shared lobby screen, created by reflection from a configurable class that defaults to
 * SlotLobbyScreen, and routes the player between that lobby and individual games. openLobby shows
 * the lobby when canOpen allows it and otherwise hands off to ScreenConstants.startLobby. launch
 * checks the game definition and its asset pack, may release the lobby pack and drop the instance,
 * then starts the game. close notifies the instance through isControlDown and clears it.
 */
package app.lobby;

import app.audio.AssetPack;
import app.client.GameDef;
import app.client.GameRegistry;
import app.client.GameSettings;
import app.client.MainGame;
import app.core.util.SymbolIds;
import app.game.wheel.Callback;
import app.net.Response;
import app.screen.FpsScreen;
import app.screen.LoginManager;
import app.screen.ScreenConstants;

public class LobbyManager
{
  private static LobbyCallbacks instance;
  private static Class<?> lobbyClass;
  
  public static String pendingGame;
  public static Response lastResult;
  
  static
  {
    lobbyClass = SlotLobbyScreen.class;
  }
  
  public static LobbyCallbacks getInstance()
  {
    return instance;
  }
  
  public static void close()
  {
    if (instance != null)
    {
      instance.isControlDown();
      instance = null;
    }
  }
  
  public static void openLobby()
  {
    if (canOpen())
    {
      MainGame.disposeScreen();
      try
      {
        // An existing instance is reused; the class needs a public no-argument constructor, and
        // any failure is rethrown as a RuntimeException.
        if (instance == null) instance = (LobbyCallbacks) lobbyClass.newInstance();
        lastResult = null;
        MainGame.getInstance().setScreen((FpsScreen) instance);
        // Called only after the screen is set, so the lobby builds its content while current.
        instance.isAltDown();
      }
      catch (Exception e)
      {
        e.printStackTrace();
        throw new RuntimeException("failed create lobby instance "+e.getMessage());
      }
    }
    else ScreenConstants.startLobby();
  }
  
  public static boolean canOpen()
  {
    // True when there is no pending game or the lobby pack is already loaded.
    return SymbolIds.isEmpty(pendingGame) || ScreenConstants.lobbyPack != null;
  }
  
  public static void open(String game, Response initialResp)
  {
    launch(game, initialResp, null);
  }
  
  public static void launch(String game, Response initialResp, Callback completeListener)
  {
    game = game.toLowerCase();
    GameDef def = GameRegistry.getGameByName(game);
    if (def == null)
    {
      LoginManager.showError("game def not found for: "+game);
      return;
    }
    String packName = def.packName;
    // The missing-pack error applies only when downloads are disabled.
    if (!GameSettings.downloadEnabled && !AssetPack.exists(packName))
    {
      LoginManager.showError("pack ["+packName+"] for game ["+game+"] does not exist!");
      return;
    }

    // release the shared lobby stage if the game requires it
    if (def.lobbyUnload && ScreenConstants.lobbyPack != null)
    {
      ScreenConstants.lobbyPack.dispose();
      ScreenConstants.lobbyPack = null;
      // Clearing the instance makes the next openLobby construct a fresh lobby.
      LobbyManager.instance = null;
    }
    ScreenConstants.startGame(game, packName, initialResp, completeListener);
  }

  public static void setLobbyClass(Class<?> cls)
  {
    // Takes effect only when no instance exists, after close or an unloading launch.
    lobbyClass = cls;
  }
}
