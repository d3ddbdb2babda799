/*
 * Plays European roulette through the real engine loop against a local GameServer that awards a
 * jackpot on every second turn. BeforeAll configures GameSettings and GameRegistry, starts the
 * LWJGL application around a Terminal.Bare and logs in. It then starts JackpotPoller and loads the
 * static and table packs before it builds the table. Every step that touches the table or its
 * screens runs through t.call on the engine thread, and settled() polls that way until the table
 * takes bets again or shows a jackpot win. The table, the server and its turn count are shared by
 * both tests.
 */
package app.roulette.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.audio.AssetPack;
import app.board.layout.EuroRouletteWheel;
import app.client.GameRegistry;
import app.client.GameSettings;
import app.client.MainGame;
import app.lobby.Terminal;
import app.core.util.Point;
import app.gui.Label;
import app.gui.Widget;
import app.net.JackpotPoller;
import app.screen2.JackpotWinState;

import com.badlogic.cgdx.backends.lwjgl.LwjglApplication;
import com.badlogic.cgdx.backends.lwjgl.LwjglApplicationConfiguration;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.packs.PackMaker;
import standin.server.GameServer;

/**
 * European roulette (10001) as the program plays it: EuroRouletteWheel made by AssetPack.createComponent with its
 * pack and the static pack, on the engine's loop, against the server stand-in (a jackpot every second turn).
 */
class RouletteRoundTest {

    /**
     * Shared for the whole class; it holds the options.ini that parseArgs reads.
     */
    @TempDir
    static Path dir;
    /**
     * Serves both tests; its jackpot timing counts every turn made in this class.
     */
    static GameServer server;
    static Terminal.Bare t;
    static RouletteTable table;

    /**
     * Packs the stub directory into games/<name>.jar and marks it for deletion at exit, then loads
     * it.
     */
    private static AssetPack load(String name) throws Exception {
        File jar = new File("games/" + name + ".jar");
        jar.deleteOnExit();
        PackMaker.makePack(new File("stubs/packs/" + name), jar);
        AssetPack pack = AssetPack.getPack(name);
        // startLoading runs on the engine thread, then update is polled there every 20 ms until it
        // reports the load done.
        t.call(() -> {
            pack.startLoading();
            return null;
        });
        while (!t.call(pack::update)) Thread.sleep(20);
        return pack;
    }

    @BeforeAll
    static void open() throws Exception {
        server = GameServer.start("--port", "0", "--account", "1001:pw:100000", "--jackpot-every", "2");
        Path ini = dir.resolve("options.ini");
        // Sound is turned off in the ini, and audio is disabled again for LWJGL below, so the test
        // needs no audio device.
        Files.writeString(ini, "[netext]\nsound=0\n");
        GameSettings.parseArgs(new String[] {"-ini", ini.toString()});
        GameSettings.serverHost = "http://127.0.0.1:" + server.getPort() + "/";
        GameSettings.verbose = false;
        GameRegistry.overridesPath = "config/superomatic.json";
        // The overrides path must be set before loadAll reads it.
        GameRegistry.loadAll();
        LwjglApplicationConfiguration.disableAudio = true;
        t = new Terminal.Bare();
        // This starts the render loop that runs t, which every later t.call depends on.
        new LwjglApplication(t, new LwjglApplicationConfiguration());

        // The login comes before the jackpot poller and the pack loads, which run as account 1001.
        t.login(server, "1001");
        JackpotPoller.start();

        AssetPack staticPack = load("static");
        AssetPack pack = load("euroroulettewheel");
        // The table pack gets its dependency on the static pack only after both have loaded, and
        // before the component is created from it.
        pack.addDependency(staticPack);
        table = t.call(() -> (RouletteTable) pack.createComponent(null, EuroRouletteWheel.class, 10001, Point.DEFAULT));
    }

    @AfterAll
    static void stop() {
        JackpotPoller.stop();
        server.stop();
    }

    private static boolean shown(String name) {
        Widget w = table.getWidget(name);
        // A widget counts as usable only when it exists, is visible and is enabled.
        return w != null && w.visible && w.enabled;
    }

    /** Waits until the table takes bets (no turn open, spin or rebet usable) or shows a jackpot win; returns the controller. */
    private static Object settled() throws Exception {
        // The whole condition is evaluated inside t.call, so the screen, the game state and the
        // widgets are read in the same engine step; the wait gives up after 20 seconds.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            Object s = t.call(() -> table.screen instanceof JackpotWinState
                    || table.screen instanceof RouletteScreen && table.getGameState() == 0
                    && (shown(RouletteScreen.spinButton) || shown(RouletteScreen.rebetButton)) ? table.screen : null);
            if (s != null) return s;
            Thread.sleep(50);
        }
        throw new AssertionError("the table did not settle");
    }

    /** The balance the server keeps for the login (its reply to the jackpot poll). */
    private static int serverCredit() throws Exception {
        // The jackpot action's reply carries the account's current credit.
        return t.request(Map.of("action", "jackpot")).credit;
    }

    /** Bets one credit on each spot and spins; returns the controller once the round is over. */
    private static Object spin(int... spots) throws Exception {
        RouletteScreen screen = (RouletteScreen) settled();
        // Clearing, betting and spinning happen in a single t.call, so the new bets replace any
        // left from an earlier round.
        t.call(() -> {
            screen.handleMessage(RouletteScreen.clearButton);
            for (int spot : spots) screen.changeBet(spot, 1);
            screen.handleMessage(RouletteScreen.spinButton);
            return null;
        });
        return settled();
    }

    @Test
    void aRoundPaysTheChipsOnTheWinningNumber() throws Exception {
        // Waiting first makes sure the starting credit is read after any earlier round has ended.
        settled();
        int before = MainGame.credit;
        Object after = spin(17, 153); // 17 straight up, red
        int n = table.getWinningNumber();
        BetRules rules = table.getRules();
        int win = 0;
        for (int spot : new int[] {17, 153}) {
            // A winning chip pays 36 divided by the count of numbers the spot covers: a straight
            // 17 pays 36 times creditPrice, and red pays 36 / 18 = 2 times creditPrice.
            win += rules.isValidBet(spot, n) ? 36 / rules.payoutsFor(spot).length * MainGame.creditPrice : 0;
        }
        assertEquals(win, table.getTotalWin());
        // Each of the two chips costs one creditPrice, and the win includes the stakes of the
        // winning chips.
        assertEquals(before - 2 * MainGame.creditPrice + win, MainGame.credit);
        // The client's balance must match the balance the server keeps.
        assertEquals(serverCredit(), MainGame.credit);

        // the number joins the history in its colour
        String label = "lbl_hist_win_" + (n == 0 ? "zero" : rules.isRedNumber(n) ? "red" : "black") + "_1";
        // Zero uses its own label; the text is polled for up to 5 seconds because it can change
        // after the round has settled.
        Label shown = (Label) table.getWidget(label);
        long end = System.currentTimeMillis() + 5000;
        while (!shown.text.equals("" + n) && System.currentTimeMillis() < end) Thread.sleep(50);
        assertEquals("" + n, shown.text);

        RouletteScreen screen = (RouletteScreen) after;
        t.call(() -> {
            // Rebet x2 puts back the last round's bets doubled, so one chip each on 17 and 153
            // becomes two each.
            screen.handleMessage(RouletteScreen.rebetX2Button);
            return null;
        });
        assertEquals(Map.of(17, 2, 153, 2), table.bets);
        t.call(() -> {
            screen.handleMessage(RouletteScreen.clearButton);
            return null;
        });
        assertTrue(table.bets.isEmpty());
    }

    @Test
    void aJackpotWonAtTheTableShowsItsWinThenTheTable() throws Exception {
        // With a jackpot every second turn, at most two spins are needed whatever the other test
        // has already played.
        Object after = spin(0);
        if (!(after instanceof JackpotWinState)) after = spin(0);
        assertTrue(after instanceof JackpotWinState, "no jackpot shown after two turns");
        int amount = MainGame.jackpot1.amount;
        // Level 1 must pay at least 10000.
        assertTrue(amount >= 10000, "level 1 won, at least its minimum");
        assertEquals("Mini Jackpot", ((Label) table.getWidget("lbl_win_jpot_name")).text);
        // The win label shows the amount divided by 100 with integer division, so 12345 shows as
        // "123".
        assertEquals("" + amount / 100, ((Label) table.getWidget("lbl_win")).text);

        t.call(() -> {
            // Confirming the win screen must bring back the table's RouletteScreen.
            table.onWidgetClick("btn_ok");
            return null;
        });
        assertTrue(settled() instanceof RouletteScreen);
    }
}
