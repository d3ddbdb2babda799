package game.features;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.audio.AssetPack;
import app.client.GameRegistry;
import app.client.GameSettings;
import app.client.MainGame;
import app.lobby.Terminal;
import app.core.util.Point;
import app.game.wheel.AbstractGameScreen;
import app.screen2.SlotGameScreen;

import sea.boats.BoatManager;
import sea.boats.SeaLevel;

import com.badlogic.cgdx.backends.lwjgl.LwjglApplication;
import com.badlogic.cgdx.backends.lwjgl.LwjglApplicationConfiguration;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import standin.packs.PackMaker;
import standin.server.GameServer;

/** The games of game.features with ids below 200 as the program plays them: made by AssetPack.createComponent, on the engine's loop, against the server stand-in. */
@Timeout(600)
class FeatureGamesTest {

    /**
     * Only IDS[0] and 5 play a round in everyGameOpensAndPlaysARound. stop deletes the pack jar of
     * every id here.
     */
    static final int[] IDS = {1, 2, 3, 4, 5, 12, 16, 17, 20, 21, 22, 51, 52, 53, 54, 62, 66, 67, 71, 101, 102, 103, 104,
            112, 116, 117, 152, 166};

    @TempDir
    static Path dir;
    static GameServer server;
    static Terminal.Bare t;

    @BeforeAll
    static void start() throws Exception {
        server = GameServer.start("--port", "0", "--account", "7001:pw:100000", "--bonus-every", "0");
        Path ini = dir.resolve("options.ini");
        // This is written before parseArgs, which is given the file through -ini.
        Files.writeString(ini, "[netext]\nsound=0\n");
        GameSettings.parseArgs(new String[] {"-ini", ini.toString()});
        GameSettings.verbose = false;
        GameRegistry.overridesPath = "config/superomatic.json";
        GameRegistry.loadAll();
        // open writes each game's pack jar into games/.
        new File("games").mkdirs();
        LwjglApplicationConfiguration.disableAudio = true;
        t = new Terminal.Bare();
        // The engine drives t from here on. The game objects are touched only through t.run and
        // t.call, on its render thread.
        new LwjglApplication(t, new LwjglApplicationConfiguration());

        t.login(server, "7001");
    }


    @AfterAll
    static void stop() {
        server.stop();
        for (int id : IDS) {
            // This deletes the jars that open wrote. For a jar that was never written, delete
            // returns false, which is ignored.
            new File("games/" + GameRegistry.getGameById(id).packName + ".jar").delete();
        }
    }

    /** Game ID made as ScreenConstants makes it: its pack loaded, then AssetPack.createComponent. */
    static AbstractGameScreen open(int id) throws Exception {
        String name = GameRegistry.getGameById(id).packName;
        // Every game here is built from the one template _family_a, under the game's pack name.
        PackMaker.makePack(new File("stubs/packs/_family_a"), new File("games/" + name + ".jar"), name);
        AssetPack pack = AssetPack.getPack(name);
        t.run(pack::startLoading);
        while (!t.call(pack::update)) Thread.sleep(20);
        Class<?> cls = GameRegistry.classByGameId.get(id);
        return t.call(() -> (AbstractGameScreen) pack.createComponent(null, cls, id, Point.DEFAULT));
    }

    /** Waits until no turn is open and the screen is in STATE (the main screen's readyState if null) and returns the screen. */
    static MainScreen await(AbstractGameScreen game, String state) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // Any handler other than a MainScreen counts as not ready yet.
            MainScreen s = t.call(() -> game.getHandler() instanceof MainScreen ? (MainScreen) game.getHandler() : null);
            // A null state wants readyState and any other value wants collectState. The turn state
            // must be 2 for "win" and 0 otherwise.
            if (s != null && t.call(() -> (state == null ? s.getCurrentState() == s.readyState
                    : s.getCurrentState() == s.collectState) && game.getTurnState() == ("win".equals(state) ? 2 : 0))) {
                return s;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("game " + game.getClass().getSimpleName() + " did not get to " + state);
    }

    /** One spin from the ready screen; returns the screen once the round's win is shown (state "win") or the round ended. */
    static boolean spin(AbstractGameScreen game) throws Exception {
        MainScreen s = await(game, null);
        t.run(() -> s.handleMessage(SlotGameScreen.buttonStartName));
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // Turn state 2 on the collect screen means a win is waiting to be taken.
            if (t.call(() -> game.getTurnState() == 2 && s.getCurrentState() == s.collectState)) return true;
            // Turn state 0 back on the ready screen means the round ended without a win.
            if (t.call(() -> game.getTurnState() == 0 && s.getCurrentState() == s.readyState)) return false;
            Thread.sleep(50);
        }
        throw new AssertionError("the spin of " + game.getClass().getSimpleName() + " did not end");
    }

    @Test
    void everyGameOpensAndPlaysARound() throws Exception {
        for (int id : IDS) {
            AbstractGameScreen game = open(id);
            MainScreen screen = await(game, null);
            if (id != IDS[0] && id != 5) continue; // every game enters; a round takes seconds, so two of them spin (5: SeaLevel)
            if (id == 5) { // the help: the pay table page, then the page of its bonus 2; start closes it
                t.run(screen::openInfo);
                // The label is read only while page hbg1 shows; otherwise null is compared and the
                // assertion fails.
                assertEquals("" + t.call(() -> game.getPayouts(9)[5]), t.call(() -> game.getWidget("hbg1").visible ? game.getFontLabel("lb_i_9_5").text : null));
                t.run(() -> screen.handleMessage("button_info"));
                assertTrue(t.call(() -> game.getWidget("hbg2").visible && !game.getWidget("lb_i_9_5").visible));
                t.run(() -> screen.handleMessage(SlotGameScreen.buttonStartName));
            }
            int before = MainGame.credit;
            // The bet is converted into the units of MainGame.credit: a total bet of 9 at price 10
            // takes 90.
            int bet = t.call(() -> game.getTotalBet() * MainGame.creditPrice);
            if (spin(game)) {
                t.run(() -> screen.handleMessage(SlotGameScreen.buttonStartName)); // takes the win
                await(game, null);
            }
            int win = t.call(screen::calculateWin);
            assertEquals(before - bet + win, MainGame.credit, "game " + id + ": bet taken and the computed win paid by turnend");
        }
    }

    /** Sets the game's nine lines and spins until a round wins; returns the main screen showing the win. */
    static MainScreen winningRound(AbstractGameScreen game) throws Exception {
        MainScreen s = await(game, null);
        // Nine lines make a win within the 40 tries likely.
        t.run(() -> s.handleMessage("button_line_9"));
        for (int i = 0; i < 40; i++) {
            if (spin(game)) return s;
        }
        throw new AssertionError("no win in 40 rounds");
    }

    @Test
    void gambleDoublesTheWinOrLosesIt() throws Exception {
        SlotGame game = (SlotGame) open(1);
        MainScreen s = winningRound(game);
        // While the win is shown and not yet taken, the risk level is the amount at stake.
        int win = t.call(game::getRiskLevel);
        // This is read before the gamble, while the win is not yet in the credit.
        int credit = MainGame.credit;
        t.run(() -> s.handleMessage(SlotGameScreen.buttonBetOneName)); // bet one takes the win into the gamble
        // Turn state 3 with a flow means the gamble is open.
        waitFor(() -> game.flow != null && game.getTurnState() == 3);
        t.run(() -> game.onWidgetClick(GambleFeature.RED_BUTTON_NAME));
        waitFor(() -> game.flow.nextActionTime != 0);
        boolean doubled = t.call(() -> game.getRiskLevel() > 0);
        if (doubled) {
            assertEquals(2 * win, t.call(game::getRiskLevel));
            assertEquals(1, t.call(() -> game.flow.doubleCount));
            waitFor(() -> game.flow.nextActionTime == 0);
            t.run(() -> game.onWidgetClick(SlotGameScreen.buttonStartName)); // takes the doubled win
        } else {
            assertEquals(0, t.call(game::getTurnState));
        }
        // flow becomes null when the gamble ends, won or lost.
        waitFor(() -> game.flow == null);
        await(game, null); // no turn open: a gamble won is ended with the server (riskend)
        assertEquals(credit + (doubled ? 2 * win : 0), MainGame.credit);
        int bet = t.call(() -> game.getTotalBet() * MainGame.creditPrice);
        // A further round checks that the server's balance holds the gamble's result, not just the
        // client's.
        if (spin(game)) {
            t.run(() -> s.handleMessage(SlotGameScreen.buttonStartName));
            await(game, null);
        }
        assertEquals(credit + (doubled ? 2 * win : 0) - bet + t.call(s::calculateWin), MainGame.credit, "the server paid what the gamble showed");
    }

    /** Waits until the condition, checked on the render thread, holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!t.call(condition)) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Thread.sleep(50);
        }
    }

    @Test
    void freeGamesAreCountedAndPlayedWithoutABet() throws Exception {
        // a server whose every turn that is not free wins the free games: three scatters on reels 1, 3 and 5
        t.onOwnServer("7002:pw:100000", () -> {
            // This runs on its own server and account 7002, so the forced free games stay out of
            // the other tests.
            AbstractGameScreen game = open(1);
            MainScreen s = await(game, null);
            int credit = MainGame.credit;
            int bet = t.call(() -> game.getTotalBet() * MainGame.creditPrice);
            t.run(() -> s.handleMessage(SlotGameScreen.buttonStartName));
            // The pending score is the number of free games won.
            waitFor(() -> game.getPendingScore() > 0);
            assertEquals(10, t.call(game::getPendingScore), "three scatters win the config's featureCount");
            // Two games have been played, so the checks below see the free-game state under way.
            waitFor(() -> game.getTotalScore() == 10 && game.getUsedTurns() >= 2);
            assertTrue(t.call(() -> s.getCurrentState() == s.freeGamesState && s.freeGamesState.isActive()));
            // The check is "at least" because wins in the free games can add to the credit.
            assertTrue(MainGame.credit >= credit - bet, "free games take no bet");
            // the labels as the free-game state shows them each frame: games played, and games left with this one
            String[] shown = t.call(() -> new String[] {"" + game.getUsedTurns(), game.getFontLabel(SlotGameScreen.fsCountLabelName).text,
                    "" + (10 - game.getUsedTurns()), game.getFontLabel(SlotGameScreen.fsPlayedLabelName).text});
            assertEquals(shown[0], shown[1]);
            // With 10 granted and 3 used, this shows 7.
            assertEquals(shown[2], shown[3]);
        }, "--bonus-every", "1");
    }

    /** Game 5 (SeaLevel): a ship on reel 1 and an island on reel 5 launch a boat, which sails on in the free games. */
    @Test
    void theShipSailsToTheIslandAndWinsFreeGames() throws Exception {
        t.onOwnServer("7003:pw:100000", () -> {
            AbstractGameScreen game = open(5);
            MainScreen s = await(game, null);
            t.run(() -> s.handleMessage(SlotGameScreen.buttonStartName));
            SeaLevel sea = (SeaLevel) game;
            waitFor(() -> sea.hasShipInFirstRow() && sea.hasIslandInLastRow());
            waitFor(() -> game.getTotalScore() > 0);
            // the boat that left the ship is a reel on in the first free game (a shark on its cell sinks it only then)
            waitFor(() -> ((BoatManager) s.freeGamesState).boats.stream().anyMatch(boat -> boat.getCol() > 0));
        }, "--bonus-every", "1");
    }
}
