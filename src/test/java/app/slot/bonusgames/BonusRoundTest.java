/*
 * Plays one bonus round of game 288 through the engine against a GameServer that starts a bonus on
 * every turn. After setup, login and pack loading, it creates the game from its registered class
 * and presses start. It then waits for the bonus scene, makes the third pick and checks that
 * pick's label against the bonus multiple. Back on the reels, it checks that the round win is the
 * line wins plus the multiple times the bet, and that the final credit includes it. Each step
 * waits with a 30-second limit inside the class's 120-second timeout.
 */
package app.slot.bonusgames;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import standin.packs.PackMaker;
import standin.server.GameServer;

/** The bonus round of game 288 (ZenviTraLogic) as the program plays it, against the server stand-in. */
@Timeout(120)
class BonusRoundTest {

    /**
     * The generated pack is written here and deleted in AfterAll.
     */
    static final File PACK = new File("games/zenvitralogic.jar");
    static GameServer server;

    @AfterAll
    static void stop() {
        server.stop();
        PACK.delete();
    }

    @Test
    void aBonusTurnPlaysThePickAndPaysItsWin(@TempDir Path dir) throws Exception {
        // bonus-every 1 makes the first turn a bonus turn.
        server = GameServer.start("--port", "0", "--account", "2881:pw:100000", "--bonus-every", "1");
        Path ini = dir.resolve("options.ini");
        Files.writeString(ini, "[netext]\nsound=0\n");
        GameSettings.parseArgs(new String[] {"-ini", ini.toString()});
        // games/ may not exist yet, and makePack needs it for the output file.
        PACK.getParentFile().mkdirs();
        // The family stub is packed under the name zenvitralogic, the name getPack looks up below.
        PackMaker.makePack(new File("stubs/packs/_family_a2"), PACK, "zenvitralogic");
        GameSettings.serverHost = "http://127.0.0.1:" + server.getPort() + "/";
        GameSettings.verbose = false;
        GameRegistry.overridesPath = "config/superomatic.json";
        // The registry must be loaded before classByGameId is read for game 288.
        GameRegistry.loadAll();
        LwjglApplicationConfiguration.disableAudio = true;
        Terminal.Bare t = new Terminal.Bare();
        new LwjglApplication(t, new LwjglApplicationConfiguration());

        t.login(server, "2881");

        AssetPack pack = AssetPack.getPack("zenvitralogic");
        t.call(() -> {
            pack.startLoading();
            return null;
        });
        while (!t.call(pack::update)) Thread.sleep(20);
        AbstractGameScreen game = t.call(() -> (AbstractGameScreen) pack.createComponent(null,
                GameRegistry.classByGameId.get(288), 288, Point.DEFAULT));
        // Start is pressed only once the main screen is up and no turn is open.
        t.await("the main screen", 30, () -> game.getHandler() instanceof SlotGameScreen && game.getTurnState() == 0);
        int before = MainGame.credit;
        // The stake in money units: for example a total bet of 18 at creditPrice 100 is 1800.
        int bet = t.call(() -> game.getTotalBet() * MainGame.creditPrice);

        t.call(() -> {
            game.getHandler().handleMessage(SlotGameScreen.buttonStartName);
            return null;
        });
        // The bonus scene is known to be up when the handler has changed and the lb_bp_3 label
        // exists.
        t.await("the BONUS scene", 30, () -> game.getHandler() instanceof ZenviTraController && game.hasWidget("lb_bp_3")); // the BONUS scene
        t.call(() -> {
            game.getHandler().handleMessage("button_line_5"); // the third pick
            return null;
        });
        // the first bonus round of the stand-in is won: cell 1 is the multiple of the total bet
        int multiple = t.call(() -> game.getResultCell(1));
        // A positive multiple confirms that this pick won.
        assertTrue(multiple > 0);
        t.await("the pick's win", 30, () -> game.getWidget("lb_bp_3").visible); // the won amount over the pick, in credits
        // The label is in credits: a multiple of 3 on a total bet of 18 shows "54".
        assertEquals("" + multiple * game.getTotalBet(), t.call(() -> game.getFontLabel("lb_bp_3").text));

        t.await("back to the reels", 30, () -> game.getHandler() instanceof SlotGameScreen);
        // Line wins on the final board are added to the bonus, which is converted to money units
        // by multiplying by bet.
        int win = t.call(() -> game.computeSymbolWin(1, game.getBoardCode())) + multiple * bet; // line wins and the bonus
        // getRiskLevel is read here as the round's total win.
        assertEquals(win, (int) t.call(game::getRiskLevel), "the bonus win is added to the round's win");
        SlotGameScreen screen = (SlotGameScreen) t.call(game::getHandler);
        t.call(() -> {
            screen.handleMessage(SlotGameScreen.buttonStartName); // takes the win
            return null;
        });
        // The turn counts as ended only when the turn state is back to 0 and the screen is in its
        // ready state.
        t.await("the turn ended", 30, () -> game.getTurnState() == 0 && screen.getCurrentState() == screen.readyState);
        // The credit must show the stake taken and the whole win, bonus included, paid.
        assertEquals(before - bet + win, MainGame.credit, "the server paid the bonus win");
    }
}
