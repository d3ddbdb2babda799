package app.game.wheel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.audio.AssetPack;
import app.bonus.prize.PrizeSlotGame;
import app.client.GameRegistry;
import app.client.GameSettings;
import app.client.MainGame;
import app.lobby.Terminal;
import app.core.util.Point;
import app.screen2.SlotGameScreen;

import com.badlogic.cgdx.backends.lwjgl.LwjglApplication;
import com.badlogic.cgdx.backends.lwjgl.LwjglApplicationConfiguration;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.packs.PackMaker;
import standin.server.GameServer;

/** A round of game 33 as the program plays it: the game made by AssetPack.createComponent, on the engine's loop, against the server stand-in. */
class GameRoundTest {

    /**
     * Shared by the pack build in the test and the deletion in AfterAll.
     */
    static final File PACK = new File("games/prizeslotgame.jar");
    static GameServer server;

    @AfterAll
    static void stop() {
        server.stop();
        PACK.delete();
    }

    /** Waits until the game's screen is ready for the next spin (no turn open) and returns it. */
    private static SlotGameScreen ready(Terminal.Bare t, AbstractGameScreen game) throws Exception {
        // Polls every 50 ms for at most 20 s.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // While another handler is active this yields null, and the loop tries again.
            SlotGameScreen s = t.call(() -> game.getHandler() instanceof SlotGameScreen ? (SlotGameScreen) game.getHandler() : null);
            // Both conditions are needed: the screen's ready state and no turn open (turn state
            // 0).
            if (s != null && t.call(() -> s.getCurrentState() == s.readyState && game.getTurnState() == 0)) return s;
            Thread.sleep(50);
        }
        throw new AssertionError("the game did not get ready");
    }

    @Test
    void spinsPayTheLineWinsTheGameComputes(@TempDir Path dir) throws Exception {
        server = GameServer.start("--port", "0", "--account", "3301:pw:100000");
        Path ini = dir.resolve("options.ini");
        Files.writeString(ini, "[netext]\nsound=0\n");
        GameSettings.parseArgs(new String[] {"-ini", ini.toString()});
        // Creates the games directory before PackMaker writes the jar into it.
        PACK.getParentFile().mkdirs();
        PackMaker.makePack(new File("stubs/packs/prizeslotgame"), PACK);
        // Set only after start, because the port is known only then.
        GameSettings.serverHost = "http://127.0.0.1:" + server.getPort() + "/";
        GameSettings.verbose = false;
        // Set before loadAll so that the overrides file is the one loaded.
        GameRegistry.overridesPath = "config/superomatic.json";
        GameRegistry.loadAll();
        // Must precede the LwjglApplication construction on the next lines.
        LwjglApplicationConfiguration.disableAudio = true;
        Terminal.Bare t = new Terminal.Bare();
        new LwjglApplication(t, new LwjglApplicationConfiguration());

        t.login(server, "3301");

        AssetPack pack = AssetPack.getPack("prizeslotgame");
        // Wrapped in a Callable that returns null so that it runs through t.call like the other
        // engine steps.
        t.call(() -> {
            pack.startLoading();
            return null;
        });
        while (!t.call(pack::update)) Thread.sleep(20);
        AbstractGameScreen game = t.call(() -> (AbstractGameScreen) pack.createComponent(null, PrizeSlotGame.class, 33, Point.DEFAULT));

        // Eight presses of the plus-line button, each made only when the screen is ready again.
        for (int i = 0; i < 8; i++) {
            SlotGameScreen screen = ready(t, game);
            t.call(() -> {
                screen.handleMessage(SlotGameScreen.buttonPlusLineName);
                return null;
            });
        }
        boolean won = false;
        for (int round = 0; round < 40 && !won; round++) {
            SlotGameScreen screen = ready(t, game);
            int before = MainGame.credit;
            // The total bet is read before the spin and converted with creditPrice, the same scale
            // as MainGame.credit.
            int bet = t.call(() -> game.getTotalBet() * MainGame.creditPrice);
            t.call(() -> {
                screen.handleMessage(SlotGameScreen.buttonStartName);
                return null;
            });
            // Waiting for ready again means the spin and its payout are finished before the credit
            // is read.
            ready(t, game);
            int win = t.call(screen::calculateWin);
            assertEquals(before - bet + win, MainGame.credit, "the credit after the round is the server's: bet taken, the computed line win paid");
            // A single winning round ends the loop; 40 losing rounds fail the assert below.
            won = win > 0;
        }
        assertTrue(won, "no winning board in 40 rounds");
    }
}
