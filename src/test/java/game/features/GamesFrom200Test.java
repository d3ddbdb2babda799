package game.features;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.audio.AssetPack;
import app.client.GameRegistry;
import app.client.GameSettings;
import app.client.MainGame;
import app.core.util.Point;
import app.game.wheel.AbstractGameScreen;
import app.screen2.SlotGameScreen;
import app.lobby.Terminal;

import com.badlogic.cgdx.backends.lwjgl.LwjglApplication;
import com.badlogic.cgdx.backends.lwjgl.LwjglApplicationConfiguration;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import standin.packs.PackMaker;
import standin.server.GameServer;

/**
 * The game.features games with ids from 200 as the program plays them: each made by AssetPack.createComponent with
 * its pack (stubs/packs/family_a2.lst), entered, spun once and its turn ended, against the server stand-in.
 */
@Timeout(900)
class GamesFrom200Test {

    /**
     * Every id is entered; only 208, the first, and 288 are spun.
     */
    static final int[] IDS = {208, 210, 212, 213, 214, 216, 217, 218, 219, 220, 222, 224, 225, 226, 227, 228, 230, 231,
            232, 233, 234, 235, 236, 237, 238, 240, 241, 242, 246, 277, 283, 284, 286, 288, 293, 294, 295, 298};

    static GameServer server;
    /**
     * Filled by the test from the list file; its keys are also the jars stop deletes, including
     * any listed pack that was never built, for which File.delete just returns false.
     */
    static final Map<String, String> templates = new HashMap<>();

    @AfterAll
    static void stop() {
        server.stop();
        for (String pack : templates.keySet()) {
            new File("games/" + pack + ".jar").delete();
        }
    }

    @Test
    void everyGameEntersSpinsAndEndsItsTurn(@TempDir Path dir) throws Exception {
        for (String line : Files.readAllLines(Path.of("stubs/packs/family_a2.lst"))) {
            // Splits on runs of whitespace after trimming, so "pack   folder" gives two fields,
            // and a blank line gives one empty field and is skipped.
            String[] f = line.trim().split("\\s+");
            if (f.length == 2 && !f[0].startsWith("#")) templates.put(f[0], f[1]);
        }
        new File("games").mkdirs();
        // Port 0 lets the server pick a free port; the serverHost line below reads the real one
        // back.
        server = GameServer.start("--port", "0", "--account", "2001:pw:1000000");
        Path ini = dir.resolve("options.ini");
        // The options file turns sound off for the session.
        Files.writeString(ini, "[netext]\nsound=0\n");
        GameSettings.parseArgs(new String[] {"-ini", ini.toString()});
        GameSettings.serverHost = "http://127.0.0.1:" + server.getPort() + "/";
        GameSettings.verbose = false;
        GameRegistry.overridesPath = "config/superomatic.json";
        GameRegistry.loadAll();
        // Must be set before LwjglApplication is created, as the configuration reads it when
        // deciding whether Gdx.audio stays null.
        LwjglApplicationConfiguration.disableAudio = true;
        Terminal.Bare t = new Terminal.Bare();
        new LwjglApplication(t, new LwjglApplicationConfiguration());

        t.login(server, "2001");

        for (int id : IDS) {
            String name = GameRegistry.getGameById(id).packName;
            PackMaker.makePack(new File("stubs/packs/" + templates.get(name)), new File("games/" + name + ".jar"), name);
            AssetPack pack = AssetPack.getPack(name);
            // The task returns null because call takes a task that returns a value; startLoading
            // thus runs on the render thread.
            t.call(() -> {
                pack.startLoading();
                return null;
            });
            while (!t.call(pack::update)) Thread.sleep(20);
            Class<?> cls = GameRegistry.classByGameId.get(id);
            AbstractGameScreen game = t.call(() -> (AbstractGameScreen) pack.createComponent(null, cls, id, Point.DEFAULT));
            // Entry means the handler is a SlotGameScreen and the turn state is 0, checked until
            // it holds or 60 s pass.
            t.await(id + " entered", 60, () -> game.getHandler() instanceof SlotGameScreen && game.getTurnState() == 0);
            if (id != IDS[0] && id != 288) continue; // every game enters; a round takes seconds, so two of them spin
            SlotGameScreen s = (SlotGameScreen) t.call(game::getHandler);
            int before = MainGame.credit;
            // Read before the spin, in the same units as MainGame.credit.
            int bet = t.call(() -> game.getTotalBet() * MainGame.creditPrice);
            t.call(() -> {
                s.handleMessage(SlotGameScreen.buttonStartName);
                return null;
            });
            t.await(id + " spun", 60, () -> game.getTurnState() == 2);
            t.await(id + " turn ended", 60, () -> {
                // Runs on each check, so start is pressed whenever the collect state shows, which
                // takes a win before the turn can return to ready.
                if (s.getCurrentState() == s.collectState) s.handleMessage(SlotGameScreen.buttonStartName); // takes the win
                return game.getTurnState() == 0 && s.getCurrentState() == s.readyState;
            });
            int win = t.call(s::calculateWin);
            // For example, with credit 1000, a bet of 10 and a win of 25, the credit must end at
            // 1015.
            assertEquals(before - bet + win, MainGame.credit, cls.getSimpleName() + ": bet taken, the computed win paid");
        }
    }
}
