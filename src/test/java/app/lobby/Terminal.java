package app.lobby;

import static org.junit.jupiter.api.Assertions.assertNull;

import app.client.GameRegistry;
import app.client.GameSettings;
import app.client.MainGame;
import app.core.util.HostResolver;
import app.net.Network;
import app.net.Response;
import app.net.ResponseListener;

import com.badlogic.cgdx.backends.lwjgl.LwjglApplication;
import com.badlogic.cgdx.backends.lwjgl.LwjglApplicationConfiguration;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import standin.packs.PackMaker;
import standin.server.GameServer;

/**
 * Test support: the terminal on the engine's loop with its real start (options.ini, catalogue, loader, static and
 * login packs, quick login, lobby); the test's steps run on the render thread between frames.
 */
public class Terminal extends MainGame {

    /**
     * The test thread adds steps and the render thread polls them, so the queue has to be
     * concurrent.
     */
    private final ConcurrentLinkedQueue<Runnable> steps = new ConcurrentLinkedQueue<>();
    /** How long a step waits for the frame that runs it. */
    private final long stepSeconds;

    public Terminal() {
        // By default a step may wait 20 s for its frame.
        this(20);
    }

    protected Terminal(long stepSeconds) {
        this.stepSeconds = stepSeconds;
    }

    /** The engine's loop without the terminal's start (no boot packs, no login screen): tests that open games themselves. */
    public static class Bare extends Terminal {
        public Bare() {
            // With no boot packs to load, frames come quickly and 10 s is enough.
            super(10);
        }

        /**
         * Left empty so that no boot packs or login screen are loaded; the tests open games
         * themselves.
         */
        @Override
        protected void initAssets() {
        }

        /** The server and login of the last login. */
        private GameServer server;
        private String login;

        /**
         * Leaves the game on screen, if any (it plays no more turns of the old session), then logs in to SERVER as
         * LOGIN (password pw), as the login screen does, and takes the credit it answers.
         */
        public void login(GameServer server, String login) throws Exception {
            this.server = server;
            this.login = login;
            run(() -> {
                // The screen and listener are cleared so that replies from the old game's session
                // reach no screen.
                setScreen(null);
                Network.setListener((ResponseListener) null);
            });
            // Set before the request, because it is the address the request is sent to.
            GameSettings.serverHost = "http://127.0.0.1:" + server.getPort() + "/";
            Response reply = request(Map.of("action", "login", "login", login, "password", "pw"));
            assertNull(reply.error);
            // No login screen runs here, so the reply's credit and price are copied in by hand.
            MainGame.credit = reply.credit;
            MainGame.creditPrice = reply.creditPrice;
        }

        /**
         * Logs in with ACCOUNT ("LOGIN:pw:CREDIT") to a server of its own started with OPTIONS, plays
         * PLAY, then stops that server and logs back in where it was before.
         */
        public void onOwnServer(String account, Play play, String... options) throws Exception {
            // Kept before login() overwrites the fields.
            GameServer home = server;
            String homeLogin = login;
            GameServer own = GameServer.start(Stream.concat(Stream.of("--port", "0", "--account", account),
                    Stream.of(options)).toArray(String[]::new));
            try {
                // The login is the part before the first colon: "4402:pw:1000000" gives "4402".
                login(own, account.split(":")[0]);
                play.run();
            } finally {
                // Runs even if PLAY fails, so later tests play on the home server. The own server
                // is stopped only after leaving it.
                login(home, homeLogin);
                own.stop();
            }
        }
    }

    /** Steps of a test that may throw. */
    public interface Play {
        void run() throws Exception;
    }

    /** Reads OPTIONS (options.ini text) as Launcher does, loads the catalogue, makes the boot packs and starts. */
    public static Terminal start(Path dir, String options, boolean superomatic, int port) throws Exception {
        Path ini = dir.resolve("options.ini");
        Files.writeString(ini, options);
        // The resolver reads host1 from this file, so it points at the test server's port.
        Files.writeString(dir.resolve("hosts.ini"), "[hosts]\nhost1=127.0.0.1:" + port + "\n");
        HostResolver.hostsFile = dir.resolve("hosts.ini").toString();
        GameSettings.propertiesLoaded = true;
        GameSettings.superomaticMode = superomatic;
        GameRegistry.overridesPath = "config/superomatic.json";
        // Parsed after options.ini has been written.
        GameSettings.parseArgs(new String[] {"-ini", ini.toString()});
        GameRegistry.loadAll();
        // The boot packs must exist before the application starts, since the start loads them.
        for (String pack : new String[] {"loader", "static", "login"}) makePack(pack, pack);
        // Set before the configuration is made.
        LwjglApplicationConfiguration.disableAudio = true;
        Terminal t = new Terminal();
        LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
        // The window takes the size that options.ini asks for.
        cfg.width = GameSettings.getWidth();
        cfg.height = GameSettings.getHeight();
        new LwjglApplication(t, cfg);
        // Returned without waiting for the first frame. Callers wait with await for the lobby or a
        // login.
        return t;
    }

    /** Makes ./games/NAME.jar from stubs/packs/FOLDER. */
    public static File makePack(String name, String folder) throws Exception {
        File jar = new File("games/" + name + ".jar");
        jar.getParentFile().mkdirs();
        PackMaker.makePack(new File("stubs/packs/" + folder), jar, name);
        return jar;
    }

    @Override
    public void render() {
        // Every queued step runs before the frame is drawn, so steps see state only between
        // frames.
        for (Runnable step; (step = steps.poll()) != null; ) step.run();
        super.render();
    }

    public <T> T call(Callable<T> step) throws Exception {
        FutureTask<T> task = new FutureTask<>(step);
        steps.add(task);
        // A step that throws surfaces here as an ExecutionException. After the timeout the step
        // stays queued and may still run on a later frame.
        return task.get(stepSeconds, TimeUnit.SECONDS);
    }

    public void run(Runnable step) throws Exception {
        // A Runnable becomes a Callable so that run shares call's timeout and error reporting.
        call(() -> {
            step.run();
            return null;
        });
    }

    /** Waits until the condition, checked on the render thread, holds. */
    public void await(String what, Callable<Boolean> condition) throws Exception {
        await(what, 20, condition);
    }

    /** Waits up to SECONDS until the condition, checked on the render thread, holds. */
    public void await(String what, long seconds, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000;
        // The condition is checked at least once. A check is itself a step, so one pass can take
        // up to stepSeconds.
        while (!call(condition)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out: " + what);
            Thread.sleep(20);
        }
    }

    /** Sends a request of the logged-in session with its own listener and waits for the reply. */
    public Response request(Map<String, String> params) throws Exception {
        // A one-element array, so the listener lambda can set the reply.
        Response[] reply = {null};
        // Sent on the render thread, like every other network call of the program.
        run(() -> Network.send(params, r -> reply[0] = r, true, Response.class));
        await("reply to " + params, () -> reply[0] != null);
        return reply[0];
    }
}
