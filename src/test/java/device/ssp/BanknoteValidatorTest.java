package device.ssp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import app.client.GameSettings;
import app.client.MainGame;
import app.net.JackpotPoller;
import app.net.Network;
import app.net.Response;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.server.GameServer;
import standin.validator.NoteValidator;
import standin.validator.ValidatorStandIn;

/** A banknote through BanknoteValidator as the terminal runs it: the validator stand-in on a socat pair, the server stand-in. */
class BanknoteValidatorTest {

    /**
     * Holds the two pty links that socat creates.
     */
    @TempDir
    Path dir;

    private Process socat;
    private GameServer server;
    private BanknoteValidator validator;

    @Test
    void anInsertedNoteIsScannedStackedAndCreditedToTheBalance() throws Exception {
        File dev = dir.resolve("ttyV0").toFile();
        File host = dir.resolve("ttyV1").toFile();
        try {
            // raw and echo=0 make the two ptys pass bytes through unchanged, with nothing echoed
            // back.
            socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + dev, "pty,raw,echo=0,link=" + host)
                .redirectErrorStream(true).start();
        } catch (IOException e) {
            // If socat cannot be started, the test is skipped, not failed.
            assumeTrue(false, "socat is not installed");
        }
        // Waits up to 50 × 100 ms, that is 5 s, for socat to create both links.
        for (int i = 0; i < 50 && !(dev.exists() && host.exists()); i++) Thread.sleep(100);
        // The validator's channels carry the values 5, 10, 20, 50 and 100, so channel 2 is the 10
        // note.
        NoteValidator device = new NoteValidator("EUR", new int[]{5, 10, 20, 50, 100}, 1L);
        Thread t = new Thread(new ValidatorStandIn(dev.getPath(), device, false));
        t.setDaemon(true);
        t.start();

        // Port 0 lets the server pick a free port, which is read back for serverHost.
        server = GameServer.start("--port", "0", "--account", "1601:pw:5000");
        GameSettings.serverHost = "http://127.0.0.1:" + server.getPort() + "/";
        Response[] login = {null};
        Map<String, String> p = new HashMap<>();
        p.put("action", "login");
        p.put("login", "1601");
        p.put("password", "pw");
        // The reply is handed over only through dispatchResponses, so the loop below keeps calling
        // it until the callback has filled login[0].
        Network.send(p, r -> login[0] = r, true, Response.class);
        while (login[0] == null) {
            Network.dispatchResponses();
            Thread.sleep(20);
        }
        assertNull(login[0].error);
        MainGame.credit = login[0].credit;

        // as LoginScreen.onEnter: the jackpot poll (which takes the balance after a note) and the validator
        JackpotPoller.start();
        validator = new BanknoteValidator(host.getPath());
        validator.start();
        device.insert(2, false);
        long end = System.currentTimeMillis() + 40000;
        // Waits up to 40 s for the balance to move from 5000. The expected 6000 is 5000 plus 10 ×
        // 100.
        while (MainGame.credit == 5000 && System.currentTimeMillis() < end) {
            Network.dispatchResponses(); // as MainGame.render does
            Thread.sleep(20);
        }
        assertEquals(5000 + 10 * 100, MainGame.credit, "the 10 EUR note of channel 2 is on the balance");
        assertNull(validator.getError());
    }

    @AfterEach
    void stop() throws InterruptedException {
        // Runs after every test, and the null checks cover a test that was skipped before the
        // validator, the server or socat was created.
        JackpotPoller.stop();
        if (validator != null) validator.stop();
        if (server != null) server.stop();
        if (socat != null) {
            socat.destroy();
            socat.waitFor(5, java.util.concurrent.TimeUnit.SECONDS); // socat removes its pty links as it ends: before the temporary folder goes
        }
    }
}
