/*
 * Drives a serial banknote validator through SspDriver on one thread, while a second thread sends
 * the driver's recent packet log to the server. The poll loop asks the device for events about
 * once a second. When a PollResult names a bill channel, it sends an "nvscan" request and keeps
 * sending retry commands until onResponse moves the state on. The state field is shared by the
 * poll thread and the network callback: IDLE to WAIT_SCAN on a scan request, then WAIT_SCAN to
 * WAIT_STACK or IDLE on the reply, WAIT_STACK to STACK on a reject, stack or fraud event, and
 * STACK back to IDLE when the "nvstack" reply arrives.
 */
package device.ssp;

import app.core.util.SymbolIds;
import app.net.JackpotPoller;
import app.net.Network;
import app.net.Response;
import app.net.ResponseListener;
import app.net.ResultResponse;
import app.screen.LoginManager;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BanknoteValidator implements ResponseListener, Runnable {

    /**
     * Upper bound on retry-and-wait rounds of 3 s each, so about 30 s, while a scan reply is
     * pending; reaching it rejects the note.
     */
    public static final int MAX_SCAN_POLLS = 10;

    public static final int LOG_INTERVAL_MS = 3000;
    /**
     * Volatile because requestScan, requestStack and onResponse write it, while the poll loop
     * reads it in its wait.
     */
    private volatile  ValidatorState state = ValidatorState.IDLE;
    private Thread mainThread;
    private Thread logThread;

    public enum ValidatorState {IDLE, WAIT_SCAN, WAIT_STACK, STACK}

    private SspDriver driver;
    private String deviceId;
    /**
     * Server verdict for the current note: 1 accepts it and moves to WAIT_STACK, and any other
     * value rejects it. Each requestScan resets it to 0.
     */
    private int stackResult;
    private String error;
    /**
     * Time in ms of the last poll that carried events. The log worker forwards only entries
     * stamped before this value plus 10 ms.
     */
    private volatile long lastActivity;

    public BanknoteValidator(String portName) {
        driver = new SspDriver(portName, 0, 0);
    }

    public void start() {
        lastActivity = SymbolIds.toMillis(new Date());
        mainThread = new Thread(this, "banknote validator");
        mainThread.start();

        logThread = new Thread(new Runnable() {
            final Gson gson = new Gson();

            @Override
            public void run() {
                boolean stop = false;
                while (!stop && !Thread.interrupted()) {
                    try {
                        if (driver.logQueue.size() > 0) {
                            // logLock stops addLog from appending while the queue is drained.
                            // Entries are collected under the lock, but flushLog runs after
                            // unlocking, so the network send does not block the driver.
                            driver.logLock.lock();
                            LogBatch buf = new LogBatch();
                            try {
                                while (driver.logQueue.size() > 0) {
                                    LogEntry entry = driver.logQueue.poll();
                                    // The whole queue is drained, so newer entries are dropped,
                                    // not kept for later. Example: with lastActivity 5000, an
                                    // entry at 5009 is sent and one at 5010 is discarded.
                                    if (entry.timestamp < lastActivity + 10) buf.entries.add(entry);
                                }
                            } finally {
                                driver.logLock.unlock();
                            }
                            flushLog(buf);
                        }
                        Thread.sleep(LOG_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        stop = true;
                    }
                }
            }

            private void flushLog(LogBatch batch) {
                if (batch.entries.size() > 0) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("action", "nvlog");
                    params.put("log", gson.toJson(batch.entries));

                    // The batch is its own listener, and its onResponse ignores the reply.
                    Network.send(params, batch, true, ResultResponse.class);
                }
            }

        }, "log ssp worker");
        logThread.start();
    }

    /**
     * start must have run first, otherwise mainThread and logThread are null. Closing the driver
     * also stops its timeout thread.
     */
    public void stop() {
        mainThread.interrupt();
        logThread.interrupt();
        driver.close();
        error = null;
    }

    @Override
    public void run() {
        // If the port cannot be opened, the driver's error is copied for showError and the thread
        // ends without polling.
        if (driver.open()) {
            pollLoop();
        } else error = driver.getError();
    }

    public void pollLoop() {

        // Each command here waits inside sendPacket for its reply or the 10 s timeout.
        // readDeviceInfo fills driver.channels and the currency that the loop needs; if it gets no
        // reply, channels stays null and every note is rejected.
        driver.sendCommand(SspDriver.CMD_SET_INHIBIT);
        driver.poll();
        driver.readDeviceInfo();
        driver.sendPacket(new int[]{SspDriver.CMD_RESET, 255, 255});
        driver.sendCommand(SspDriver.CMD_SET_INHIBIT_);

        driver.sendCommand(SspDriver.CMD_POLL);

        boolean stop = false;
        while (!stop && !Thread.interrupted()) {
            try {
                driver.sendCommand(SspDriver.CMD_POLL);
                PollResult response = driver.poll();
                // Any event refreshes lastActivity, which gates which entries the log worker
                // forwards.
                if (response.eventCount > 0) lastActivity = SymbolIds.toMillis(new Date());
                // Runs only after the server accepted a note: reject or stack reports stack 0, and
                // fraud reports stack 1. requestStack moves the state to STACK, so this fires once
                // per note.
                if (state == ValidatorState.WAIT_STACK) {
                    if (response.rejected || response.stacked) {
                        requestStack(0);
                    } else if (response.fraud) {
                        requestStack(1);
                    }
                }
                // billChannel stays -1 when no channel event was read, so this pause runs only for
                // a reported channel 0 or a credit event.
                if (response.billChannel == 0 || response.credit) Thread.sleep(2500);
                if (response.rejected) driver.sendCommand(SspDriver.CMD_SET_INHIBIT_);
                if (response.stacked) {
                    driver.sendCommand(SspDriver.CMD_STACK_NOTE);
                    // acceptAck already consumed the ack byte, so this reads and discards the next
                    // reply byte.
                    PacketReader p = driver.getResponse();
                    if (p != null) p.readByte();
                }
                // Channel numbers are 1-based indexes into driver.channels. With 4 channels,
                // channel 5 is rejected and channel 3 maps to channels[2].
                if (response.billChannel > 0 && (driver.channels == null || response.billChannel > driver.channels.length)) {
                    driver.sendCommand(SspDriver.CMD_REJECT);
                } else if (response.billChannel > 0) {
                    requestScan(driver.channels[response.billChannel - 1].channel, driver.getCurrency());
                    int nPolls = 0;
                    // Blocks this thread until onResponse leaves WAIT_SCAN or 10 rounds pass.
                    while (state == ValidatorState.WAIT_SCAN && nPolls < MAX_SCAN_POLLS) {
                        driver.sendCommand(SspDriver.CMD_RETRY);
                        Thread.sleep(3000);
                        nPolls++;
                    }
                    if (nPolls >= MAX_SCAN_POLLS || stackResult != 1) driver.sendCommand(SspDriver.CMD_REJECT);
                }
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                stop = true;
            }
        }
    }

    /**
     * Clearing stackResult and deviceId before sending stops a verdict from the previous note from
     * satisfying the poll loop. The value sent is the channel byte from device info, and t is the
     * send time in ms.
     */
    private void requestScan(int value, String currency) {
        setState(ValidatorState.WAIT_SCAN);
        stackResult = 0;
        deviceId = null;
        Map<String, Object> params = new HashMap<>();
        params.put("action", "nvscan");
        params.put("value", Integer.toString(value));
        params.put("t", "" + SymbolIds.toMillis(new Date()));
        params.put("currency", currency);

        Network.send(params, this, true, ResultResponse.class);
    }

    /**
     * Setting STACK before sending makes onResponse treat the reply as the stack confirmation. The
     * deviceId sent is the one saved from the scan reply.
     */
    private void requestStack(int stack) {
        setState(ValidatorState.STACK);
        Map<String, Object> params = new HashMap<>();
        params.put("action", "nvstack");
        params.put("stack", Integer.toString(stack));
        params.put("did", deviceId);
        params.put("t", "" + SymbolIds.toMillis(new Date()));

        Network.send(params, this, true, ResultResponse.class);
    }

    @Override
    public void onResponse(Response response) {
        ResultResponse m = (ResultResponse) response;
        switch (state) {
            case WAIT_SCAN:
                deviceId = m.deviceId;
                stackResult = m.stackResult;
                if (stackResult == 1) {
                    setState(ValidatorState.WAIT_STACK);
                } else {
                    driver.sendCommand(SspDriver.CMD_REJECT);
                    setState(ValidatorState.IDLE);
                }
                break;
            case STACK:
                setState(ValidatorState.IDLE);
                JackpotPoller.pending = true;
                break;
        }
    }

    protected void setState(ValidatorState state) {
        this.state = state;
    }

    public String getError() {
        return error;
    }

    /**
     * The validator's own error is shown and cleared first. Otherwise the driver error is shown
     * without being cleared, so it shows again on each call until close clears it or a new error
     * replaces it.
     */
    public void showError() {
        if (!SymbolIds.isEmpty(error)) {
            LoginManager.showError(error);
            error = null;
        } else if (!SymbolIds.isEmpty(driver.getError()))
            LoginManager.showError(driver.getError());
    }

    /**
     * One drained set of log entries, serialized under the "log" key.
     */
    private class LogBatch implements ResponseListener {
        @SerializedName("log")
        public final List<LogEntry> entries = new ArrayList<>();

        @Override
        public void onResponse(Response response) {

        }
    }


}
