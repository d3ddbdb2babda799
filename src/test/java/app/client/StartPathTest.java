/*
 * Runs the client's start-up path against a local GameServer that has one account. A temporary
 * hosts.ini points at the server and options.ini holds the login, then GameSettings parses the
 * arguments and GameRegistry loads its catalogue, once for the whole class. The login helper shows
 * a LoginScreen whose onEnter sets a flag, and it dispatches Network responses until entry, an
 * error or a ten-second deadline. The static login state is shared by the tests, so BeforeEach
 * clears the error and message, and the password test restores the password in finally.
 */
package app.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.core.util.HostResolver;
import app.lobby.LobbyManager;
import app.net.Network;
import app.screen.LoginManager;
import app.screen.LoginScreen;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.server.GameServer;

/** The start as Launcher takes it: options.ini and the host list, the game catalogue, the login. */
class StartPathTest {

    @TempDir
    static Path dir;
    static GameServer server;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the system pick a free port, read back with getPort; the account argument is
        // the login, password and starting credit the tests expect (1001, secret, 5000).
        server = GameServer.start("--port", "0", "--account", "1001:secret:5000");
        Path hosts = dir.resolve("hosts.ini");
        Files.writeString(hosts, "[hosts]\nhost1=127.0.0.1:" + server.getPort() + "\n");
        Path ini = dir.resolve("options.ini");
        Files.writeString(ini, "[netext]\nsound=0\n[login]\nlogin=1001\npass=secret\n");
        // Set before parseArgs so the server address is resolved from this temporary host list.
        HostResolver.hostsFile = hosts.toString();

        GameSettings.propertiesLoaded = true;
        GameSettings.superomaticMode = true;
        GameRegistry.overridesPath = "config/superomatic.json";
        // Called after the static flags above are set, since the serverHost and login values
        // checked in the first test come out of this parse.
        GameSettings.parseArgs(new String[] {"-ini", ini.toString()});
        GameRegistry.loadAll();
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    @BeforeEach
    void clearError() {
        LoginManager.hasError = false;
        LoginManager.setMessage("");
    }

    /** Quick login with the options.ini account, as the login screen does when it is shown; true once entered. */
    private static boolean login() throws InterruptedException {
        // A one-element array lets the anonymous subclass set the flag, because captured locals
        // must be effectively final.
        boolean[] entered = {false};
        LoginScreen screen = new LoginScreen() {
            @Override
            protected void onEnter() {
                entered[0] = true;
            }
        };
        // The listener is set before show, so the responses to the quick login that show starts
        // reach this screen.
        Network.setListener(screen);
        screen.show();
        long end = System.currentTimeMillis() + 10000;
        // Stopping on an error as well lets a rejected login return false at once instead of
        // waiting out the ten seconds.
        while (!entered[0] && !LoginManager.hasError && System.currentTimeMillis() < end) {
            // Responses reach the listener only when dispatched here, on the test thread.
            Network.dispatchResponses();
            Thread.sleep(20);
        }
        return entered[0];
    }

    @Test
    void settingsAndCatalogueLeadToTheLogin() throws Exception {
        assertEquals("http://127.0.0.1:" + server.getPort() + "/", GameSettings.serverHost);
        assertEquals(208, GameRegistry.gamesByName.size()); // the registry's 203 and LobbyScreen's five featured games (off)
        assertEquals("login", LoginManager.token);
        assertEquals("lobby", LobbyManager.pendingGame);

        assertTrue(login());
        assertEquals("1001", LoginManager.loginName);
        assertEquals(5000, MainGame.credit);
        assertEquals(0, LoginManager.stage);
    }

    @Test
    void wrongPasswordShowsTheError() throws Exception {
        // The quick login then sends a wrong password; it is restored in finally so the other test
        // can still log in, whichever order the tests run in.
        GameSettings.loginPassword = "wrong";
        try {
            assertFalse(login());
            assertTrue(LoginManager.hasError);
            assertTrue(LoginManager.getMessage().endsWith(" wrong login or password"));
        } finally {
            GameSettings.loginPassword = "secret";
        }
    }
}
