/*
 * Tests the turn rules of a slot game without a server by driving a WinSlotGame subclass and its
 * SlotGameScreen directly. Each test sets the turn state by hand or through a request, then hands
 * the game a reply through onResponse in place of a network answer. setUp resets the static credit
 * and bet values and builds a new game and screen for each test, so no state carries over between
 * tests. Most tests finish by checking the turn state, the coins, the risk level or which screen
 * state is current.
 */
package app.slot.state;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.audio.AssetPack;
import app.client.MainGame;
import app.game.slot.WinSlotGame;
import app.net.Network;
import app.net.Response;
import app.net.SlotConfig;
import app.screen2.IdleState;
import app.screen2.ScreenFactory;
import app.screen2.SlotGameScreen;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules of the slot states, played on game 9888 (WinSlotGame) without a pack or a server. */
class GameStateTest {

    /** WinSlotGame with its config applied, an empty pack, and its turn state and double-up switch set by the test. */
    static class Game extends WinSlotGame {
        /**
         * Returned by canDoubleUp. It starts false, so the gamble is refused unless a test sets it
         * first, as aLostRiskEndsTheTurnWithoutWin does.
         */
        boolean doubleUp;

        Game() {
            stage = AssetPack.getPack("state-test");
            // The config sets one payline across a board of 5 reels of 3 rows, a single pay row,
            // and three symbols, with 2 as wild and 3 as scatter.
            SlotConfig c = new SlotConfig();
            c.maxLines = 1;
            c.lines = 3;
            c.winTab = new int[][] { { 0, 0, 0, 5, 10, 20 } };
            c.linePath = new int[][] { { 1, 4, 7, 10, 13 } };
            c.symbols = "123";
            c.wild = "2";
            c.scatter = "3";
            applyConfig(c);
            viewFactory = new ScreenFactory(this);
            initTurnIndices();
        }

        /**
         * Sets the turn state with no request sent. In these tests 0 means no turn, 2 means a turn
         * is open with its win pending, and 3 means a risk is open.
         */
        void open(int state) {
            turnState = state;
        }

        @Override
        public boolean canDoubleUp() {
            return doubleUp;
        }
    }

    private Game game;
    private SlotGameScreen screen;
    /**
     * Set by the callbacks the tests pass to requestTurnEnd and requestRisk, so a test can check
     * whether the request it made was completed.
     */
    private boolean called;

    @BeforeEach
    void setUp() {
        Network.reset(); // the requests go nowhere: the test hands the game its replies
        Network.setListener(null);
        // With a creditPrice of 100, a credit of 1000 is 10 credits;
        // startWithoutEnoughCreditDoesNotSpin uses 400 for 4.
        MainGame.creditPrice = 100;
        MainGame.betPerLine = 1;
        MainGame.credit = 1000;
        game = new Game();
        screen = new SlotGameScreen(game);
        called = false;
    }

    /**
     * Builds a server reply with the given balance and prize. Its 15-character rowLabel becomes
     * the board code, one character for each cell of the 5 by 3 board.
     */
    private static Response reply(int credit, int prize) {
        Response r = new Response();
        r.credit = credit;
        r.prize = prize;
        r.rowLabel = "111111111111111";
        return r;
    }

    @Test
    void startWithoutEnoughCreditDoesNotSpin() {
        MainGame.credit = 400; // 4 credits, the bet is 5
        screen.setState(screen.readyState);
        screen.handleMessage(SlotGameScreen.buttonStartName);
        // Turn state 0 and an unchanged 400 show that no turn was opened and no bet was taken.
        assertEquals(0, game.getTurnState());
        assertEquals(400, game.getCoins());
    }

    @Test
    void betDoesNotChangeWhileATurnIsOpen() {
        // While a turn is open, the bet button is ignored and the bet stays at 1. Once the state
        // is back to 0, the same button raises it to 2.
        game.open(2);
        screen.setState(screen.readyState);
        screen.handleMessage(SlotGameScreen.buttonBetOneName);
        assertEquals(1, game.getBetAmount());

        game.open(0);
        screen.handleMessage(SlotGameScreen.buttonBetOneName);
        assertEquals(2, game.getBetAmount());
    }

    @Test
    void requestWhileOneIsPendingIsRefused() {
        game.requestTurn();
        // This call comes while the requestTurn call above is still waiting, so it is refused. The
        // reply that follows completes only the turn: it sets the board and state 2, and the
        // callback is never run.
        game.requestTurnEnd(() -> called = true);
        game.onResponse(reply(900, 0));
        assertFalse(called);
        assertEquals("111111111111111", game.getBoardCode());
        assertEquals(2, game.getTurnState());

        // With nothing pending, the turn-end request is accepted, and an empty reply runs the
        // callback and closes the turn.
        game.requestTurnEnd(() -> called = true);
        game.onResponse(new Response());
        assertTrue(called);
        assertEquals(0, game.getTurnState());
    }

    @Test
    void takingTheWinPaysItAndEndsTheTurn() {
        game.open(2);
        game.setRiskLevel(100);
        // initDefaults on the collect state pays the pending win: a risk level of 100 added to
        // 1000 coins gives 1100, and the risk level is cleared to 0.
        screen.setState(screen.collectState);
        screen.initDefaults();
        assertEquals(1100, game.getCoins());
        assertEquals(0, game.getRiskLevel());

        game.onResponse(new Response());
        assertEquals(0, game.getTurnState());
        assertSame(screen.readyState, screen.getCurrentState());
    }

    @Test
    void gambleIsRefusedWhenTheGameCannotDoubleUp() {
        game.open(2);
        game.setRiskLevel(100);
        // canDoubleUp is false here, so the gamble does not hold the turn open, and the turn-end
        // request that follows completes normally.
        screen.collectState.startGamble();
        game.requestTurnEnd(() -> called = true);
        game.onResponse(new Response());
        assertTrue(called);
        assertEquals(0, game.getTurnState());
    }

    @Test
    void aLostRiskEndsTheTurnWithoutWin() {
        game.doubleUp = true;
        game.open(2);
        game.setRiskLevel(100);
        screen.collectState.startGamble();
        // Because doubleUp is true, the reply opens a risk (state 3) with the game's handler left
        // idle.
        game.onResponse(reply(1000, 0));
        assertEquals(3, game.getTurnState());
        assertTrue(game.getHandler() instanceof IdleState);

        // The reply's prize of 0 loses the risk: the turn closes, the risk level is cleared, and
        // the coins stay at 1000.
        game.requestRisk(17, () -> called = true);
        game.onResponse(reply(1000, 0));
        assertTrue(called);
        assertEquals(0, game.getTurnState());
        assertEquals(0, game.getRiskLevel());
        assertEquals(1000, game.getCoins());
    }
}
