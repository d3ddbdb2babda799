package app.game.wheel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.audio.AssetPack;
import app.bonus.prize.PrizeSlotGame;
import app.client.GameRegistry;
import app.client.GameSettings;
import app.client.MainGame;
import app.core.util.Point;
import app.net.Network;
import app.net.Response;
import app.screen2.SlotGameScreen;

import com.badlogic.cgdx.backends.lwjgl.LwjglApplication;
import com.badlogic.cgdx.backends.lwjgl.LwjglApplicationConfiguration;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.packs.PackMaker;
import standin.server.GameServer;

/** A round of game 33 as the program plays it: the game made by AssetPack.createComponent, on the engine's loop, against the server stand-in. */
class GameRoundTest {

    static final File PACK = new File("games/prizeslotgame.jar");
    static GameServer server;

    /** MainGame on the engine loop; the test's steps run on the render thread, between frames. */
    static class Terminal extends MainGame {
        final ConcurrentLinkedQueue<Runnable> steps = new ConcurrentLinkedQueue<>();

        @Override
        protected void initAssets() {
        }

        @Override
        public void render() {
            for (Runnable step; (step = steps.poll()) != null; ) step.run();
            super.render();
        }

        <T> T call(Callable<T> step) throws Exception {
            FutureTask<T> task = new FutureTask<>(step);
            steps.add(task);
            return task.get(10, TimeUnit.SECONDS);
        }
    }

    @AfterAll
    static void stop() {
        server.stop();
        PACK.delete();
    }

    /** Waits until the game's screen is ready for the next spin (no turn open) and returns it. */
    private static SlotGameScreen ready(Terminal t, AbstractGameScreen game) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            SlotGameScreen s = t.call(() -> game.getHandler() instanceof SlotGameScreen ? (SlotGameScreen) game.getHandler() : null);
            if (s != null && t.call(() -> s.getCurrentState() == s.resultState && game.getTurnState() == 0)) return s;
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
        PACK.getParentFile().mkdirs();
        PackMaker.makePack(new File("stubs/packs/prizeslotgame"), PACK);
        GameSettings.serverHost = "http://127.0.0.1:" + server.getPort() + "/";
        GameSettings.verbose = false;
        GameRegistry.overridesPath = "config/superomatic.json";
        GameRegistry.loadAll();
        LwjglApplicationConfiguration.disableAudio = true;
        Terminal t = new Terminal();
        new LwjglApplication(t, new LwjglApplicationConfiguration());

        Response[] login = {null};
        Map<String, String> p = new HashMap<>();
        p.put("action", "login");
        p.put("login", "3301");
        p.put("password", "pw");
        t.call(() -> {
            Network.send(p, r -> login[0] = r, true, Response.class);
            return null;
        });
        while (login[0] == null) Thread.sleep(20);
        assertNull(login[0].error);
        MainGame.fpsCounter = login[0].credit;
        MainGame.progressPercent = login[0].creditPrice;

        AssetPack pack = AssetPack.getPack("prizeslotgame");
        t.call(() -> {
            pack.startLoading();
            return null;
        });
        while (!t.call(pack::update)) Thread.sleep(20);
        AbstractGameScreen game = t.call(() -> (AbstractGameScreen) pack.createComponent(null, PrizeSlotGame.class, 33, Point.DEFAULT));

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
            int before = MainGame.fpsCounter;
            int bet = t.call(() -> game.getTotalBet() * MainGame.progressPercent);
            t.call(() -> {
                screen.handleMessage(SlotGameScreen.buttonStartName);
                return null;
            });
            ready(t, game);
            int win = t.call(screen::calculateWin);
            assertEquals(before - bet + win, MainGame.fpsCounter, "the credit after the round is the server's: bet taken, the computed line win paid");
            won = win > 0;
        }
        assertTrue(won, "no winning board in 40 rounds");
    }
}
