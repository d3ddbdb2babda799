package app.slots.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.audio.AssetPack;
import app.client.GameRegistry;
import app.client.GameSettings;
import app.client.MainGame;
import app.lobby.Terminal;
import app.core.util.Point;
import app.game.wheel.AbstractGameScreen;
import app.screen2.SlotGameScreen;
import app.slot.screen.GambleScreen;
import app.slot.screen.GambleSlotGame;
import app.slots.bonus2.BonusPicker;
import app.ui.ButtonActor;

import com.badlogic.cgdx.backends.lwjgl.LwjglApplication;
import com.badlogic.cgdx.backends.lwjgl.LwjglApplicationConfiguration;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.stream.IntStream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

import standin.packs.PackMaker;
import standin.server.GameServer;

/** A round of one game of each of the families D to H, opened as the program opens it (AssetPack.createComponent). */
class FamiliesDhRoundTest {

    /**
     * One server and one terminal serve every test in the class, and each is started once in
     * start().
     */
    static GameServer server;
    static Terminal.Bare t;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 takes any free port. The account is login:password:balance, the same form
        // onOwnServer is given.
        server = GameServer.start("--port", "0", "--account", "4401:pw:1000000");
        Path ini = Files.createTempFile("fdh", ".ini");
        Files.writeString(ini, "[netext]\nsound=0\n");
        GameSettings.parseArgs(new String[] {"-ini", ini.toString()});
        GameSettings.serverHost = "http://127.0.0.1:" + server.getPort() + "/";
        GameSettings.verbose = false;
        GameRegistry.overridesPath = "config/superomatic.json";
        GameRegistry.loadAll();
        // open writes each game's pack as games/<pack>.jar, so the folder must exist.
        new File("games").mkdirs();
        // Audio is turned off before the application is made, since sound is also 0 in the ini.
        LwjglApplicationConfiguration.disableAudio = true;
        t = new Terminal.Bare();
        new LwjglApplication(t, new LwjglApplicationConfiguration());
        t.login(server, "4401");
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    /**
     * Waits up to 10 s, polling every 50 ms, for the game's screen to be ready with no turn open.
     * A turn left in the collect state is started from here, which takes the win, so a winning
     * spin still ends ready. Every read of the game goes through t.call on the application's
     * thread.
     */
    private static SlotGameScreen ready(AbstractGameScreen game) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            SlotGameScreen s = t.call(() -> game.getHandler() instanceof SlotGameScreen ? (SlotGameScreen) game.getHandler() : null);
            if (s != null && t.call(() -> game.getTurnState() == 0 && s.getCurrentState() == s.readyState)) return s;
            if (s != null && t.call(() -> s.getCurrentState() == s.collectState)) {
                t.call(() -> {
                    s.getCurrentState().start();
                    return null;
                });
            }
            Thread.sleep(50);
        }
        throw new AssertionError("game " + game.getLevelKey() + " did not get ready");
    }

    /** Game ID as ScreenConstants opens it: its placeholder pack made and loaded, then AssetPack.createComponent. */
    static AbstractGameScreen open(int id, File jar) throws Exception {
        String name = GameRegistry.getGameById(id).packName;
        // Each line of family_dh.lst is "<pack> <template>". The first line for the pack wins, and
        // a game that is not listed throws.
        String template = new String(Files.readAllBytes(Path.of("stubs/packs/family_dh.lst")))
                .lines().filter(l -> l.startsWith(name + " ")).findFirst().orElseThrow().split(" ")[1];
        PackMaker.makePack(new File("stubs/packs/" + template), jar);
        AssetPack pack = AssetPack.getPack(name);
        t.call(() -> {
            pack.startLoading();
            return null;
        });
        while (!t.call(pack::update)) Thread.sleep(20);
        return t.call(() -> (AbstractGameScreen) pack.createComponent(null, GameRegistry.classByGameId.get(id), id, Point.DEFAULT));
    }

    private static File jar(int id) {
        return new File("games/" + GameRegistry.getGameById(id).packName + ".jar");
    }

    interface OnGame {
        void play(AbstractGameScreen game) throws Exception;
    }

    /** Opens game ID logged in as LOGIN to a server of its own started with OPTIONS (Terminal.Bare.onOwnServer) and plays it. */
    private static void playOnOwnServer(int id, String login, OnGame play, String... options) throws Exception {
        // The jar is deleted even when the play fails, so the next test makes its pack afresh.
        try {
            t.onOwnServer(login + ":pw:1000000", () -> play.play(open(id, jar(id))), options);
        } finally {
            jar(id).delete();
        }
    }

    /** One game of each base: it opens, and a spin takes the bet and pays the board's line wins as the server does. */
    @ParameterizedTest
    @ValueSource(ints = {73, 2001, 4000, 4005, 34})
    void aSpinPaysWhatTheServerPays(int id) throws Exception {
        try {
            AbstractGameScreen game = open(id, jar(id));
            SlotGameScreen screen = ready(game);
            if (id == 34) { // its line buttons (LineButtonScreen): the 9-line one is shown and sets 9 lines
                ButtonActor nine = t.call(() -> (ButtonActor) game.getWidget("b_line09"));
                t.run(nine::onActivate);
                assertTrue(nine.visible && t.call(game::getBetLines) == 9, "game 34 plays 9 lines from its button");
            }
            int before = MainGame.credit;
            // The bet in balance units is the total bet in credits times the credit price.
            int bet = t.call(() -> game.getTotalBet() * MainGame.creditPrice);
            t.call(() -> {
                screen.handleMessage(SlotGameScreen.buttonStartName);
                return null;
            });
            SlotGameScreen after = ready(game);
            int win = t.call(after::calculateWin); // the board's win, as the game computes it
            assertEquals(before - bet + win, MainGame.credit, "game " + id + ": the bet is taken, the win paid");
        } finally {
            jar(id).delete();
        }
    }

    /** Game 77 pays the better of a line read from reel 1 and from reel 5 (SlotMachine.computeLineWin), as the server. */
    @Test
    void aLineWonFromTheRightIsPaidAsTheServerPays() throws Exception {
        // the seed deals a line won from reel 5 alone on the third turn
        playOnOwnServer(77, "4403", game -> {
            // The same board is read once from reel 1 (false) and once from reel 5 (true). The
            // loop goes on until the right-hand read pays more than the left one.
            SlotMachine.LineEvaluator left = new SlotMachine.LineEvaluator(game, false);
            SlotMachine.LineEvaluator right = new SlotMachine.LineEvaluator(game, true);
            do {
                SlotGameScreen screen = ready(game);
                t.run(() -> screen.handleMessage(SlotGameScreen.buttonStartName));
                ready(game);
                t.run(() -> {
                    left.evaluate(game.getBoardCode(), 0);
                    right.evaluate(game.getBoardCode(), 0);
                });
                // After each turn the client's balance must match the balance the server reports
                // on collect.
                assertEquals(t.request(Map.of("action", "collect")).credit, MainGame.credit, "the server's balance");
            } while (right.bestPay <= left.bestPay);
        }, "--seed", "21");
    }

    /**
     * The line buttons of 4001 (10 to 50 lines) and 4004 (25) and bet max in 98 and 77 (20 lines) play a turn at their
     * lines, which the server takes and pays as the game counts them; turns go on until a line beyond the ninth wins.
     */
    @ParameterizedTest
    @CsvSource({"4001, 10 20 30 50, button_3_line button_5_line button_7_line button_9_line", "4004, 25, button_9_line",
            "98, 20, button_max_bet", "77, 20, button_max_bet"})
    void theLineButtonsPlayTheirLines(int id, String lines, String buttons) throws Exception {
        playOnOwnServer(id, "4404", game -> {
            String[] pressed = buttons.split(" ");
            String[] counts = lines.split(" ");
            boolean beyondNine = false;
            for (int k = 0; !beyondNine; k++) {
                SlotGameScreen screen = ready(game);
                int before = MainGame.credit;
                // The listed buttons are pressed one per turn, and the turns after them use plain
                // start.
                String button = k < pressed.length ? pressed[k] : SlotGameScreen.buttonStartName;
                t.run(() -> screen.handleMessage(button));
                // A line button that does not start a turn by itself is followed by start.
                if (t.call(() -> game.getTurnState() == 0)) t.run(() -> screen.handleMessage(SlotGameScreen.buttonStartName));
                SlotGameScreen after = ready(game);
                // The last listed count holds for the turns after the buttons; 4001's fourth turn
                // expects 50 lines.
                assertEquals(Integer.parseInt(counts[Math.min(k, counts.length - 1)]), t.call(game::getBetLines), button);
                int bet = t.call(() -> game.getTotalBet() * MainGame.creditPrice);
                assertEquals(before - bet + t.call(after::calculateWin), MainGame.credit, button + ": the bet is taken, the win paid");
                assertEquals(t.request(Map.of("action", "collect")).credit, MainGame.credit, "the server's balance");
                String board = t.call(game::getBoardCode);
                beyondNine = k >= pressed.length - 1
                        && t.call(() -> IntStream.range(9, game.getBetLines()).anyMatch(l -> game.computeLineWin(1, l, board) > 0));
            }
        }, "--seed", "40");
    }

    /** Game 2001's gamble (GambleScreen): start, a button the gamble has no use for, leaves its cards and take win usable. */
    @Test
    void aButtonTheGambleHasNoUseForLeavesItPlayable() throws Exception {
        playOnOwnServer(2001, "4405", game -> {
            SlotGameScreen s = ready(game);
            // Eight presses of plus line raise the lines to the nine the loop plays on.
            for (int k = 1; k < 9; k++) t.run(() -> s.handleMessage(SlotGameScreen.buttonPlusLineName));
            do { // turns on nine lines until one wins
                if (t.call(() -> game.getTurnState() == 0)) t.run(() -> s.handleMessage(SlotGameScreen.buttonStartName));
                long end = System.currentTimeMillis() + 20000;
                // Waits up to 20 s for the turn either to end or to stop in collect with a win.
                while (t.call(() -> game.getTurnState() != 0 && s.getCurrentState() != s.collectState)) {
                    assertTrue(System.currentTimeMillis() < end, "the turn ends");
                    Thread.sleep(50);
                }
            } while (t.call(() -> s.getCurrentState() != s.collectState));
            t.run(() -> game.getHandler().handleMessage(GambleSlotGame.gamblePlayKey));
            t.await("the gamble's cards", () -> game.getHandler() instanceof GambleScreen && game.getWidget("btn_red").enabled);
            // Start is the button the gamble has no use for. The widgets checked next must stay
            // enabled after it.
            t.run(() -> game.getHandler().handleMessage(SlotGameScreen.buttonStartName));
            for (String button : new String[] {"btn_red", "btn_black", "gamble_take_win"}) {
                assertTrue(t.call(() -> game.getWidget(button).enabled), button + " can still be pressed");
            }
            t.run(() -> game.getHandler().handleMessage("gamble_take_win"));
            ready(game);
        }, "--seed", "7");
    }

    /** The registry's games whose class was found under another name open from their packs and wait for a spin. */
    @ParameterizedTest
    @ValueSource(ints = {24, 39, 72, 122, 221, 270})
    void theGamesFoundUnderOtherNamesOpen(int id) throws Exception {
        try {
            ready(open(id, jar(id)));
        } finally {
            jar(id).delete();
        }
    }

    /** Game 24's pick bonus (BonusPicker) opens on a feature turn before the turn ends, and pays the win it shows. */
    @Test
    void theBonusOf24PaysTheWinItShows() throws Exception {
        playOnOwnServer(24, "4402", game -> {
            SlotGameScreen screen = ready(game);
            int before = MainGame.credit;
            int bet = t.call(() -> game.getTotalBet() * MainGame.creditPrice);
            t.run(() -> screen.handleMessage(SlotGameScreen.buttonStartName));
            t.await("the bonus", () -> game.getHandler() instanceof BonusPicker);
            assertEquals(2, t.call(game::getTurnState), "the turn is still open");
            // Cell 0 of the result is taken as the number of picks, so exactly that many boxes are
            // pressed.
            int picks = t.call(() -> game.getResultCell(0));
            for (int k = 1; k <= picks; k++) {
                int box = k;
                t.run(() -> game.getHandler().handleMessage("button_bi" + box));
            }
            t.await("the bonus win", () -> game.getWidget("intl_bonuswin").visible);
            int shown = Integer.parseInt(t.call(() -> game.getFontLabel("intl_bonuswin").text));
            assertTrue(shown > 0);
            int lines = t.call(() -> game.computeSymbolWin(1, game.getBoardCode()));
            t.run(() -> game.getHandler().handleMessage("button_result"));
            ready(game);
            // The line wins are already in balance units, but the bonus label shows credits. A
            // shown 7 at a price of 100 adds 700.
            assertEquals(before - bet + lines + shown * MainGame.creditPrice, MainGame.credit, "the bonus win shown is paid");
            assertEquals(t.request(Map.of("action", "collect")).credit, MainGame.credit, "the server's balance");
        }, "--bonus-every", "1");
    }
}
