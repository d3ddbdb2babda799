/*
 * Runs the casino lobby screen: a paged grid of game buttons, a section filter, a credit-price
 * dialog and a lost-bonus wheel mini-game. refresh() rebuilds the main scene, buildPages() splits
 * eligible games into pages of COLUMNS*ROWS, and showPage() places one page's buttons. The State
 * field routes both widget clicks and server responses. sendCreditPrice() and spinWheel() set a
 * *_REQUEST state before onResponse() handles the reply. The static sectionFilter and pageIndex
 * keep the current filter and page when the lobby is created again.
 */
package app.lobby;

import app.client.BetSelector;
import app.client.GameDef;
import app.client.GameRegistry;
import app.client.GameSettings;
import app.client.MainGame;
import app.core.util.SymbolIds;
import app.game.wheel.Callback;
import app.gui.Widget;
import app.net.Network;
import app.net.Response;
import app.net.ResponseListener;
import app.screen.GuiScreen;
import app.screen.ScreenConstants;
import app.ui.AnimWidget;
import app.ui.ButtonActor;
import app.ui.SpriteActor;

import com.badlogic.cgdx.Gdx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainLobby extends GuiScreen implements ResponseListener, LobbyCallbacks
{
  /**
   * Working copy edited in the credit-price dialog. It replaces credit only after the server
   * confirms the same value.
   */
  protected BetSelector pendingCredit;
  protected BetSelector credit;

  public static final int COLUMNS = 4;
  public static final int ROWS = 3;
  /**
   * Null means all games. A section name limits the pages to GameRegistry.sectionGames for that
   * key.
   */
  public static String sectionFilter = null;
  public static int pageIndex;
  
  /**
   * Maps a page index to a fixed array of COLUMNS*ROWS games. Unused slots on the last page stay
   * null.
   */
  private final Map<Integer, GameDef[]> pages = new HashMap<Integer, GameDef[]>();
  /**
   * Clones of the btn_page template, one per page, indexed like pages.
   */
  private final List<Widget> pageButtons = new ArrayList<Widget>();
  private static String selectedGame;
  private int winTotal;
  private int wheelSize;
  /**
   * Wheel sizes (1 small, 2 medium, 3 big) already spun in this lobby visit. onResponse shows the
   * total win once it holds three entries.
   */
  private List<Integer> spunSizes = new ArrayList<>();

  private State state = State.ROOT;
  private enum State {ROOT, SECTION, INFO, LB_MSG_PRIZE, LB_WHEEL, FW_REQUEST, FW_WIN_MSG, LB_MSG_PAYLIMIT, CREDIT_PRICE, CP_REQUEST}
  
  public MainLobby()
  {
    stage = ScreenConstants.lobbyPack;
    credit = new BetSelector(MainGame.creditPrice);
    refresh();
    playSoundLooped("lobby_ambient", true);
    winTotal = 0;
    spunSizes.clear();
    
    // A result left over from the last game can open the lost-bonus scene. A free-count pay limit
    // takes priority over the low-balance prize.
    if (LobbyManager.lastResult != null)
    {
      if (LobbyManager.lastResult.freeCount > 0)
      {
        loadScene("LOSTBONUS", false);
        showWidget("losebonuspaylimit");
        showWidget("losebonuspaylimit_lb");
        showWidget("losebonuspaylimit_btn");
        setWidgetText("losebonuspaylimit_lb", ""+LobbyManager.lastResult.freeCount/MainGame.creditPrice);
        state = State.LB_MSG_PAYLIMIT;
      }
      else if (LobbyManager.lastResult.lowBalance > 0)
      {
        // The prize is a tenth of lowBalance, shown in credits. For example, lowBalance 5000 gives
        // a prize of 500, which shows as 50 when creditPrice is 10.
        int prize = LobbyManager.lastResult.lowBalance / 10;
        loadScene("LOSTBONUS", false);
        showWidget("10per_casino_bonus");
        showWidget("lb_10per_bonus");
        showWidget("10per_casino_bonus_btn");
        setWidgetText("lb_10per_bonus", ""+prize/MainGame.creditPrice);
        state = State.LB_MSG_PRIZE;
      }
    }
  }
  
  private void refresh()
  {
    // Switches to 1280x720 when fullscreen is on or the window is still 800 wide. The page-button
    // centring in buildPages assumes a width of 1280.
    if (GameSettings.fullscreen || Gdx.graphics.getWidth() == 800) Gdx.graphics.setDisplayMode(1280, 720, GameSettings.fullscreen);

    loadScene("MAIN", true);
    setWidgetText("lbl_login", GameSettings.loginAccount);
    buildPages(sectionFilter);
    showPage(pageIndex);
    Widget r = getWidget("btn_sound");
    // A checked sound button means sound is audible, so it shows the inverse of soundMuted.
    if (r instanceof ButtonActor)
    {
      ((ButtonActor) r).setChecked(!GameSettings.soundMuted);
    }
  }
  
  private void showPage(int page)
  {
    // Hides every registered game button first, so buttons from the previous page or filter don't
    // stay visible.
    for (GameDef gd : GameRegistry.gamesByName.values())
    {
      if (gd.button != null) setWidgetVisible("button_slot_"+gd.button, false);
    }
    // With no pages, the page buttons keep their previous enabled state.
    if (pages.size() == 0) return;
    
    int x = 110;
    int y = 160;

    int xstep = 270;
    int ystep = 150;
    int cnt = 0;
    int r = 0;
    GameDef[] pageGames = pages.get(page);
    for (GameDef gd : pageGames)
    {
      if (gd == null || gd.button == null) continue;
      Widget s = getWidget("button_slot_"+gd.button);
      if (s == null) continue;
      // Grid origin (110,160) with steps of 270x150. For example, the sixth entry has cnt=1 and
      // r=1 and lands at (380,310).
      s.setPosition(x+xstep*cnt, y+ystep*r);
      s.visible = true;
      if (++cnt >= COLUMNS)
      {
        cnt = 0;
        if (++r >= ROWS) break;
      }
    }
    for (Widget pb : pageButtons)
    {
      pb.enabled = true;
    }
    // The current page's button is disabled so it reads as selected. The index must be below the
    // number of page buttons built.
    pageButtons.get(page).enabled = false;
  }
  
  private void buildPages(String sectionFilter)
  {
    pages.clear();
    final String section;
    if (sectionFilter == null)
    {
      section = "all";
      final int pagesize = COLUMNS * ROWS;
      int pn = 0;
      int gn = 0;
      GameDef[] pg = new GameDef[pagesize];
      for (GameDef def : GameRegistry.gamesByName.values())
      {
        // A game is paged only if it has a button name, is available, and has a button_slot_
        // widget in the loaded scene.
        if (def.button == null || def.isUnavailable()) continue;
        Widget w = getWidget("button_slot_"+def.button);
        if (w == null) continue;
        pg[gn] = def;
        // Closes a page after twelve games. For example, 14 eligible games give a full page 0 and
        // a page 1 holding 2 games and 10 nulls.
        if (++gn >= pagesize)
        {
          gn = 0;
          pages.put(pn++, pg);
          pg = new GameDef[pagesize];
        }
      }
      if (gn > 0) pages.put(pn++, pg);
    }
    else
    {
      section = sectionFilter;
      // A filter with no entry or an empty id list leaves pages empty, so showPage only hides
      // buttons.
      int[] gameIds = GameRegistry.sectionGames.get(sectionFilter);
      if (gameIds != null && gameIds.length > 0)
      {
        final int pagesize = COLUMNS * ROWS;
        int pn = 0;
        int gn = 0;
        GameDef[] pg = new GameDef[pagesize];
        for (int gid : gameIds)
        {
          GameDef def = GameRegistry.getGameById(gid);
          if (def == null || def.button == null || def.isUnavailable()) continue;
          Widget w = getWidget("button_slot_"+def.button);
          if (w == null) continue;
          pg[gn] = def;
          if (++gn >= pagesize)
          {
            gn = 0;
            pages.put(pn++, pg);
            pg = new GameDef[pagesize];
          }
        }
        if (gn > 0) pages.put(pn++, pg);
      }
    }

    for (String sk : GameRegistry.sectionGames.keySet())
    {
      enableWidget("section_"+sk);
    }
    enableWidget("section_all");
    // All section buttons are re-enabled and then the active one is disabled, marking it as
    // current.
    disableWidget("section_"+section);
    // Old clones are disposed before new ones are made, so rebuilding pages doesn't pile up
    // buttons.
    for (Widget w : pageButtons) w.dispose();
    pageButtons.clear();
    ButtonActor btnp = (ButtonActor) getWidget("btn_page");
    final int bw = 30;
    if (btnp != null)
    {
      int cnt = pages.size();
      // Centres the row of 30-pixel buttons on a 1280 width. For example, 3 pages start at 595,
      // then 625 and 655.
      int x = (1280 - cnt * bw) / 2;
      for (int i = 0;  cnt > 0; i++, cnt--)
      {
        // The loop index is copied to a final variable so each button's callback opens its own
        // page.
        final int fi = i;
        final ButtonActor btn = btnp.clone();
        btnp.addSibling(btn);
        btn.setPosition(x, btnp.position.y);
        btn.visible = true;
        btn.enabled = true;
        btn.listener = new Callback()
        {
          @Override
          public void run()
          {
            showPage(fi);
            pageIndex = fi;
          }
        };
        pageButtons.add(btn);
        x += bw;
      }
    }
  }

  protected void openCreditPrice()
  {
    loadScene("OPTIONS", false);
    // Starts from the current price so plus and minus step from the value in use.
    pendingCredit = new BetSelector(MainGame.creditPrice);
    refreshCreditPrice();
    state = State.CREDIT_PRICE;
  }
  protected void refreshCreditPrice()
  {
    setWidgetText("credit_price", BetSelector.formatValue(pendingCredit.getValue()));
  }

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
    
  }

  @Override
  public void isControlDown()
  {
    
  }
  
  @Override
  public void update()
  {
    super.update();
    // Balance and jackpots are recomputed every frame. Credit is shown in credits and jackpot
    // amounts are divided by 100.
    setWidgetText("lbl_balance", ""+MainGame.credit/MainGame.creditPrice);
    setWidgetText("lb_creditprice", ""+ BetSelector.formatValue(credit.getValue()));
    // Jackpots 1 to 4 fill the labels lbl_jpot4 down to lbl_jpot1, in reverse order.
    setWidgetText("lbl_jpot4", ""+(MainGame.jackpot1 != null ? MainGame.jackpot1.amount/100 : 0));
    setWidgetText("lbl_jpot3", ""+(MainGame.jackpot2 != null ? MainGame.jackpot2.amount/100 : 0));
    setWidgetText("lbl_jpot2", ""+(MainGame.jackpot3 != null ? MainGame.jackpot3.amount/100 : 0));
    setWidgetText("lbl_jpot1", ""+(MainGame.jackpot4 != null ? MainGame.jackpot4.amount/100 : 0));
  }
  
  @Override
  public void onResponse(Response r)
  {
    // Responses that arrive in any state other than FW_REQUEST or CP_REQUEST are ignored.
    switch (state)
    {
      case FW_REQUEST:
        // freeCount from the server is zero-based. Adding one gives the stop texture suffix, for
        // example stop_medium_1 when freeCount is 0.
        final int wheelNum = (r.freeCount + 1);
        winTotal += r.prize;
        MainGame.credit = r.credit;
        String size = "";
        // wheelSize was set by spinWheel. Any value other than 1 to 3 leaves size empty.
        switch (wheelSize)
        {
          case 1:
            size = "small";
            break;
          case 2:
            size = "medium";
            break;
          case 3:
            size = "big";
            break;
          default:
            break;
        }
        final String finalSize = size;
        final AnimWidget wheel = getAnimWidget("wheel_" + size + "_a");
        wheel.restart();
        wheel.visible = true;
        // The spin animation plays for one second. It is then replaced by the stop frame, and only
        // wheels not yet spun are re-enabled.
        addTimer(1000, new Callback()
        {
          @Override
          public void run()
          {
            wheel.visible = false;
            Widget w = getWidget("wheel_" + finalSize);
            if (w != null && w instanceof SpriteActor)
            {
              ((SpriteActor) w).loadTexture("stop_" + finalSize + "_" + wheelNum);
            }
            state = State.LB_WHEEL;
            if (!spunSizes.contains(1))
              enableWidget("button_wheel_small");
            if (!spunSizes.contains(2))
              enableWidget("button_wheel_medium");
            if (!spunSizes.contains(3))
              enableWidget("button_wheel_big");
          }
        });

        // After the third spin, the summed winTotal is shown at 3 seconds and the lobby returns to
        // the root at 6 seconds.
        if (spunSizes.size() >= 3)
        {
          addTimer(3000, new Callback()
          {
            @Override
            public void run()
            {
              showWidget("losebonus_check_win");
              showWidget("lb_lose_bonus");
              setWidgetText("lb_lose_bonus", ""+winTotal/MainGame.creditPrice);
              showWidget("losebonus_ok");
              state = State.FW_WIN_MSG;
            }
          });
          addTimer(6000, new Callback()
          {
            @Override
            public void run()
            {
              backToRoot();
            }
          });
        }

        break;
      case CP_REQUEST:
        // The new price is adopted only if the server echoes the requested value. The balance is
        // taken from the reply either way.
        if (r.creditPrice == pendingCredit.getValue())
        {
          MainGame.creditPrice = r.creditPrice;
          credit = new BetSelector(MainGame.creditPrice);
        }
        MainGame.credit = r.credit;
        refresh();
        state = State.ROOT;
        break;
    }

  }

  @Override
  protected void onWidgetClick(String name)
  {
    String soundId = "lobby_arrow";
    // Fullscreen and sound buttons work in every state. All other clicks depend on state.
    if ("btn_fullscreen".equalsIgnoreCase(name))
    {
      MainGame.toggleFullscreen();
    }
    else if ("btn_sound".equalsIgnoreCase(name))
    {
      if (GameSettings.soundEnabled)
      {
        setSoundsMuted(!GameSettings.soundMuted);
        Widget r = getWidget(name);
        if (r instanceof ButtonActor) ((ButtonActor) r).setChecked(!GameSettings.soundMuted);
      }
    }
    else
    switch (state)
    {
      case ROOT:
        if ("button_right".equalsIgnoreCase(name))
        {
          pageIndex++;
          // Paging wraps in both directions. With 3 pages, right from page 2 goes to page 0, and
          // left from page 0 goes to page 2.
          if (pageIndex >= pages.size()) pageIndex = 0;
          showPage(pageIndex);
        }
        else if ("button_left".equalsIgnoreCase(name))
        {
          pageIndex--;
          if (pageIndex < 0) pageIndex = pages.size()-1;
          showPage(pageIndex);
        }
        else if (name.toLowerCase().startsWith("button_slot_"))
        {
          soundId = "lobby_game_select";
          // 12 is the length of "button_slot_". The rest of the name is the game's login pack.
          final String gameLogin = name.substring(12); // remove "button_slot_"
          final GameDef def = GameRegistry.getGameByLoginPack(gameLogin);
          // A button for a missing or unavailable game is treated as a fatal error.
          if (def == null || def.isUnavailable()) throw new RuntimeException("game def ["+gameLogin+"] not found");
          selectedGame = name;
          stopAllSounds();
          LobbyManager.close();
          LobbyManager.open(def.name, null);
        }
        else if (name.toLowerCase().startsWith("section_"))
        {
          soundId = "snd_button_game";
          String section = name.substring(8); // remove "section_"
          // "section_all" clears the filter. The page index resets to 0 because the new filter may
          // have fewer pages.
          if (section.equalsIgnoreCase("all")) section = null;
          sectionFilter = section;
          buildPages(section);
          pageIndex = 0;
          showPage(pageIndex);
        }
        else if ("btn_creditprice".equalsIgnoreCase(name))
        {
          openCreditPrice();
        }
        break;
      case CREDIT_PRICE:
        if (name.equalsIgnoreCase("btn_value_plus"))
        {
          pendingCredit.increase();
          refreshCreditPrice();
        }
        else if (name.equalsIgnoreCase("btn_value_minus"))
        {
          pendingCredit.decrease();
          refreshCreditPrice();
        }
        else if (name.equalsIgnoreCase("btn_value_ok"))
        {
          sendCreditPrice();
        }
        else if (name.equalsIgnoreCase("back_x"))
        {
          refresh();
          state = State.ROOT;
        }
        break;
      case LB_MSG_PAYLIMIT:
        if ("losebonuspaylimit_btn".equalsIgnoreCase(name))
        {
          refresh();
          state = State.ROOT;
        }
        break;
      case LB_MSG_PRIZE:
        if ("10per_casino_bonus_btn".equalsIgnoreCase(name))
        {
          setWidgetVisible("10per_casino_bonus", false);
          setWidgetVisible("lb_10per_bonus", false);
          setWidgetVisible("10per_casino_bonus_btn", false);
          showWidget("lostbonus_back");
          showWidget("button_wheel_small");
          showWidget("button_wheel_medium");
          showWidget("button_wheel_big");
          showWidget("wheel_big");
          showWidget("wheel_medium");
          showWidget("wheel_small");
          showWidget("back_x_lb");
          showWidget("losearrow");
          state = State.LB_WHEEL;
        }
        break;
      case LB_WHEEL:
        int wheel = -1;
        // Only one wheel name can match. back_x_lb leaves wheel at -1, so no spin is sent.
        if ("button_wheel_small".equalsIgnoreCase(name))
        {
          wheel = 1;
        }
        if ("button_wheel_medium".equalsIgnoreCase(name))
        {
          wheel = 2;
        }
        if ("button_wheel_big".equalsIgnoreCase(name))
        {
          wheel = 3;
        }
        if ("back_x_lb".equalsIgnoreCase(name))
        {
          refresh();
          state = State.ROOT;
        }

        if (wheel > 0)
        {
          // All three wheels are disabled until the response timer re-enables the unspun ones, so
          // a second spin can't be sent while one is pending.
          disableWidget("button_wheel_small");
          disableWidget("button_wheel_medium");
          disableWidget("button_wheel_big");
          spinWheel(wheel);
        }
        break;
    }
    // The default sound is lobby_arrow. Game-select and section clicks change it before it plays.
    if (!SymbolIds.isEmpty(soundId))playSound(soundId);
  }

  public void sendCreditPrice()
  {
    Map<String, String> params = new HashMap<String, String>();
    params.put("action", "credit_price");
    params.put("cp", ""+pendingCredit.getValue());
    Network.send(params);
    // CP_REQUEST makes onResponse treat the next reply as the credit-price answer.
    state = State.CP_REQUEST;
  }

  public void spinWheel(final int wheel)
  {
    if (spunSizes.contains(wheel))
    {
    }
    // The size is recorded before sending, so the response's check of three spins counts this one.
    spunSizes.add(wheel);
    wheelSize = wheel;
    Map<String, String> params = new HashMap<String, String>();
    params.put("action", "fw");
    params.put("btnid", ""+wheel);
    Network.send(params);
    state = State.FW_REQUEST;
  }

  public void backToRoot()
  {
    refresh();
    state = State.ROOT;
  }
  
  /**
   * Returns false so the base screen keeps the stage taken from ScreenConstants.lobbyPack instead
   * of disposing it.
   */
  @Override
  protected boolean shouldDisposeStage()
  {
    return false;
  }
}
