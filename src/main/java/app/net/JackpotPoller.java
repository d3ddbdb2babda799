package app.net;

import app.client.MainGame;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks the server for the four jackpot levels about once a second (request {@code jackpot}) and puts them in
 * {@link MainGame#jackpot1}, {@link MainGame#jackpot2}, {@link MainGame#jackpot3} and
 * {@link MainGame#jackpot4} (levels 1 to 4). Setting {@link #pending} asks at once and also takes the
 * balance of the reply (a banknote was credited).
 */
public class JackpotPoller implements ResponseListener {

    public static final long INTERVAL_MS = 1000;
    /**
     * A reply not back after this long no longer blocks the next poll.
     */
    public static final long REPLY_TIMEOUT_MS = 20000;

    /** Set when the balance changed on the server's side; the next poll takes the balance. */
    public static volatile boolean pending = false;

    private static Thread thread;
    /**
     * Time the last poll was sent, or 0 when no reply is outstanding; set on the poll thread and
     * cleared on the render thread.
     */
    private static volatile long sentAt = 0;

    /** True if this poll was sent while {@link #pending} was set. */
    private final boolean takeCredit;

    /** Reply to the jackpot poll. */
    public static class Levels extends Response {
        public List<JackpotLimits> jackpots;
    }

    private JackpotPoller(boolean takeCredit) {
        this.takeCredit = takeCredit;
    }

    /** Starts polling (after a login); does nothing if it already runs. */
    public static synchronized void start() {
        if (thread != null) {
            return;
        }
        thread = new Thread(JackpotPoller::loop, "jackpot poller");
        // Daemon, so the poller never keeps the JVM alive at exit.
        thread.setDaemon(true);
        thread.start();
    }

    public static synchronized void stop() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
        // Cleared so that a poller started again does not wait for a reply to the old one.
        sentAt = 0;
    }

    private static void loop() {
        long last = 0;
        while (!Thread.currentThread().isInterrupted()) {
            long now = System.currentTimeMillis();
            boolean waiting = sentAt != 0 && now - sentAt < REPLY_TIMEOUT_MS;
            // pending skips the interval, but it still waits for an outstanding reply.
            if (!waiting && (pending || now - last >= INTERVAL_MS)) {
                last = now;
                poll();
            }
            try {
                // Checks every 50 ms, so a pending request goes out within about that time once no
                // reply is outstanding.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void poll() {
        // Read and cleared here, so only this poll's reply takes the balance.
        boolean credit = pending;
        pending = false;
        sentAt = System.currentTimeMillis();
        Map<String, String> params = new HashMap<>();
        params.put("action", "jackpot");
        Network.send(params, new JackpotPoller(credit), true, Levels.class);
    }

    @Override
    public void onResponse(Response response) {
        // Any reply, including an error, lets the next poll go.
        sentAt = 0;
        // Error replies arrive as a plain Response, so they also skip the balance.
        if (!(response instanceof Levels)) {
            return;
        }
        List<JackpotLimits> levels = ((Levels) response).jackpots;
        // With fewer than four levels, the previous values stay; levels past the fourth are
        // ignored.
        if (levels != null && levels.size() >= 4) {
            MainGame.jackpot1 = levels.get(0);
            MainGame.jackpot2 = levels.get(1);
            MainGame.jackpot3 = levels.get(2);
            MainGame.jackpot4 = levels.get(3);
        }
        if (takeCredit) {
            MainGame.credit = response.credit;
        }
    }
}
