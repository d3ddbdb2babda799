/*
 * Runs a full terminal with downloads on against a GameServer that serves a freshly built
 * prizeslotgame pack. The files.lst it writes lists that pack's checksum. The game is then opened
 * from the lobby four times, in order. A missing local pack is fetched, a matching one is left
 * untouched, and a changed one is fetched again. With nothing listening at the update address, the
 * open fails with a download error. openGame and closeGame drive each open and close through the
 * terminal and wait for the resulting screen.
 */
package app.screen;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.client.GameSettings;
import app.core.util.SymbolIds;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.KeyBindingScreen;
import app.lobby.LobbyManager;
import app.lobby.MenuScreen;
import app.lobby.Terminal;
import app.screen2.SlotGameScreen;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.FileTime;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import standin.packs.PackMaker;
import standin.server.GameServer;

/**
 * Downloads on, as GameSettings reads them without Launcher's override (options.ini download=1, upd_url): a game
 * pack checked against files.lst when the lobby opens the game, fetched from the update server stand-in.
 */
@Timeout(120)
class PackDownloadTest {

    /**
     * The path the client loads the game pack from and writes downloads to.
     */
    static final Path LOCAL = Path.of("games/prizeslotgame.jar");
    static GameServer server;

    @AfterAll
    static void stop() {
        server.stop();
        // Deletes the boot, lobby and game packs left in games/.
        for (String pack : new String[] {"loader", "static", "login", "lobby", "prizeslotgame"}) {
            new File("games/" + pack + ".jar").delete();
        }
    }

    /** Opens game 33 from the lobby (as its game button does) and waits until it is ready or the error shows. */
    private static void openGame(Terminal t, boolean error) throws Exception {
        // The screen from before the call, so the wait needs a new game screen and not one left
        // from an earlier open.
        KeyBindingScreen before = ScreenConstants.gameScreen;
        t.run(() -> {
            LobbyManager.close();
            LobbyManager.open("prizeslotgame", null);
        });
        // The wait ends on either outcome; the assertion below decides which one was expected,
        // with the login message as its failure text.
        t.await("game 33 or the error", () -> LoginManager.hasError || ScreenConstants.gameScreen != before
                && ScreenConstants.gameScreen instanceof AbstractGameScreen g
                && g.getHandler() instanceof SlotGameScreen s && s.getCurrentState() == s.readyState);
        assertEquals(error, LoginManager.hasError, LoginManager.getMessage());
    }

    private static void closeGame(Terminal t) throws Exception {
        t.run(() -> ScreenConstants.gameScreen.closeGame());
        // Closing must bring back the MenuScreen lobby before the next open.
        t.await("the lobby", () -> LobbyManager.getInstance() instanceof MenuScreen);
    }

    @Test
    void aPackIsFetchedUnlessItsChecksumMatches(@TempDir Path dir) throws Exception {
        Path served = Files.createDirectories(dir.resolve("server")).resolve("prizeslotgame.jar");
        PackMaker.makePack(new File("stubs/packs/prizeslotgame"), served.toFile());
        byte[] pack = Files.readAllBytes(served);
        // The checksum of the served pack, the value the client compares its local copy against.
        long crc = SymbolIds.checksum(served.toFile());
        server = GameServer.start("--port", "0", "--packs", dir.resolve("server").toString(), "--account", "1700:pw:100000");
        String url = "http://127.0.0.1:" + server.getPort() + "/";

        // files.lst: the boot packs without a checksum (on disk already), game 33 with the server's
        Files.writeString(dir.resolve("files.lst"), "[games]\nloader|1|0.0.0.0|0\nstatic|1|0.0.0.0|0\nlogin|1|0.0.0.0|0\n"
                + "lobby|1|0.0.0.0|0\nprizeslotgame|0|" + (crc & 255) + "." + (crc >> 8 & 255) + "." + (crc >> 16 & 255)
                + "." + (crc >> 24 & 255) + "|0\n[/games]\n");
        // The checksum was written least significant byte first as a dotted quad, so 0x0A0B0C0D
        // would appear as 13.12.11.10.
        GameSettings.filesListFile = dir.resolve("files.lst").toString();
        // Deleting the local pack ensures the first open must download it.
        Files.deleteIfExists(LOCAL);
        Terminal.makePack("lobby", "lobby");
        LobbyManager.setLobbyClass(MenuScreen.class);
        // download=1 enables downloads; game_url and upd_url both point at the same test server.
        Terminal t = Terminal.start(dir, "[netext]\nsound=0\ndownload=1\ngame_url=" + url + "\nupd_url=" + url
                + "\n[login]\nlogin=1700\npass=pw\n", false, server.getPort());
        t.await("the lobby", () -> LobbyManager.getInstance() instanceof MenuScreen);

        openGame(t, false); // missing: fetched
        assertArrayEquals(pack, Files.readAllBytes(LOCAL));
        closeGame(t);

        // 86400000 ms is one day after the epoch; if the open rewrote the pack, this time would
        // change.
        FileTime old = FileTime.fromMillis(86400000L);
        Files.setLastModifiedTime(LOCAL, old);
        openGame(t, false); // the checksum matches: loaded as it is
        assertEquals(old, Files.getLastModifiedTime(LOCAL));
        closeGame(t);

        // One appended byte makes the local checksum differ from files.lst.
        Files.write(LOCAL, new byte[] {0}, StandardOpenOption.APPEND);
        openGame(t, false); // the checksum differs: fetched again
        assertArrayEquals(pack, Files.readAllBytes(LOCAL));
        closeGame(t);

        int closed;
        // The port is bound and released at once, so nothing is listening on it when the client
        // connects.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        GameSettings.updateUrl = "http://127.0.0.1:" + closed + "/";
        // With the pack gone, the open has to download it and reach the closed port.
        Files.delete(LOCAL);
        openGame(t, true); // no update server
        assertTrue(LoginManager.getMessage().startsWith("download of [prizeslotgame] failed: "), LoginManager.getMessage());
    }
}
