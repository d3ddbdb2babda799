package app.game.wheel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.alvovik.SpecSequence;
import app.audio.AssetPack;
import app.client.GameRegistry;
import app.client.GameSettings;
import app.client.MainGame;
import app.lobby.Terminal;
import app.core.util.Point;
import app.screen2.SlotGameScreen;
import app.slot.wheel.WheelBonus;
import game.features.MainScreen;

import com.badlogic.cgdx.backends.lwjgl.LwjglApplication;
import com.badlogic.cgdx.backends.lwjgl.LwjglApplicationConfiguration;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import standin.packs.PackMaker;
import standin.server.GameServer;

/**
 * The games of family A on its intermediate bases (wheel, roll, book, sea, spin, picks) as the program plays them:
 * made by AssetPack.createComponent with their packs (stubs/packs/family_a3.lst), on the engine's loop, against the
 * server stand-in.
 */
@Timeout(600)
class BonusBaseGamesTest {

    static final int[] IDS = {55, 61, 70, 105, 120, 170, 211, 223, 239, 243, 244, 245, 247, 248, 249, 276, 278, 279, 280,
            281, 282, 285, 289, 290, 296, 299};

    @TempDir
    static Path dir;
    static GameServer server;
    static Terminal.Bare t;
    static final Map<String, String> templates = new HashMap<>();

    @BeforeAll
    static void start() throws Exception {
        for (String line : Files.readAllLines(Path.of("stubs/packs/family_a3.lst"))) {
            // A list line is a pack name and a template folder, separated by whitespace. Other
            // field counts and '#' lines are skipped, and a repeated name keeps its last folder.
            String[] f = line.trim().split("\\s+");
            if (f.length == 2 && !f[0].startsWith("#")) templates.put(f[0], f[1]);
        }
        // PackMaker writes its jars into games, so the folder must exist first.
        new File("games").mkdirs();
        server = GameServer.start("--port", "0", "--account", "7301:pw:100000");
        Path ini = dir.resolve("options.ini");
        Files.writeString(ini, "[netext]\nsound=1\n"); // the wheel bonus waits for its sound to end
        GameSettings.parseArgs(new String[] {"-ini", ini.toString()});
        GameSettings.verbose = false;
        GameRegistry.overridesPath = "config/superomatic.json";
        GameRegistry.loadAll();
        t = new Terminal.Bare();
        new LwjglApplication(t, new LwjglApplicationConfiguration());
        t.login(server, "7301");
    }


    @AfterAll
    static void stop() {
        server.stop();
        for (int id : IDS) {
            new File("games/" + GameRegistry.getGameById(id).packName + ".jar").delete();
        }
    }

    /** Game ID made as ScreenConstants makes it: its pack loaded, then AssetPack.createComponent. */
    static AbstractGameScreen open(int id) throws Exception {
        String name = GameRegistry.getGameById(id).packName;
        // A pack name missing from the list makes the path stubs/packs/null.
        PackMaker.makePack(new File("stubs/packs/" + templates.get(name)), new File("games/" + name + ".jar"), name);
        AssetPack pack = AssetPack.getPack(name);
        // Loading starts on the render thread; update is polled until it reports the pack loaded.
        t.run(pack::startLoading);
        while (!t.call(pack::update)) Thread.sleep(20);
        Class<?> cls = GameRegistry.classByGameId.get(id);
        return t.call(() -> (AbstractGameScreen) pack.createComponent(null, cls, id, Point.DEFAULT));
    }

    /** Waits until the condition, checked on the render thread, holds. */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        waitFor(what, 60, condition);
    }

    static void waitFor(String what, int seconds, Callable<Boolean> condition) throws Exception {
        // 1000L keeps the deadline in long arithmetic for any count of seconds.
        long end = System.currentTimeMillis() + seconds * 1000L;
        // The condition is checked before the clock, so a condition that already holds returns at
        // once.
        while (!t.call(condition)) {
            assertTrue(System.currentTimeMillis() < end, "timed out: " + what);
            Thread.sleep(50);
        }
    }

    /** Waits until no turn is open and the main screen waits for a spin; returns the screen. */
    static MainScreen ready(AbstractGameScreen game) throws Exception {
        // The screen is ready when the handler is a MainScreen in its ready state and the turn
        // state is 0.
        waitFor(game.getClass().getSimpleName() + " ready", () -> game.getHandler() instanceof MainScreen
                && ((MainScreen) game.getHandler()).getCurrentState() == ((MainScreen) game.getHandler()).readyState
                && game.getTurnState() == 0);
        return (MainScreen) game.getHandler();
    }

    /** One round: the bet taken, the win the game computes shown, taken, and paid by the server. */
    static void round(AbstractGameScreen game) throws Exception {
        MainScreen s = ready(game);
        int before = MainGame.credit;
        // The bet is in the units of MainGame.credit: total bet times creditPrice.
        int bet = t.call(() -> game.getTotalBet() * MainGame.creditPrice);
        t.run(() -> s.handleMessage(SlotGameScreen.buttonStartName));
        // && binds tighter than ||. A spin ends either in the collect state with turn state 2 (a
        // win to take) or back at ready with 0.
        waitFor("the spin of " + game.getClass().getSimpleName(), () -> game.getTurnState() == 2
                && s.getCurrentState() == s.collectState || game.getTurnState() == 0 && s.getCurrentState() == s.readyState);
        // Only a win needs the second start press.
        if (t.call(() -> s.getCurrentState() == s.collectState)) {
            t.run(() -> s.handleMessage(SlotGameScreen.buttonStartName)); // takes the win
        }
        ready(game);
        int win = t.call(s::calculateWin);
        // E.g. before 1000, bet 90, win 40 gives 950.
        assertEquals(before - bet + win, MainGame.credit, game.getClass().getSimpleName() + ": bet taken, the computed win paid");
    }

    /** Every game opens and shows its main screen; one game of each main screen plays a round (a spin takes seconds). */
    @Test
    void everyGameOpensAndEveryScreenPlaysARound() throws Exception {
        Set<Class<?>> played = new HashSet<>();
        for (int id : IDS) {
            AbstractGameScreen game = open(id);
            // Set.add is false for a screen class already seen, so only the first game of each
            // main-screen class plays a round.
            if (played.add(ready(game).getClass())) {
                round(game);
            }
        }
        // More than 10 distinct main-screen classes among the 26 IDs.
        assertTrue(played.size() > 10, "the games show their own main screens");
    }

    @Test
    void wheelBonusGivesFreeGamesWithItsMultiplier() throws Exception {
        // every turn that is not free starts the game's feature: the wheel bonus, its free games and multiplier
        t.onOwnServer("7302:pw:100000", () -> {
            AbstractGameScreen game = open(279);
            MainScreen s = ready(game);
            int credit = MainGame.credit;
            int bet = t.call(() -> game.getTotalBet() * MainGame.creditPrice);
            t.run(() -> s.handleMessage(SlotGameScreen.buttonStartName));
            waitFor("the wheel bonus", () -> game.getHandler() instanceof WheelBonus);
            // The cells are read once: cells[0] is 2 for a turn that starts the bonus, cells[3]
            // the free games and cells[4] the multiplier.
            int[] cells = t.call(game::getResultCells);
            assertEquals(2, cells[0], "the turn starts the bonus");
            waitFor("the bonus scene", () -> game.getAnimWidget("winf") != null);
            t.run(() -> game.onWidgetClick(SlotGameScreen.buttonStartName)); // the free-games wheel
            waitFor("the multiplier wheel", () -> game.getAnimWidget("waitm").visible);
            t.run(() -> game.onWidgetClick(SlotGameScreen.buttonStartName)); // the multiplier wheel
            waitFor("the free games", () -> game.getTotalScore() == cells[3]);
            assertEquals(cells[4], t.call(game::getMultiplier), "the free games pay times the wheel's multiplier");
            waitFor("a free game played", () -> game.getUsedTurns() == 1 && game.getTurnState() == 2);
            assertEquals(cells[4], t.call(game::getMultiplier), "the server's free game has the wheel's multiplier");
            // Only the first turn's bet is taken; the free game played after it takes none.
            assertEquals(credit - bet, MainGame.credit, "the free games take no bet");
        }, "--bonus-every", "1");
    }

    @Test
    void bookSymbolExpandsOnEveryReelItStandsOnAndPaysEveryLine() throws Exception {
        AbstractGameScreen game = open(70);
        MainScreen s = ready(game);
        t.run(() -> s.handleMessage("button_line_9"));
        // The book's win is measured as the rise of the risk level from this value.
        int riskBefore = t.call(game::getRiskLevel);
        boolean started = t.call(() -> {
            // a free game after the book chose symbol index 7 (symbol 8): 8 stands on reels 1 (twice), 2 and 3
            game.totalScore = 10;
            game.resultCells = new int[] {7};
            s.freeGamesState.onLanmeNoBegin();
            game.boardCode = "881812183123456";
            return ((SpecSequence) s.sequencer).tryStart();
        });
        assertTrue(started, "the book's symbol on three reels pays");
        // The win of one line; the nine lines pay nine times it, e.g. 5 × 1 × 100 = 500 per line,
        // 4500 in all.
        int perLine = t.call(() -> game.getPayouts(8)[3] * game.getBetAmount() * MainGame.creditPrice);
        assertTrue(perLine > 0);
        waitFor("the expansion paid on the nine lines", () -> game.getRiskLevel() == riskBefore + 9 * perLine);
        // After a further second the value must not have grown, which would mean a line paid
        // twice.
        Thread.sleep(1000);
        assertEquals(riskBefore + 9 * perLine, t.call(game::getRiskLevel), "each line played pays once");
    }
}
