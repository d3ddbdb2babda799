/*
 * Downloads pack jars over HTTP from a local GameServer that serves files out of a temporary
 * directory, with DownloadManager splitting each file among SegmentWorkers. The download helper
 * adds one task, starts it, polls isAllFinished for up to twenty seconds, then stops the manager.
 * The tests cover the split arithmetic of SegmentWorker, a byte-exact file of uneven size, a
 * missing file ending with its error, and a reply without Content-Length. That last reply comes
 * from a small JDK HttpServer and must end with an error without the task finishing.
 */
package app.download;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import standin.server.GameServer;

/** Downloads in segments from the update server stand-in, as ScreenConstants starts them (3 workers). */
@Timeout(30)
class DownloadManagerTest {

    @TempDir
    static Path dir;
    static GameServer server;

    @BeforeAll
    static void start() throws Exception {
        Files.createDirectories(dir.resolve("server"));
        // The server serves this directory under /games/, so files written to server/ can be
        // downloaded by name.
        server = GameServer.start("--port", "0", "--packs", dir.resolve("server").toString());
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    private DownloadManager download(String name, String into) throws Exception {
        DownloadManager dm = new DownloadManager("http://127.0.0.1:" + server.getPort() + "/games/", into);
        dm.setThreadCount(3);
        dm.addTask(name, name);
        dm.start();
        long end = System.currentTimeMillis() + 20000;
        while (!dm.isAllFinished() && System.currentTimeMillis() < end) Thread.sleep(10);
        dm.stop();
        return dm;
    }

    @Test
    void segmentsOfAnUnevenSizeAreJoinedIntoTheFile() throws Exception {
        // a half is split off only while both halves are over two buffers; the halves meet without a gap
        SegmentWorker first = new SegmentWorker("p.jar", null, 0, 2_500_001, null);
        SegmentWorker second = first.split();
        assertEquals(1_250_000, first.getRemaining());
        assertEquals(1_250_000, second.getRemaining()); // 1_250_001 .. 2_500_001
        // Four buffers split would leave halves of exactly two buffers, not more, so no split
        // happens and null comes back.
        assertNull(new SegmentWorker("p.jar", null, 0, 4 * SegmentWorker.BUFFER_SIZE, null).split());

        byte[] data = new byte[2_500_001];
        // A fixed seed keeps the data the same on every run.
        new Random(7).nextBytes(data);
        Files.write(dir.resolve("server/big.jar"), data);
        DownloadManager dm = download("big.jar", dir.resolve("client") + "/");
        assertFalse(dm.hasError(), dm.getError());
        // A byte-for-byte comparison catches any gap or overlap where the segments meet.
        assertArrayEquals(data, Files.readAllBytes(dir.resolve("client/big.jar")));
    }

    @Test
    void aFailedSegmentEndsTheTaskWithTheError() throws Exception {
        // The file is absent on the server, so the failing segment's exception text becomes the
        // error and the task still counts as finished.
        DownloadManager dm = download("missing.jar", dir.resolve("client2") + "/");
        assertTrue(dm.isAllFinished());
        assertTrue(dm.hasError());
        assertTrue(dm.getError().startsWith("java.io.FileNotFoundException"), dm.getError());
    }

    @Test
    void aReplyWithoutAContentLengthEndsWithAnErrorNotAnEmptyFile() throws Exception {
        HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        chunked.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 0); // chunked, no Content-Length
            ex.getResponseBody().write(new byte[100]);
            ex.close();
        });
        chunked.start();
        DownloadManager dm = new DownloadManager("http://127.0.0.1:" + chunked.getAddress().getPort() + "/games/",
            dir.resolve("client3") + "/");
        dm.addTask("p.jar", "p.jar");
        dm.start();
        // Waits up to five seconds and stops early on an error, since this task is not expected to
        // finish.
        for (int i = 0; i < 500 && !dm.isAllFinished() && !dm.hasError(); i++) Thread.sleep(10);
        dm.stop();
        chunked.stop(0);
        assertTrue(dm.hasError());
        assertTrue(dm.getError().startsWith("unknown or unsupported content length"), dm.getError());
        // Not finished means the unknown length did not leave a completed empty file.
        assertFalse(dm.isAllFinished());
    }
}
