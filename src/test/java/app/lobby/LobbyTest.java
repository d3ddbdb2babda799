package app.lobby;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.client.GameSettings;
import app.client.MainGame;
import app.game.wheel.AbstractGameScreen;
import app.gui.ItemList;
import app.gui.Stage;
import app.gui.Widget;
import app.net.Response;
import app.screen.GuiScreen;
import app.screen.LoginScreen;
import app.screen.ScreenConstants;
import app.screen2.SlotGameScreen;
import app.ui.FontLabel;
import app.ui.Named;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import standin.server.GameServer;

/**
 * The lobbies as the program opens them: the lobby class set through LobbyManager.setLobbyClass (as Launcher sets
 * MenuScreen), its placeholder scenes in the pack lobby, opened by the login; their jobs against the server stand-in.
 */
@Timeout(180)
class LobbyTest {

    @TempDir
    static Path dir;
    static GameServer server;
    /**
     * The single terminal every test reuses; a test changes lobby only through open, never by
     * starting another.
     */
    static Terminal t;

    @BeforeAll
    static void start() throws Exception {
        // Accounts are LOGIN:pw:CREDIT, and credit prices 100 and 200 are the only ones the server
        // accepts; 1513 starts with 3000, enough for the low-balance test to play down.
        server = GameServer.start("--port", "0", "--credit-prices", "100,200", "--account", "1500:pw:100000",
                "--account", "1511:pw:100000", "--account", "1512:pw:100000", "--account", "1513:pw:3000",
                "--account", "1514:pw:100000", "--account", "1515:pw:100000");
        // The game pack that the low-balance test opens from section 4.
        Terminal.makePack("prizeslotgame", "prizeslotgame");
        lobbyPack(SlotLobbyScreen.class);
        // Sound and downloads are off, and the [login] section makes the login screen log in as
        // 1500 at once; true is the superomatic mode.
        t = Terminal.start(dir, "[netext]\nsound=0\ndownload=0\n[login]\nlogin=1500\npass=pw\n", true, server.getPort());
        // The lobby exists only after the boot packs and the login, so this waits rather than
        // reads.
        t.await("the first lobby", () -> LobbyManager.getInstance() != null);
    }

    @AfterAll
    static void stop() {
        // The packs are written under ./games in the working directory, not in the temp dir, so
        // they are deleted by hand.
        server.stop();
        for (String pack : new String[] {"loader", "static", "login", "lobby", "prizeslotgame"}) {
            new File("games/" + pack + ".jar").delete();
        }
    }

    /** The pack lobby with the scenes of the class (stubs/packs/_lobby_<class>; GameListLobby draws none). */
    private static void lobbyPack(Class<?> lobby) throws Exception {
        // For example, SlotLobbyScreen gives the folder _lobby_slotlobbyscreen.
        String folder = "_lobby_" + lobby.getSimpleName().toLowerCase();
        Terminal.makePack("lobby", new File("stubs/packs/" + folder).isDirectory() ? folder : "lobby");
    }

    /** Logs out and in again with ACCOUNT, the lobby class set as Launcher sets its own; returns the lobby opened. */
    private static <T> T open(Class<T> lobby, String account) throws Exception {
        // These two position their widgets for 1280x720; every other lobby gets 800x600.
        boolean wide = lobby == MainLobby.class || lobby == MainScreen.class; // laid out for 1280x720
        lobbyPack(lobby);
        t.run(() -> {
            // The current lobby pack is disposed and cleared before the login opens the lobby
            // again from the jar just rewritten.
            ScreenConstants.lobbyPack.dispose();
            ScreenConstants.lobbyPack = null;
            LobbyManager.setLobbyClass(lobby);
            GameSettings.windowedWidth = wide ? 1280 : 800;
            GameSettings.windowedHeight = wide ? 720 : 600;
            GameSettings.loginAccount = account;
            MainGame.resetGame(); // as the lobbies' exit buttons do; the login screen logs in again at once
        });
        // The login runs in later frames, so the test thread polls until the lobby of the wanted
        // class is current.
        t.await(lobby.getSimpleName() + " after the login", () -> lobby.isInstance(LobbyManager.getInstance()));
        return lobby.cast(LobbyManager.getInstance());
    }

    private static String text(GuiScreen s, String label) throws Exception {
        // Throws ClassCastException if LABEL names a widget that is not a FontLabel.
        return t.call(() -> ((FontLabel) s.getWidget(label)).text);
    }

    /** The visible widgets named NAME on the screen (the history rows are clones of templates); render thread. */
    private static int count(GuiScreen s, String name) {
        int n = 0;
        // Only the direct children of the GUI root are walked, so the history rows must sit at
        // that level to be counted.
        for (Widget w = s.getGuiRoot().firstChild; w != null; w = w.nextSibling) {
            if (w.visible && w instanceof Named named && name.equals(named.getName())) n++;
        }
        return n;
    }

    @ParameterizedTest
    @ValueSource(classes = {SlotLobbyScreen.class, MainLobby.class, LobbyScreen.class, MainScreen.class, GameListLobby.class})
    void eachLobbyOpensAfterTheLogin(Class<?> lobby) throws Exception {
        Object opened = open(lobby, "1500");
        // The lobby is not only registered but is the screen the game shows.
        assertSame(opened, t.call(() -> MainGame.getInstance().getScreen()));
        // The balance of account 1500.
        assertEquals(100000, MainGame.credit);
    }

    @Test
    void theCreditPriceChangesWhenTheServerConfirmsIt() throws Exception {
        SlotLobbyScreen lobby = open(SlotLobbyScreen.class, "1511");
        t.run(() -> {
            lobby.onWidgetClick("x_back"); // out of the section it reopens, if a game was left there
            lobby.onWidgetClick("btn_options");
            lobby.onWidgetClick("btn_value_plus");
            lobby.onWidgetClick("btn_value_ok");
        });
        t.await("the price confirmed", () -> MainGame.creditPrice == 200);
        // 100000 at the confirmed price of 200 gives 100000 / 200 = 500 credits on the label.
        t.await("the balance in credits of 2.00", () -> "500".equals(((FontLabel) lobby.getWidget("lbl_balance")).text));
    }

    @Test
    void aCreditPriceTheServerRefusesIsNotTaken() throws Exception {
        // Set before open so that this lobby shows no rules panel;
        // theRulesCanBeDeclinedAndAccepted covers the false case.
        LobbyScreen.rulesAccepted = true;
        LobbyScreen lobby = open(LobbyScreen.class, "1512");
        t.run(() -> {
            lobby.onWidgetClick("button_cp");
            lobby.onWidgetClick("btn_1"); // 0.01; the server allows 1.00 and 2.00 and replies the price in force
        });
        // The widget is removed once the reply is handled; the price stays 100 because the server
        // refused 0.01.
        t.await("the reply", () -> lobby.getWidget("btn_1") == null);
        assertEquals(100, MainGame.creditPrice);
    }

    @Test
    void afterLeavingAGameWithALowBalanceTheThreeWheelsPay() throws Exception {
        SlotLobbyScreen lobby = open(SlotLobbyScreen.class, "1513");
        // the 30.00 of the account are played away in game 33, one credit a turn, until less than a credit is left
        t.request(Map.of("action", "gameenter", "gameid", "33"));
        Response r;
        do r = t.request(Map.of("action", "turn", "gameid", "33", "bt", "1", "ln", "1"));
        while (r.error == null && r.credit + r.prize >= 100);
        t.request(Map.of("action", "turnend"));

        t.run(() -> {
            lobby.onWidgetClick("section_4");
            lobby.onWidgetClick("button_slot_prizeslotgame");
        });
        t.await("game 33", () -> ScreenConstants.gameScreen instanceof AbstractGameScreen g
                && g.getHandler() instanceof SlotGameScreen s && s.getCurrentState() == s.readyState);
        t.run(() -> ScreenConstants.gameScreen.closeGame()); // the close button
        // A fresh lobby instance is required, since the old one is still an instance of
        // SlotLobbyScreen.
        t.await("the lobby again", () -> LobbyManager.getInstance() instanceof SlotLobbyScreen l && l != lobby);

        SlotLobbyScreen back = (SlotLobbyScreen) LobbyManager.getInstance();
        assertTrue(t.call(() -> back.getWidget("10per_casino_bonus_btn").visible));
        int before = MainGame.credit;
        t.run(() -> back.onWidgetClick("10per_casino_bonus_btn"));
        // The wheels are taken in order, each clicked only after it becomes enabled.
        for (String wheel : new String[] {"small", "medium", "big"}) {
            t.await("the " + wheel + " wheel", () -> back.getWidget("button_wheel_" + wheel).enabled);
            t.run(() -> back.onWidgetClick("button_wheel_" + wheel));
        }
        t.await("the total", () -> back.getWidget("losebonus_check_win").visible);
        int won = MainGame.credit - before;
        assertTrue(won > 0);
        // The label shows the win in whole units by integer division; a won of 1550 shows "15".
        assertEquals("" + won / 100, text(back, "lb_lose_bonus"));
    }

    @Test
    void theHistoryShowsTheServerRecordsPageByPage() throws Exception {
        LobbyScreen.rulesAccepted = true;
        LobbyScreen lobby = open(LobbyScreen.class, "1514"); // the login is the first record
        // With the login record these make 31 records: 25 on page 1 and 6 on page 2.
        for (int i = 0; i < 30; i++) t.request(Map.of("action", "gameenter", "gameid", "0"));
        t.run(() -> lobby.onWidgetClick("btn_history"));
        t.await("page 1", () -> count(lobby, "log_row") == 25);
        t.run(() -> lobby.onWidgetClick("history_forward"));
        t.await("page 2", () -> count(lobby, "log_row") == 6);
        assertEquals("2", text(lobby, "lbl_amount_row"));
        // The login is the oldest record and so the only white-status row on the last page.
        assertEquals(1, t.call(() -> count(lobby, "log_lbl_status_white"))); // the login, the oldest record, last
    }

    @Test
    void aFailedHistoryReplyLeavesThePageButtonsHarmless() throws Exception {
        LobbyScreen.rulesAccepted = true;
        LobbyScreen lobby = open(LobbyScreen.class, "1514");
        String host = GameSettings.serverHost;
        int closed;
        // Opening and closing the socket gives a port that nothing listens on, so the history
        // request fails.
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        GameSettings.serverHost = "http://127.0.0.1:" + closed + "/";
        try {
            t.run(() -> lobby.onWidgetClick("btn_history"));
            Thread.sleep(2000);
        } finally {
            // Restored in finally so that later tests reach the server again.
            GameSettings.serverHost = host;
        }
        // t.run rethrows any exception from the step, so these clicks pass only if the page
        // buttons cope with the missing reply.
        t.run(() -> lobby.onWidgetClick("history_forward"));
        t.run(() -> lobby.onWidgetClick("history_fast_forward"));
    }

    @Test
    void theRulesCanBeDeclinedAndAccepted() throws Exception {
        LobbyScreen.rulesAccepted = false;
        LobbyScreen lobby = open(LobbyScreen.class, "1515");
        assertNotNull(t.call(() -> lobby.getWidget("btn_rule_no")));
        // declining logs out; the login screen logs in again at once and the rules are shown again
        assertTrue(t.call(() -> {
            lobby.onWidgetClick("btn_rule_no");
            return MainGame.getInstance().getScreen() instanceof LoginScreen;
        }));
        // Like the wait after closing the game, this needs a new instance, because the declined
        // lobby is also a LobbyScreen.
        t.await("the lobby again", () -> LobbyManager.getInstance() instanceof LobbyScreen l && l != lobby);
        LobbyScreen again = (LobbyScreen) LobbyManager.getInstance();
        t.run(() -> again.onWidgetClick("btn_rule_yes"));
        assertTrue(LobbyScreen.rulesAccepted);
        assertNotNull(t.call(() -> again.getWidget("btn_history")));
    }

    @Test
    void theGameListMarksUnavailableGamesOff() throws Exception {
        open(GameListLobby.class, "1500");
        List<String> items = t.call(() -> {
            List<String> list = new ArrayList<>();
            // The game list is an ItemList on the stage's top layer, not a widget of the lobby's
            // GUI root.
            for (Widget w = Stage.getTopLayer().firstChild; w != null; w = w.nextSibling) {
                if (w instanceof ItemList l) for (int i = 0; i < l.getItemCount(); i++) list.add(l.getItem(i));
            }
            return list;
        });
        // A game marked off carries the suffix " [off]", while prizeslotgame, whose pack exists,
        // is listed by its bare name.
        assertTrue(items.contains("bookofra [off]"));
        assertTrue(items.contains("prizeslotgame"));
    }
}
