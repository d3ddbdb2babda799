package app.game.gamble;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.audio.AssetPack;
import app.client.GameRegistry;
import app.client.GameSettings;
import app.client.MainGame;
import app.lobby.Terminal;
import app.core.util.ButtonIds;
import app.core.util.Point;
import app.core.util.SymbolIds;
import app.game.wheel.AbstractGameScreen;
import app.gui.Label;
import app.gui.Widget;
import app.screen2.SlotGameScreen;

import com.badlogic.cgdx.backends.lwjgl.LwjglApplication;
import com.badlogic.cgdx.backends.lwjgl.LwjglApplicationConfiguration;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import standin.packs.PackMaker;
import standin.server.GameServer;

/**
 * Family C (app.game.gamble): games opened as the program opens them (AssetPack.createComponent) play rounds, free
 * spins and the gamble against the server stand-in; and the family's own win rule for the free spins.
 */
class GambleFamilyTest {

    static final String LOGIN = "5101";
    static GameServer server;
    static Terminal.Bare t;

    @BeforeAll
    static void start() throws Exception {
        // every third turn is a feature turn: three scatters, ten free spins
        server = GameServer.start("--port", "0", "--account", LOGIN + ":pw:1000000", "--bonus-every", "3");
        Path ini = Files.createTempFile("famc", ".ini");
        Files.writeString(ini, "[netext]\nsound=0\n");
        GameSettings.parseArgs(new String[] {"-ini", ini.toString()});
        GameSettings.serverHost = "http://127.0.0.1:" + server.getPort() + "/";
        GameSettings.verbose = false;
        GameRegistry.overridesPath = "config/superomatic.json";
        GameRegistry.loadAll();
        LwjglApplicationConfiguration.disableAudio = true;
        t = new Terminal.Bare();
        new LwjglApplication(t, new LwjglApplicationConfiguration());
        t.login(server, LOGIN);
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    /** A field of the stand-in's account (balance, prize), read as the server keeps it. */
    private static int account(String field) throws Exception {
        Field accounts = GameServer.class.getDeclaredField("accounts");
        accounts.setAccessible(true);
        Object a = ((Map<?, ?>) accounts.get(server)).get(LOGIN);
        Field f = a.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.getInt(a);
    }

    private static File packFor(int id) throws Exception {
        String name = GameRegistry.getGameById(id).packName;
        String template = Files.readAllLines(Path.of("stubs/packs/family_c.lst")).stream()
                .filter(l -> l.startsWith(name + " ")).findFirst().orElseThrow().split(" ")[1];
        File jar = new File("games/" + name + ".jar");
        jar.getParentFile().mkdirs();
        PackMaker.makePack(new File("stubs/packs/" + template), jar);
        return jar;
    }

    private static SlotGame open(int id) throws Exception {
        AssetPack pack = AssetPack.getPack(GameRegistry.getGameById(id).packName);
        t.run(pack::startLoading);
        while (!t.call(pack::update)) Thread.sleep(20);
        return t.call(() -> (SlotGame) pack.createComponent(null, GameRegistry.classByGameId.get(id), id, Point.DEFAULT));
    }

    /** The main screen once it waits for the next spin (no turn open). */
    private static SlotMachine idle(SlotGame game) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            SlotMachine s = t.call(() -> game.getHandler() instanceof SlotMachine ? (SlotMachine) game.getHandler() : null);
            if (s != null && t.call(() -> s.getCurrentState() == s.readyState && game.getTurnState() == 0)) return s;
            Thread.sleep(50);
        }
        throw new AssertionError("game " + game.getLevelKey() + " did not get idle");
    }

    /** The message the start key sends now (the continue button while a free-spin dialog shows). */
    private static String startKey(SlotGame game) throws Exception {
        return t.call(() -> game.getKeyMap().get(ButtonIds.START));
    }

    private static int label(SlotGame game, String name) throws Exception {
        return Integer.parseInt(t.call(() -> ((Label) game.getWidget(name)).text));
    }

    /** The family's games (lobby section 3) and the registry's games found under other names on its base. */
    static final int[] IDS = {81, 82, 83, 84, 124, 125, 126, 127, 128, 129, 130, 131, 132, 133, 137, 138, 139, 140,
            141, 142, 144, 145, 146, 147, 149, 150, 183, 184, 193, 195, 196, 197, 198, 206, 259, 260, 261, 262, 263,
            271, 274, 4006, 88, 89, 148, 199};

    /** Every game of the family opens from its pack as the lobby opens it and waits for the first spin. */
    @Test
    void everyGameOpens() throws Exception {
        for (int id : IDS) {
            File jar = packFor(id);
            try {
                idle(open(id));
            } finally {
                jar.delete();
            }
        }
    }

    /**
     * One game of each gamble (126 red or black, 130 double or half): spins until a win is gambled and (126) a round
     * of free spins is over. The free spins' total is the win before them plus their wins, the gamble's win is the
     * server's, and whenever the game is idle its credit is the server's.
     */
    @ParameterizedTest
    @ValueSource(ints = {126, 130})
    void roundsWithAGambleAndFreeSpinsPayWhatTheServerPays(int id) throws Exception {
        File jar = packFor(id);
        try {
            SlotGame game = open(id);
            SlotMachine first = idle(game);
            for (int i = 0; i < 8; i++) {
                t.run(() -> first.handleMessage(SlotGameScreen.buttonPlusLineName));
            }
            boolean gambled = false;
            boolean freeSpinsEnded = id != 126;
            for (int round = 0; round < 60 && !(gambled && freeSpinsEnded); round++) {
                SlotMachine s = idle(game); // a gamble leaves a new main screen
                assertEquals(account("balance"), MainGame.credit, "game " + id + ": the credit is the server's");
                t.run(() -> s.handleMessage(SlotGameScreen.buttonStartName));
                long end = System.currentTimeMillis() + 90000;
                while (true) {
                    assertTrue(System.currentTimeMillis() < end, "game " + id + ": the round did not end");
                    Object state = t.call(s::getCurrentState);
                    if (state instanceof FreeSpinFeature && t.call(((FreeSpinFeature) state)::isShowing)) {
                        FreeSpinFeature fs = (FreeSpinFeature) state;
                        if (fs.ending) {
                            int before = label(game, FreeSpinFeature.lbWinBeforeFs);
                            int won = label(game, FreeSpinFeature.lbWinFs);
                            int total = label(game, FreeSpinFeature.lbWinTotal);
                            assertEquals(before + won, total, "game " + id + ": the free spins' total");
                            assertEquals(total * MainGame.creditPrice, (int) t.call(game::getRiskLevel),
                                    "game " + id + ": the total shown is the round's win");
                            assertEquals(10, (int) t.call(game::getTotalScore), "game " + id + ": ten free spins");
                            freeSpinsEnded = true;
                        }
                        String key = startKey(game);
                        t.run(() -> s.handleMessage(key));
                    } else if (state == s.collectState && !t.call(((WaitingState) state)::needsPrize)
                            && t.call(game::getTurnState) == 2 && t.call(game::getRiskLevel) > 0) {
                        Widget risk = t.call(() -> game.getWidget(SlotMachine.buttonRisk));
                        if (!gambled && risk.enabled) {
                            gamble(game, s);
                            gambled = true;
                        } else {
                            t.run(() -> s.handleMessage(SlotGameScreen.buttonStartName));
                        }
                        break;
                    } else if (state == s.readyState && t.call(game::getTurnState) == 0) {
                        break;
                    }
                    Thread.sleep(50);
                }
            }
            idle(game);
            assertTrue(gambled, "game " + id + ": no win to gamble");
            assertTrue(freeSpinsEnded, "game " + id + ": no free spins");
            assertEquals(account("balance"), MainGame.credit, "game " + id + ": the credit is the server's");
            Thread.sleep(1500);
        } finally {
            jar.delete();
        }
    }

    /**
     * Game 84's ninja bonus (slots.ninja.NinjaBonus) on a feature turn: it opens, the ninjas are hit until the evil
     * one, it returns to the reels and the free spins it won are played; their total (with the feature turn's lines
     * and bonus symbols) is the server's win, and when the game is idle its credit is the server's.
     */
    @Test
    void theNinjaBonusPlaysToItsEndAndItsFreeSpinsPayWhatTheServerPays() throws Exception {
        File jar = packFor(84);
        try {
            SlotGame game = open(84);
            SlotMachine nine = idle(game);
            for (int i = 0; i < 8; i++) { // at 9 lines a feature turn often has a line win too, paid with the bonus symbols
                t.run(() -> nine.handleMessage(SlotGameScreen.buttonPlusLineName));
            }
            boolean bonus = false;
            boolean ended = false;
            for (int round = 0; round < 6 && !ended; round++) {
                SlotMachine first = idle(game);
                assertEquals(account("balance"), MainGame.credit, "game 84: the credit is the server's");
                t.run(() -> first.handleMessage(SlotGameScreen.buttonStartName));
                long end = System.currentTimeMillis() + 180000;
                int ninja = 1;
                while (true) {
                    assertTrue(System.currentTimeMillis() < end, "game 84: the round did not end");
                    Object h = t.call(game::getHandler);
                    if (h instanceof slots.ninja.NinjaBonus) {
                        bonus = true;
                        // the continue button of the intro and of the end, else the next ninja (till the evil one)
                        Widget next = t.call(() -> game.getWidget("button_continue"));
                        int k = ninja;
                        app.ui.AnimWidget hit = t.call(() -> game.getAnimWidget(String.format("ninja_%02d", k)));
                        if (next != null && next.visible && next.enabled) {
                            t.run(() -> ((slots.ninja.NinjaBonus) h).handleMessage("button_continue"));
                        } else if (hit != null) {
                            ninja += t.call(() -> { // a hit ninja takes no more clicks
                                if (hit.getClickArea() != null) {
                                    hit.getClickArea().onClick();
                                }
                                return hit.getClickArea() == null ? 1 : 0;
                            });
                        }
                        Thread.sleep(300);
                        continue;
                    }
                    if (!(h instanceof SlotMachine)) {
                        Thread.sleep(50);
                        continue;
                    }
                    SlotMachine s = (SlotMachine) h;
                    Object state = t.call(s::getCurrentState);
                    if (state instanceof FreeSpinFeature && t.call(((FreeSpinFeature) state)::isShowing)) {
                        if (((FreeSpinFeature) state).ending) {
                            assertTrue(bonus, "game 84: free spins without the bonus");
                            int total = label(game, FreeSpinFeature.lbWinTotal) * MainGame.creditPrice;
                            assertEquals(account("prize"), total, "game 84: the total shown is the server's win");
                            assertTrue(t.call(() -> game.getWidget(FreeSpinFeature.lbFsMultiplier).visible),
                                    "game 84: the free spins' multiplier (x2 or more) shows while they play");
                            ended = true;
                        }
                        String key = startKey(game);
                        t.run(() -> s.handleMessage(key));
                    } else if (t.call(() -> { // the win taken, in one step with the test that no bonus is to come
                        boolean take = game.getHandler() == s && s.getCurrentState() == s.collectState
                                && !((WaitingState) s.collectState).needsPrize() && game.getTurnState() == 2
                                && game.getRiskLevel() > 0 && !(game.hasFirstLineWin() && !game.isDirty());
                        if (take) {
                            s.handleMessage(SlotGameScreen.buttonStartName);
                        }
                        return take;
                    })) {
                        break;
                    } else if (state == s.readyState && t.call(game::getTurnState) == 0) {
                        break;
                    }
                    Thread.sleep(50);
                }
            }
            idle(game);
            assertTrue(ended, "game 84: no bonus played to its end");
            assertEquals(account("balance"), MainGame.credit, "game 84: the credit is the server's");
        } finally {
            jar.delete();
        }
    }

    /** Gambles the win once (red; or double and the second card), then takes what is left. */
    private static void gamble(SlotGame game, SlotMachine s) throws Exception {
        t.run(() -> s.handleMessage(SlotMachine.buttonRisk));
        long end = System.currentTimeMillis() + 10000;
        Object h;
        while (!((h = t.call(game::getHandler)) instanceof RedBlackGamble || h instanceof DoubleOrHalfGamble)) {
            assertTrue(System.currentTimeMillis() < end, "no gamble screen");
            Thread.sleep(50);
        }
        Object screen = h;
        int steps = account("riskSteps");
        if (screen instanceof RedBlackGamble) {
            t.run(() -> ((RedBlackGamble) screen).handleMessage(RedBlackGamble.redButtonId));
        } else {
            t.run(() -> ((DoubleOrHalfGamble) screen).handleMessage(DoubleOrHalfGamble.doubleButtonId));
            String dealer = DoubleOrHalfGamble.cardBigPrefix + String.format("%02d", game.dealerCard + 1);
            Widget card = t.call(() -> game.getWidget(dealer));
            assertTrue(card != null && card.visible, "the dealer's card " + dealer + " is drawn");
            t.run(() -> ((DoubleOrHalfGamble) screen).handleMessage(DoubleOrHalfGamble.cardBackIds[2]));
        }
        while (account("riskSteps") == steps) Thread.sleep(20);
        Thread.sleep(3000);
        assertEquals(account("prize"), (int) t.call(game::getRiskLevel), "the gamble's win is the server's");
        if (account("prize") > 0) {
            assertEquals(screen, t.call(game::getHandler), "a gamble not lost stays on the gamble screen");
            if (screen instanceof RedBlackGamble) {
                t.run(() -> ((RedBlackGamble) screen).handleMessage(RedBlackGamble.takeButtonId));
            } else {
                t.run(() -> ((DoubleOrHalfGamble) screen).handleMessage(DoubleOrHalfGamble.takeButtonId));
            }
        }
        idle(game);
        assertEquals(account("balance"), MainGame.credit, "after the gamble the credit is the server's");
        assertEquals(0, (int) t.call(game::getRiskLevel), "no win is left to take (free spins next would count it again)");
    }

    /** Game 206 (app.slot.features.ValmeTec) frames the cells of every paying symbol's line win, and not the scatter's. */
    @Test
    void game206FramesTheLineWinsButNotTheScatter() throws Exception {
        File jar = packFor(206);
        try {
            SlotGame game = open(206);
            LineWinPresenter p = idle(game).linePresenter;
            assertFalse(t.call(() -> p.isLineWinSymbol(game.getScatterSymbol())), "the scatter");
            for (int sym = SymbolIds.SYMBOL_A; sym < SymbolIds.SYMBOL_A + 12; sym++) {
                int symbol = sym;
                if (symbol != game.getScatterSymbol() && game.getPayTable(symbol) != null) {
                    assertTrue(t.call(() -> p.isLineWinSymbol(symbol)), "symbol " + symbol);
                }
            }
        } finally {
            jar.delete();
        }
    }

    /**
     * The book games (game.bonus.base.ZenviTraConfig, here 127): in free spins the book symbol the server names pays
     * its pay for the cells it stands on times the total bet, on top of the line wins; outside them only the lines pay.
     */
    @Test
    void theBookSymbolPaysOnTopOfTheLineWinsInFreeSpinsOnly() throws Exception {
        File jar = packFor(127);
        try {
            SlotGame game = open(127);
            idle(game);
            int[] bookAndOther = t.call(() -> {
                int book = 0;
                int other = 0;
                for (int sym = SymbolIds.SYMBOL_A; sym < SymbolIds.SYMBOL_A + 8 && (book == 0 || other == 0); sym++) {
                    if (sym == game.getWildId() || sym == game.getScatterSymbol() || game.getPayTable(sym) == null) continue;
                    if (book == 0 && game.getPayTable(sym)[3] > 0) book = sym;
                    else if (other == 0) other = sym;
                }
                return new int[] {book, other};
            });
            int book = bookAndOther[0];
            int other = bookAndOther[1];
            assertNotEquals(0, book);
            // the book symbol on the top cell of reels 1 to 3, the other symbol everywhere else
            StringBuilder b = new StringBuilder();
            for (int reel = 0; reel < 5; reel++) {
                for (int row = 0; row < 3; row++) {
                    b.append(SymbolIds.toChar(reel < 3 && row == 0 ? book : other));
                }
            }
            String board = b.toString();
            Field total = AbstractGameScreen.class.getDeclaredField("totalScore");
            Field cells = AbstractGameScreen.class.getDeclaredField("resultCells");
            total.setAccessible(true);
            cells.setAccessible(true);
            int lines = t.call(() -> game.computeSymbolWin(1, board));
            int inFreeSpins = t.call(() -> {
                total.setInt(game, 10);
                cells.set(game, new int[] {book - SymbolIds.SYMBOL_A});
                try {
                    return game.computeSymbolWin(1, board);
                } finally {
                    total.setInt(game, 0);
                    cells.set(game, null);
                }
            });
            int bookPay = t.call(() -> game.getPayTable(book)[3] * game.getTotalBet() * MainGame.creditPrice);
            assertTrue(lines > 0, "the board pays on its lines");
            assertEquals(lines + bookPay, inFreeSpins, "in free spins the book symbol's pay is added to the line wins");
        } finally {
            jar.delete();
        }
    }
}
