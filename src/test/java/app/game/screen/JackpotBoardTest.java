package app.game.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import app.audio.AssetPack;
import app.client.GameSettings;
import app.lobby.Terminal;
import app.core.util.Point;
import app.gui.Label;
import app.net.JackpotPoller;
import app.net.Response;

import com.badlogic.cgdx.backends.lwjgl.LwjglApplication;
import com.badlogic.cgdx.backends.lwjgl.LwjglApplicationConfiguration;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.packs.PackMaker;
import standin.server.GameServer;

/** The jackpot board (9999) made by AssetPack.createComponent: the four levels the poll brings, as the server's bets raise them. */
class JackpotBoardTest {

    /**
     * Static so that the static AfterAll hook can reach it; it is set inside the test method, not
     * in a BeforeAll.
     */
    static GameServer server;

    @AfterAll
    static void stop() {
        // The poller is stopped before the server it polls.
        JackpotPoller.stop();
        server.stop();
    }

    /** Sends a request as the terminal does and waits for the reply. */
    private static Response send(Terminal.Bare t, String... pairs) throws Exception {
        Map<String, String> p = new LinkedHashMap<>();
        // Reads the varargs two at a time as key and value, so ("action","login","login","1001")
        // gives {action=login, login=1001}. An odd count throws on pairs[i + 1], and LinkedHashMap
        // keeps the parameters in the order given.
        for (int i = 0; i < pairs.length; i += 2) p.put(pairs[i], pairs[i + 1]);
        Response reply = t.request(p);
        // Any error the server reports in the reply fails the test here.
        assertNull(reply.error);
        return reply;
    }

    /** The texts of lbl_jpot_1..4 and lbl_jpot_min_1..4 once the board shows the expected ones (or after 5 s). */
    private static String levels(Terminal.Bare t, MainScreen board, String expected) throws Exception {
        // After the deadline the last texts read are returned even if they differ, so the caller's
        // assertEquals shows what the board actually displays.
        long end = System.currentTimeMillis() + 5000;
        String shown;
        do {
            Thread.sleep(50);
            shown = t.call(() -> {
                StringBuilder s = new StringBuilder();
                for (String name : new String[] {"lbl_jpot_", "lbl_jpot_min_"}) {
                    // Appends lbl_jpot_1..4 and then lbl_jpot_min_1..4, each followed by one
                    // space; the trim on the next step drops the final space.
                    for (int k = 1; k <= 4; k++) s.append(((Label) board.getWidget(name + k)).text).append(' ');
                }
                return s.toString().trim();
            });
        } while (!shown.equals(expected) && System.currentTimeMillis() < end);
        return shown;
    }

    @Test
    void theBoardShowsTheLevelsAndTheirRise(@TempDir Path dir) throws Exception {
        // Port 0 lets the server pick a free port, which getPort returns below. The account's
        // login and password are the ones the login request sends.
        server = GameServer.start("--port", "0", "--account", "1001:pw:10000000");
        Path ini = dir.resolve("options.ini");
        Files.writeString(ini, "[netext]\nsound=0\n");
        GameSettings.parseArgs(new String[] {"-ini", ini.toString()});
        GameSettings.serverHost = "http://127.0.0.1:" + server.getPort() + "/";
        // Set before the LwjglApplication is created.
        LwjglApplicationConfiguration.disableAudio = true;
        Terminal.Bare t = new Terminal.Bare();
        new LwjglApplication(t, new LwjglApplicationConfiguration());
        send(t, "action", "login", "login", "1001", "password", "pw");
        // Started only after the login succeeds.
        JackpotPoller.start();

        File jar = new File("games/mainscreen.jar");
        jar.deleteOnExit();
        PackMaker.makePack(new File("stubs/packs/mainscreen"), jar);
        AssetPack pack = AssetPack.getPack("mainscreen");
        t.call(() -> {
            pack.startLoading();
            return null;
        });
        while (!t.call(pack::update)) Thread.sleep(20);
        // 9999 is the component id whose board the class comment describes.
        MainScreen board = t.call(() -> (MainScreen) pack.createComponent(null, MainScreen.class, 9999, Point.DEFAULT));
        assertEquals("100 500 1000 5000 100 500 1000 5000", levels(t, board, "100 500 1000 5000 100 500 1000 5000"));

        // a bet of 100 credits at the roulette table elsewhere raises every level by a hundredth of it
        send(t, "action", "gameenter", "gameid", "10001");
        // A bet of 100 on key "0". The expected texts rise by 1 per jackpot level, 100 / 100,
        // while the four minimum labels stay unchanged.
        send(t, "action", "turn", "gameid", "10001", "params", "{\"0\":100}");
        send(t, "action", "turnend");
        send(t, "action", "gameenter", "gameid", "0");
        assertEquals("101 501 1001 5001 100 500 1000 5000", levels(t, board, "101 501 1001 5001 100 500 1000 5000"));
    }
}
