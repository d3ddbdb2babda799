/*
 * Checks the Network client against a local GameServer by sending requests and then pumping
 * Network.dispatchResponses until the listener has the reply. Before each test the client is
 * reset, its listener is pointed at this instance's replies list, and it logs in and enters game
 * 33. Every test therefore starts with exactly two replies already recorded. The turn test
 * rebuilds each board's plain line win from the game's SlotConfig and checks that the credit moves
 * by the stake at the turn and by the win at turnend.
 */
package app.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.client.GameSettings;
import app.core.util.SymbolIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.server.GameServer;

class NetworkTest {

    /**
     * Started once for the class on port 0, so the system picks a free port; getPort returns the
     * one actually bound.
     */
    private static GameServer server;
    /**
     * Every Response handed to the listener, in delivery order; call() depends on this list
     * growing by exactly one per request.
     */
    private final List<Response> replies = new ArrayList<>();

    @BeforeAll
    static void startServer() throws Exception {
        server = GameServer.start("--port", "0", "--account", "7001:pw:1000000");
        // This must be set before the first Network.send, so it happens in BeforeAll ahead of
        // every login.
        GameSettings.serverHost = "http://127.0.0.1:" + server.getPort() + "/";
    }

    @AfterAll
    static void stopServer() {
        server.stop();
    }

    @BeforeEach
    void login() {
        // JUnit makes a new instance for each test, so the listener is bound to an empty list each
        // time.
        Network.reset();
        Network.setListener(replies::add);
        // Both replies stay in replies, which is why the dispatch test expects a count of 2 before
        // its own request.
        assertNull(call(Response.class, "action", "login", "login", "7001", "password", "pw").error);
        assertNull(call(Response.class, "action", "gameenter", "gameid", "33").error);
    }

    /** Sends as the program does and runs dispatchResponses as the render loop does until the reply is in. */
    private Response call(Class<? extends Response> replyClass, String... kv) {
        Map<String, String> params = new HashMap<>();
        // Arguments are key, value pairs; an odd count makes kv[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        int before = replies.size();
        // Typed replies go through the four-argument send with their class, which the SlotConfig
        // cast in the turn test relies on.
        if (replyClass == Response.class) {
            Network.send(params);
        } else {
            Network.send(params, null, true, replyClass);
        }
        // Only dispatchResponses reaches the listener, so it is polled until the reply lands or 5
        // seconds pass; yield gives the network thread room to run.
        long end = System.currentTimeMillis() + 5000;
        while (replies.size() == before && System.currentTimeMillis() < end) {
            Network.dispatchResponses();
            Thread.yield();
        }
        // On timeout the size is still before, so this fails instead of returning an older reply.
        assertEquals(before + 1, replies.size(), "one reply");
        return replies.get(before);
    }

    /** Plain line wins: equal symbols from the first reel along each line path, paid by the pay table. */
    private static int lineWins(SlotConfig cfg, String board, int lines) {
        int win = 0;
        // For a path whose first three positions match and whose fourth differs, run is 3 and the
        // win comes from column 3 of that symbol's row.
        for (int l = 0; l < lines; l++) {
            int[] path = cfg.linePath[l];
            char symbol = board.charAt(path[0]);
            int run = 1;
            while (run < path.length && board.charAt(path[run]) == symbol) {
                run++;
            }
            // The row is the symbol id minus FIRST_ID, so winTab needs a column for every run
            // length up to path.length.
            win += cfg.winTab[SymbolIds.idOf(symbol) - SymbolIds.FIRST_ID][run];
        }
        return win;
    }

    @Test
    void turnAndTurnEndCreditTheLineWinsOfTheBoard() {
        SlotConfig cfg = (SlotConfig) call(SlotConfig.class, "action", "config", "gameid", "33");
        int credit = cfg.credit;
        // One line at bet 1 costs 100 credits; with 9 lines the turn reply must show 900 less than
        // before.
        int price = 100;
        boolean won = false;
        // Up to 300 turns are played until a board wins, and each turn still checks both the debit
        // and the payout.
        for (int i = 0; i < 300 && !won; i++) {
            Response turn = call(Response.class, "action", "turn", "gameid", "33", "bt", "1", "ln", "" + cfg.maxLines);
            assertEquals(credit - cfg.maxLines * price, turn.credit);
            int win = lineWins(cfg, turn.rowLabel, cfg.maxLines) * price;
            Response end = call(Response.class, "action", "turnend");
            // The win is credited only at turnend, on top of the balance the turn reply left.
            assertEquals(turn.credit + win, end.credit);
            credit = end.credit;
            won = win > 0;
        }
        assertTrue(won, "some board won");
    }

    @Test
    void betAboveTheBalanceReachesTheListenerAsAnError() {
        Response enter = call(Response.class, "action", "gameenter", "gameid", "33");
        // A bet of 100000 on 9 lines is meant to exceed the 7001 account's balance, and the
        // refusal still arrives as a normal reply with error set.
        Response refused = call(Response.class, "action", "turn", "gameid", "33", "bt", "100000", "ln", "9");
        assertNotNull(refused.error);
        // A refused turn leaves the balance as gameenter reported it.
        assertEquals(enter.credit, refused.credit);
    }

    @Test
    void repliesReachTheListenerOnlyThroughDispatch() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("action", "gameenter");
        params.put("gameid", "33");
        Network.send(params);
        // After 500 ms the reply has had time to arrive, but without a dispatch the listener must
        // still hold only the two login replies.
        Thread.sleep(500);
        assertEquals(2, replies.size(), "nothing delivered before dispatch");
        // A single dispatch delivers the waiting reply.
        Network.dispatchResponses();
        assertEquals(3, replies.size());
    }
}
