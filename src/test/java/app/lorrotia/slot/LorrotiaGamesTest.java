package app.lorrotia.slot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.audio.AssetPack;
import app.client.GameDef;
import app.client.GameRegistry;
import app.client.GameSettings;
import app.client.MainGame;
import app.lobby.Terminal;
import app.core.util.Point;
import app.core.util.SymbolIds;
import app.game.wheel.AbstractGameScreen;
import app.gui.Widget;
import app.screen2.ScreenBase;
import app.screen2.SlotGameScreen;

import com.badlogic.cgdx.backends.lwjgl.LwjglApplication;
import com.badlogic.cgdx.backends.lwjgl.LwjglApplicationConfiguration;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.packs.PackMaker;
import standin.server.GameServer;

/** The app.lorrotia.slot games (family B) as the program plays them, on the engine's loop, against the server stand-in. */
class LorrotiaGamesTest {

    static final int[] IDS = {25, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 86, 93, 182,
            400, 401, 402, 403, 404, 405, 406, 407, 408, 409, 410, 411, 412, 701, 702, 703, 704, 705};
    /** game.changer.ChangeMachine: base slot.base.BaseGameScreen, super symbol 1, the card double-up. */
    static final int CHANGER = 401;

    @TempDir
    static Path dir;
    static GameServer server;
    static Terminal.Bare t;

    @BeforeAll
    static void start() throws Exception {
        server = GameServer.start("--port", "0", "--account", "4401:pw:1000000");
        Path ini = dir.resolve("options.ini");
        Files.writeString(ini, "[netext]\nsound=0\n");
        GameSettings.parseArgs(new String[] {"-ini", ini.toString()});
        GameSettings.serverHost = "http://127.0.0.1:" + server.getPort() + "/";
        GameSettings.verbose = false;
        GameRegistry.overridesPath = "config/superomatic.json";
        GameRegistry.loadAll();
        LwjglApplicationConfiguration.disableAudio = true;
        t = new Terminal.Bare();
        new LwjglApplication(t, new LwjglApplicationConfiguration());
        t.login(server, "4401");
    }

    @AfterAll
    static void stop() {
        server.stop();
        for (int id : IDS) new File("games/" + GameRegistry.getGameById(id).packName + ".jar").delete();
    }

    /** Opens the game as ScreenConstants does: its pack (the family's placeholder), then AssetPack.createComponent. */
    static AbstractGameScreen open(int id) throws Exception {
        GameDef def = GameRegistry.getGameById(id);
        new File("games").mkdirs();
        PackMaker.makePack(new File("stubs/packs/_family_b"), new File("games/" + def.packName + ".jar"), def.packName);
        AssetPack pack = AssetPack.getPack(def.packName);
        t.run(pack::startLoading);
        while (!t.call(pack::update)) Thread.sleep(20);
        return t.call(() -> (AbstractGameScreen) pack.createComponent(null, GameRegistry.classByGameId.get(id), id, Point.DEFAULT));
    }

    /** Waits (at most 20 s) until the condition, checked on the render thread, holds. */
    static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!t.call(condition)) {
            assertTrue(System.currentTimeMillis() < end, "timed out: " + what);
            Thread.sleep(50);
        }
    }

    static SuperSlotScene scene(AbstractGameScreen game) throws Exception {
        return t.call(() -> game.getHandler() instanceof SuperSlotScene ? (SuperSlotScene) game.getHandler() : null);
    }

    /** Waits until the screen is ready for a spin; a win is taken, a super symbol left as the border stands. */
    static SuperSlotScene ready(AbstractGameScreen game) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            SuperSlotScene s = scene(game);
            if (s != null) {
                boolean idle = t.call(() -> game.getTurnState() == 0 && s.getCurrentState() == s.readyState && !s.superMode);
                if (idle) return s;
                t.run(() -> {
                    if (s.superMode) {
                        // the convert games start their border on the symbol itself: the first row's button moves it
                        if (((SlotGame) game).getBonusTurns() > 0) s.handleMessage(SuperSlotScene.button1LineKey);
                        s.handleMessage(SuperSlotScene.button9LineKey);
                    }
                    else if (s.getCurrentState() == s.collectState) s.handleMessage(SlotGameScreen.buttonStartName);
                });
            }
            Thread.sleep(100);
        }
        throw new AssertionError("game " + game.getLevelKey() + " did not get ready");
    }

    /** Waits (at most 2 min) until the free games won are played: their win to take, or the next spin. */
    static void freeGames(AbstractGameScreen game, SuperSlotScene s) throws Exception {
        long end = System.currentTimeMillis() + 120000;
        while (!t.call(() -> game.getTotalScore() + game.getPendingScore() == 0 && (s.getCurrentState() == s.collectState
                || s.getCurrentState() == s.readyState && game.getTurnState() == 0))) {
            assertTrue(System.currentTimeMillis() < end, "the free games did not end");
            Thread.sleep(100);
        }
    }

    /** Starts a spin and waits for its result: a super symbol to choose, a win to take or gamble, or the next spin. */
    static void spin(AbstractGameScreen game, SuperSlotScene s) throws Exception {
        t.run(() -> s.handleMessage(SlotGameScreen.buttonStartName));
        await("the end of the spin", () -> s.superMode || s.getCurrentState() == s.collectState
                || s.getCurrentState() == s.readyState && game.getTurnState() == 0);
    }

    @Test
    void everyGameOfTheFamilyEntersSpinsAndEndsTheTurn() throws Exception {
        for (int id : IDS) {
            AbstractGameScreen game = open(id);
            SuperSlotScene s = ready(game);
            t.run(() -> game.setBetLines(game.getLineTotal()));
            int before = MainGame.credit;
            int bet = t.call(() -> game.getTotalBet() * MainGame.creditPrice);
            spin(game, s);
            int win = t.call(s::calculateWin); // before a super symbol on this board may change the pays
            ready(game);
            assertEquals(before - bet + win, MainGame.credit, "game " + id + ": the bet taken, the line wins the game computes paid");
            t.run(game::releaseStage);
        }
    }

    @Test
    void linesPayBothWaysTheBetterRun() throws Exception {
        AbstractGameScreen game = open(25);
        ready(game);
        int bet = game.getBetAmount();
        // line 1 is the middle row; reels top to bottom: 6 7 5 5 5 in the middle pays three 5s from the right
        assertEquals(game.getPayouts(5)[3] * bet, (int) t.call(() -> game.computeLineWin(1, 0, "364171252353454")));
        // 9 9 9 8 8: three 9s from the left beat two 8s from the right
        assertEquals(game.getPayouts(9)[3] * bet, (int) t.call(() -> game.computeLineWin(1, 0, "396191292383484")));
        // 6 7 5 7 6: no run of a paying length either way
        assertEquals(0, (int) t.call(() -> game.computeLineWin(1, 0, "364171252373464")));
    }

    @Test
    void theLineButtonsCanBePressedBetweenTurns() throws Exception {
        AbstractGameScreen game = open(25);
        ready(game);
        for (String button : new String[] {SuperSlotScene.button3LineKey, SuperSlotScene.button5LineKey,
                SuperSlotScene.button7LineKey, SuperSlotScene.button9LineKey}) {
            assertTrue(t.call(() -> game.getWidget(button).enabled), button);
        }
    }

    @Test
    void theSuperGameMakesTheSymbolUnderTheBorderSuperForThreeTurns() throws Exception {
        AbstractGameScreen game = open(CHANGER);
        SuperSlotScene s = ready(game);
        for (int i = 0; i < 60 && !t.call(() -> s.superMode); i++) {
            ready(game);
            spin(game, s);
        }
        assertTrue(t.call(() -> s.superMode), "no board with one super symbol in 60 spins");
        String board = game.getBoardCode();
        int superSymbol = ((SlotGame) game).getSuperTurns();
        int row = board.indexOf(SymbolIds.encode(superSymbol)) % game.getNumberOfRows();
        // the border stands in the super symbol's row, never on a super symbol; the row's button moves it on
        for (int step = 0; step < 6; step++) {
            int[] at = t.call(() -> new int[] {s.x, s.y});
            assertEquals(row, at[0], "the border is in the super symbol's row");
            assertNotEquals(superSymbol, AbstractGameScreen.symbolIdAt(board, at[1] * game.getNumberOfRows() + at[0]));
            t.run(() -> s.handleMessage(s.selectedSuperButton));
        }
        int chosen = t.call(() -> AbstractGameScreen.symbolIdAt(board, s.y * game.getNumberOfRows() + s.x));
        t.run(() -> s.handleMessage(SuperSlotScene.button9LineKey));
        await("the turnsuper reply", () -> game.getResultCell(11 + chosen - 1) != 0);
        assertEquals(3, game.getResultCell(11 + chosen - 1), "the server made the chosen symbol super for 3 turns");
        int other = chosen == 1 ? 2 : 1;
        assertEquals(2 * game.getConfig().winTab[chosen - 1][5], game.getPayouts(chosen)[5], "the super symbol pays from winTabSuper");
        assertEquals(game.getConfig().winTab[other - 1][5], game.getPayouts(other)[5], "the other symbols pay as before");
        // the next turn pays the super symbol both sides agreeing, and counts its turns down
        SuperSlotScene next = ready(game);
        int before = MainGame.credit;
        int bet = t.call(() -> game.getTotalBet() * MainGame.creditPrice);
        spin(game, next);
        int win = t.call(next::calculateWin); // before a super symbol on this board may change the pays
        ready(game);
        assertEquals(before - bet + win, MainGame.credit);
    }

    /** The buttons of the bonus games: KanataBaseGame's lines, SeifGame's picks, BonusReelGame's start. */
    static final String[] BONUS_BUTTONS = {"button_plus_line", "button_3_line", "button_5_line", "button_7_line",
            "button_9_line", "button_1l", "button_3l", "button_5l", "button_7l", "button_9l", "button_start"};

    @Test
    void aBonusTurnPlaysTheBonusGameOfTheGamesBaseToItsEndAndPaysItsWin() throws Exception {
        t.onOwnServer("4402:pw:1000000", () -> {
            // the bases' bonus games: KanataBaseGame (401), SeifGame (25), LeverBonusScreen (39), BonusReelGame (403)
            for (int id : new int[] {CHANGER, 25, 39, 403}) {
                AbstractGameScreen game = open(id);
                SuperSlotScene s = ready(game);
                t.run(() -> s.handleMessage(SlotGameScreen.buttonStartName));
                await("the bonus game of " + id, () -> game.getHandler() instanceof ScreenBase);
                int credit = MainGame.credit; // after the bet, as the server answered the turn
                long end = System.currentTimeMillis() + 90000;
                // click, as a player, the first button of the bonus game that is shown and enabled, until it ends
                while (t.call(() -> game.getHandler() instanceof ScreenBase)) {
                    assertTrue(System.currentTimeMillis() < end, "the bonus game of " + id + " did not end");
                    t.run(() -> {
                        for (String b : BONUS_BUTTONS) {
                            Widget w = game.getWidget(b);
                            if (w != null && w.visible && w.enabled) {
                                ((SlotGame) game).onWidgetClick(b);
                                break;
                            }
                        }
                    });
                    Thread.sleep(200);
                }
                await("the win after the bonus", () -> game.getHandler() instanceof SuperSlotScene
                        && ((SuperSlotScene) game.getHandler()).getCurrentState() != null);
                int win = t.call(game::getRiskLevel);
                ready(game);
                int paid = t.request(Map.of("action", "collect")).credit - credit;
                assertEquals(paid, win, "game " + id + ": the win shown is what the server paid for the turn");
                assertEquals(credit + paid, MainGame.credit);
                t.run(game::releaseStage);
            }
        }, "--bonus-every", "1");
    }

    @Test
    void game86sSuperBonusGoesThroughItsPicksToItsEndAndPaysItsWin() throws Exception {
        t.onOwnServer("4403:pw:1000000", () -> {
            AbstractGameScreen game = open(86);
            int[] picks = {0};
            for (int round = 0; round < 30 && picks[0] == 0; round++) {
                SuperSlotScene s = ready(game);
                t.run(() -> s.handleMessage(SlotGameScreen.buttonStartName));
                await("the bonus game of 86", () -> game.getHandler() instanceof ScreenBase || game.getPendingScore() > 0);
                if (t.call(game::getPendingScore) > 0) {
                    freeGames(game, s); // every second feature turn wins free games
                    continue;
                }
                int credit = MainGame.credit;
                int[] cells = t.call(game::getResultCells);
                long end = System.currentTimeMillis() + 90000;
                // the climb with key 62 (start, while enabled), the super bonus with clicks on its left pick (shown, enabled)
                while (t.call(() -> game.getHandler() instanceof ScreenBase)) {
                    assertTrue(System.currentTimeMillis() < end, "the bonus game of 86 did not end, picks " + picks[0]);
                    t.run(() -> {
                        Widget start = game.getWidget(SlotGameScreen.buttonStartName), pick = game.getWidget("button_line_1");
                        if (pick != null && pick.visible && pick.enabled) {
                            picks[0]++;
                            ((SlotGame) game).onWidgetClick("button_line_1");
                        } else if (start != null && start.enabled) ((SlotGame) game).onWidgetClick(SlotGameScreen.buttonStartName);
                    });
                    Thread.sleep(200);
                }
                if (picks[0] == 0) continue;
                // cells 5 to 9: the five picks of the super bonus, a lost one (0) its last
                int expected = 1;
                while (expected < 5 && cells[4 + expected] != 0) expected++;
                assertEquals(expected, picks[0], "the picks of the super bonus, cells " + Arrays.toString(cells));
                ready(game); // the win, counted up, taken
                int paid = t.request(Map.of("action", "collect")).credit - credit;
                assertEquals(credit + paid, MainGame.credit, "the win taken is what the server paid for the turn");
            }
            assertTrue(picks[0] > 0, "no bonus of 86 reached its super bonus in 30 turns");
            t.run(game::releaseStage);
        }, "--bonus-every", "1");
    }

    @Test
    void game46sThreeBonusSymbolsWinTenFreeGamesPlayedWithoutABetAndPaidWithTheirTurn() throws Exception {
        t.onOwnServer("4404:pw:1000000", () -> {
            AbstractGameScreen game = open(46);
            // the first feature turn plays the bonus game (its reels turned with start), the second wins free games
            for (int turn = 0; turn < 2; turn++) {
                SuperSlotScene s = ready(game);
                t.run(() -> s.handleMessage(SlotGameScreen.buttonStartName));
                await("the bonus game", () -> game.getHandler() instanceof ScreenBase || game.getPendingScore() > 0);
                while (t.call(() -> game.getHandler() instanceof ScreenBase)) {
                    t.run(() -> ((SlotGame) game).onWidgetClick(SlotGameScreen.buttonStartName));
                    Thread.sleep(200);
                }
            }
            int credit = MainGame.credit; // after the bet of the turn that won them
            assertEquals(3, game.countScatters(game.getBoardCode()));
            assertEquals(10, game.getPendingScore(), "three C win ten free games (IntlConfig)");
            await("the free games left shown", () -> game.findLabel("intl_fscount").text.matches("[1-9]"));
            freeGames(game, scene(game));
            ready(game); // their win counted into the credit
            int server = t.request(Map.of("action", "collect")).credit;
            assertEquals(server, MainGame.credit, "the balance is the server's, no bet taken for the free games");
            assertTrue(server >= credit, "the free games took no bet");
            t.run(game::releaseStage);
        }, "--bonus-every", "1");
    }

    @Test
    void game411sLoneWildAsksForASymbolWhoseRunsOnItsThreeTurnsWinFreeGames() throws Exception {
        t.onOwnServer("4405:pw:1000000", () -> {
            AbstractGameScreen game = open(411);
            t.run(() -> game.setBetLines(9));
            // the first feature turn plays the bonus game, the second shows the free-games symbol (the wild) alone
            SuperSlotScene s = ready(game);
            t.run(() -> s.handleMessage(SlotGameScreen.buttonStartName));
            await("the bonus game", () -> game.getHandler() instanceof ScreenBase);
            while (t.call(() -> game.getHandler() instanceof ScreenBase)) {
                t.run(() -> Arrays.stream(BONUS_BUTTONS).filter(b -> game.getWidget(b) != null && game.getWidget(b).visible
                        && game.getWidget(b).enabled).findFirst().ifPresent(((SlotGame) game)::onWidgetClick));
                Thread.sleep(200);
            }
            SuperSlotScene c = ready(game);
            spin(game, c);
            assertTrue(c.superMode && game.countSymbol(SymbolIds.I_3, game.getBoardCode()) == 1, game.getBoardCode());
            assertEquals(0, game.getRiskLevel(), "no line win on the board of the choice");
            t.run(() -> c.handleMessage(SuperSlotScene.button9LineKey));
            await("the chosen symbol's turns", () -> ((SlotGame) game).getFeatureTurns() == 3);
            ready(game);
            // under autostart the three turns take their wins themselves (without it the screen turns its buttons off)
            t.run(() -> c.handleMessage(SlotGameScreen.checkAutoStartName));
            // a turn with a line win takes about 12 s to show and take it
            t.await("the third turn", 60, () -> ((SlotGame) game).getFeatureTurns() == 1);
            int won = game.getResultCell(28);
            if (won == 0) t.run(() -> c.handleMessage(SlotGameScreen.checkAutoStartName));
            t.await("the free games won granted", 60, () -> game.getTotalScore() + game.getPendingScore() == won);
            freeGames(game, c);
            ready(game);
            assertEquals(t.request(Map.of("action", "collect")).credit, MainGame.credit, won + " free games");
            t.run(game::releaseStage);
        }, "--bonus-every", "1");
    }

    @Test
    void theCardDoubleUpDoublesKeepsOrLosesTheWin() throws Exception {
        AbstractGameScreen game = open(CHANGER);
        ready(game);
        t.run(() -> game.setBetLines(9));
        boolean won = false, lost = false;
        for (int round = 0; round < 80 && !(won && lost); round++) {
            SuperSlotScene s = ready(game);
            spin(game, s);
            if (t.call(() -> s.getCurrentState() != s.collectState)) continue;
            int win = game.getRiskLevel();
            t.run(() -> s.handleMessage(SuperSlotScene.riskKey));
            await("the double-up", () -> game.getHandler() instanceof DoubleUpScene);
            DoubleUpScene d = (DoubleUpScene) game.getHandler();
            int dealer = game.riskValue;
            t.run(() -> d.handleMessage(SuperSlotScene.button3LineKey));
            await("the risk reply", () -> game.riskCount != 0);
            int picked = game.riskChoice1 % 13;
            int expected = picked > dealer % 13 ? 2 * win : picked == dealer % 13 ? win : 0;
            assertEquals(expected, game.getRiskLevel(), "dealer " + dealer + ", card picked " + game.riskChoice1);
            won |= expected == 2 * win;
            lost |= expected == 0;
            if (expected > 0) {
                Thread.sleep(3200);
                int before = MainGame.credit;
                t.run(() -> d.handleMessage(SlotGameScreen.buttonStartName));
                ready(game);
                await("the win counted in", () -> game.getRiskLevel() == 0);
                assertEquals(before + expected, MainGame.credit, "the double-up win taken");
            }
        }
        assertTrue(won && lost, "no double-up both won and lost in 80 rounds");
    }
}
