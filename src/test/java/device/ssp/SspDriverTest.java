/*
 * Tests SspDriver over a real serial link. Each protocol test first calls openOnTheStandIn, which
 * starts socat to join two pseudo-terminals, runs ValidatorStandIn serving a NoteValidator on one
 * end, and opens the driver on the other. The test then drives the link through sendCommand,
 * sendPacket and poll and checks the poll results and getError. stop runs after every test,
 * closing the driver before it ends socat, while the CRC test opens no link at all.
 */
package device.ssp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.validator.NoteValidator;
import standin.validator.ValidatorStandIn;

/** The SSP driver against the validator stand-in on a socat pseudo-terminal pair. */
class SspDriverTest {

    /**
     * JUnit creates this folder for each test and deletes it afterwards; it holds the two pty link
     * names.
     */
    @TempDir
    Path dir;

    /**
     * Set only by openOnTheStandIn, so both fields stay null in the CRC test and stop checks for
     * that.
     */
    private Process socat;
    private SspDriver driver;

    @Test
    void crcMatchesTheSyncPacketOfTheSspSpecification() {
        // Crc16 computes its result when constructed, and the test reads the two result bytes from
        // its fields.
        Crc16 crc = new Crc16(new int[]{0x7F, 0x80, 0x01, 0x11, 0, 0});
        assertEquals(0x65, crc.crcLow);
        assertEquals(0x82, crc.crcHigh);
    }

    @Test
    void insertedNoteIsReadIntoEscrowThenCredited() throws Exception {
        NoteValidator device = new NoteValidator("EUR", new int[]{5, 10, 20, 50, 100}, 1L);
        openOnTheStandIn(device);
        // The block runs on a separate thread and is aborted after the limit, so a device that
        // never answers fails the test instead of hanging it.
        assertTimeoutPreemptively(Duration.ofSeconds(20), () -> {
            // the start of BanknoteValidator.pollLoop
            driver.sendCommand(SspDriver.CMD_SET_INHIBIT);
            driver.poll();
            driver.readDeviceInfo();
            driver.sendPacket(new int[]{SspDriver.CMD_RESET, 255, 255});
            driver.sendCommand(SspDriver.CMD_SET_INHIBIT_);
            assertEquals("EUR", driver.getCurrency());
            assertEquals(5, driver.channels.length);

            device.insert(2, false);
            PollResult r = driver.poll();
            // The note can take several polls to appear; this loop polls up to five more times and
            // stops at the first positive channel.
            for (int i = 0; i < 5 && r.billChannel <= 0; i++) r = driver.poll();
            assertEquals(2, r.billChannel);
            // Channels are numbered from 1, so channel 2 is index 1, whose value 10 is the second
            // denomination given to NoteValidator.
            assertEquals(10, driver.channels[r.billChannel - 1].channel);

            assertTrue(driver.poll().credit);
        });
        // Checked after the block, so any error set during the exchange fails here.
        assertEquals(null, driver.getError());
    }

    @Test
    void replyOtherThanOkSetsTheErrorAndReleasesTheCaller() throws Exception {
        openOnTheStandIn(new NoteValidator("EUR", new int[]{5, 10, 20, 50, 100}, 1L));
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> {
            driver.sendCommand(SspDriver.CMD_EXT_A); // the stand-in answers an unknown command
            // String.valueOf turns a null error into "null", which fails the prefix check instead
            // of throwing; the error text also serves as the failure message.
            assertTrue(String.valueOf(driver.getError()).startsWith("error on serialEvent: "), driver.getError());
            driver.poll();
            // A later poll still completes, and byte 3 of its reply, masked to 0..255, is the
            // acknowledge code.
            assertEquals(SspDriver.ACK_CODE, driver.getResponse().getBytes()[3] & 0xFF);
        });
    }

    @Test
    void aPollThatGetsNoReplyReadsNoEvents() throws Exception {
        openOnTheStandIn(new NoteValidator("EUR", new int[]{5, 10, 20, 50, 100}, 1L));
        // Ending socat removes the pty pair, so nothing answers the driver.
        socat.destroy(); // the device goes silent
        socat.waitFor(5, java.util.concurrent.TimeUnit.SECONDS);
        assertTimeoutPreemptively(Duration.ofSeconds(20), () -> {
            // The poll returns an empty result instead of throwing, and the timeout is recorded as
            // the error.
            assertEquals(0, driver.poll().eventCount);
            assertEquals("timeout for receive packet from SSP device", driver.getError());
        });
    }

    /** Opens the driver on one end of a socat pty pair, with the validator stand-in serving DEVICE on the other. */
    private void openOnTheStandIn(NoteValidator device) throws Exception {
        File dev = dir.resolve("ttyV0").toFile();
        File host = dir.resolve("ttyV1").toFile();
        try {
            // raw,echo=0 passes bytes unchanged with no echo, and link= gives each end a fixed
            // name in the folder.
            socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + dev, "pty,raw,echo=0,link=" + host)
                .redirectErrorStream(true).start();
        } catch (IOException e) {
            // If socat cannot be started, the assumption aborts the test as skipped instead of
            // failed.
            assumeTrue(false, "socat is not installed");
        }
        // socat creates the links asynchronously, so this waits up to 50 × 100 ms, about five
        // seconds.
        for (int i = 0; i < 50 && !(dev.exists() && host.exists()); i++) Thread.sleep(100);
        assertTrue(host.exists(), "socat made no pty pair");
        Thread t = new Thread(new ValidatorStandIn(dev.getPath(), device, false));
        // As a daemon, the serving thread cannot keep the JVM running after the tests end.
        t.setDaemon(true);
        t.start();

        driver = new SspDriver(host.getPath(), 0, 0);
        // If open fails, its error text becomes the failure message.
        assertTrue(driver.open(), driver.getError());
    }

    @AfterEach
    void stop() throws InterruptedException {
        if (driver != null) driver.close();
        if (socat != null) {
            socat.destroy();
            socat.waitFor(5, java.util.concurrent.TimeUnit.SECONDS); // socat removes its pty links as it ends: before the temporary folder goes
        }
    }
}
