/*
 * Sends form-encoded requests to the configured server host over HTTP, one at a time on a single
 * daemon worker, and queues each reply with the generation that was current when it was sent. The
 * listener and generation are captured when `send` is called. The worker skips the request if
 * `reset` has bumped the generation before it runs, and drops the reply if the generation changed
 * during the call. `dispatchResponses`, run on the render thread each frame, drains the queue and
 * passes replies of the current generation to their listeners. The session id taken from reply
 * cookies is sent with later requests until `reset` clears it.
 */
package app.net;

import app.client.GameSettings;
import app.screen.LoginManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends requests to the game server (form parameters over HTTP to {@link GameSettings#serverHost}, one at a
 * time on a background thread) and keeps their replies until {@link #dispatchResponses()} hands them to their
 * listeners on the render thread.
 */
public class Network {

    /**
     * Sent back in the Cookie header, and matched without regard to case when reading Set-Cookie.
     */
    public static final String SESSION_COOKIE = "PHPSESSID";

    private static final Gson gson = new Gson();
    /**
     * Concurrent because the worker thread adds replies while the render thread polls them.
     */
    private static final Queue<Delivery> replies = new ConcurrentLinkedQueue<>();
    /**
     * A single thread keeps requests in the order they were sent. It is a daemon so it does not
     * keep the JVM running.
     */
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "network");
        t.setDaemon(true);
        return t;
    });

    private static volatile ResponseListener listener;
    private static volatile String sessionId;
    /**
     * Counts the resets; a request or reply tagged with an older value is dropped.
     */
    private static volatile int generation = 0;

    private static class Delivery {
        final ResponseListener listener;
        final Response response;
        final int generation;

        Delivery(ResponseListener listener, Response response, int generation) {
            this.listener = listener;
            this.response = response;
            this.generation = generation;
        }
    }

    /** Sends a request; its reply goes to the current listener. */
    public static void send(Map<String, ?> params) {
        send(params, null, true, Response.class);
    }

    /**
     * Sends a request on the network thread.
     *
     * @param listener receives the reply, or null for the current listener
     * @param post true to send the parameters as a POST form, false as a GET query
     * @param replyClass the class the JSON reply is read into
     */
    public static void send(Map<String, ?> params, ResponseListener listener, boolean post,
            Class<? extends Response> replyClass) {
        // The listener is fixed here, so a later `setListener` does not redirect this reply. If
        // both are null, the reply is dispatched to no one.
        final ResponseListener target = listener != null ? listener : Network.listener;
        // The parameters are encoded on the calling thread, so later changes to the map do not
        // affect this request.
        final String body = encode(params);
        final int gen = generation;
        worker.execute(() -> {
            // A `reset` between `send` and this point skips the HTTP call entirely.
            if (gen != generation) {
                return;
            }
            Response response = request(body, post, replyClass);
            // Checked again because a reset may happen while the request is in flight.
            // `dispatchResponses` checks a third time for a delivery added just after this check.
            if (gen == generation) {
                replies.add(new Delivery(target, response, gen));
            }
        });
    }

    public static void setListener(ResponseListener l) {
        listener = l;
    }

    /** Drops the replies not yet delivered and the session; requests still queued are not sent. */
    public static void reset() {
        // The generation is raised before the queue is cleared, so a reply added after the clear
        // still fails the check in `dispatchResponses`.
        generation++;
        replies.clear();
        sessionId = null;
    }

    /** Hands the replies that have arrived to their listeners; called by the render thread each frame. */
    public static void dispatchResponses() {
        Delivery d;
        while ((d = replies.poll()) != null) {
            if (d.generation != generation) {
                continue;
            }
            // An error is only logged here and still reaches the listener, which must check
            // `error` itself.
            if (d.response.error != null) {
                System.out.println("server error: " + d.response.error);
            }
            if (d.listener != null) {
                d.listener.onResponse(d.response);
            }
        }
    }

    /**
     * For example, `{action=login, login="a b"}` gives `action=login&login=a+b`, with pairs in the
     * map's iteration order. A null value is sent as an empty string.
     */
    private static String encode(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            Object v = e.getValue();
            sb.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(v == null ? "" : v.toString(), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }

    private static Response request(String body, boolean post, Class<? extends Response> replyClass) {
        HttpURLConnection conn = null;
        try {
            String host = GameSettings.serverHost;
            if (host == null || host.isEmpty()) {
                return failure("no server address");
            }
            // A GET appends the body after `?`, or after `&` if the host already has a query. For
            // example, a host ending in `?x=1` becomes `...?x=1&action=jackpot`.
            URL url = new URL(post ? host : host + (host.contains("?") ? "&" : "?") + body);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(LoginManager.TIMEOUT_MS);
            conn.setReadTimeout(LoginManager.TIMEOUT_MS);
            conn.setUseCaches(false);
            // Reads the volatile field once, so a concurrent reset cannot null it between the
            // check and its use.
            String sid = sessionId;
            if (sid != null) {
                conn.setRequestProperty("Cookie", SESSION_COOKIE + "=" + sid);
            }
            if (post) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                byte[] data = body.getBytes(StandardCharsets.UTF_8);
                conn.setFixedLengthStreamingMode(data.length);
                try (OutputStream os = conn.getOutputStream()) {
                    os.write(data);
                }
            }
            int code = conn.getResponseCode();
            // The cookie is read before the status check, so a session set on a non-200 reply is
            // still kept.
            readSessionCookie(conn);
            if (code != HttpURLConnection.HTTP_OK) {
                return failure("server replied HTTP " + code);
            }
            String text;
            try (InputStream is = conn.getInputStream()) {
                text = readAll(is);
            }
            return parse(text, replyClass);
        } catch (IOException e) {
            return failure("connection to the server failed: " + e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Reads the session id from the Set-Cookie headers; header and cookie names are compared lower-cased. */
    private static void readSessionCookie(HttpURLConnection conn) {
        for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
            // `getHeaderFields` puts the HTTP status line under a null key, so that entry is
            // skipped.
            if (header.getKey() == null || !header.getKey().toLowerCase().equals("set-cookie")) {
                continue;
            }
            for (String cookie : header.getValue()) {
                // Only the part before the first `;` is the name-value pair. For example,
                // `PHPSESSID=abc; path=/` yields `abc`. `eq > 0` rejects an empty name.
                String pair = cookie.split(";", 2)[0];
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).trim().toLowerCase().equals(SESSION_COOKIE.toLowerCase())) {
                    sessionId = pair.substring(eq + 1).trim();
                }
            }
        }
    }

    private static Response parse(String text, Class<? extends Response> replyClass) {
        JsonElement json;
        try {
            json = JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return failure("bad reply from the server: " + e.getMessage());
        }
        if (!json.isJsonObject()) {
            return failure("bad reply from the server: " + text);
        }
        JsonObject obj = json.getAsJsonObject();
        JsonElement error = obj.get("error");
        // A non-empty `error` is read into a plain Response, not into `replyClass`. Listeners
        // expecting a subclass must therefore check the type or the error before casting.
        if (error != null && !error.isJsonNull() && !error.getAsString().isEmpty()) {
            return gson.fromJson(obj, Response.class);
        }
        try {
            return gson.fromJson(obj, replyClass);
        } catch (RuntimeException e) {
            return failure("bad reply from the server: " + e.getMessage());
        }
    }

    /**
     * The error reply carries default zeros for every other field, including `credit`.
     */
    private static Response failure(String text) {
        Response r = new Response();
        r.error = text;
        return r;
    }

    private static String readAll(InputStream is) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        // `read` returns -1 at end of stream. With a non-empty buffer, 0 does not occur, so the
        // loop ends only at end of stream.
        while ((n = is.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toString(StandardCharsets.UTF_8);
    }
}
