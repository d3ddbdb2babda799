/*
 * Frames commands for the device on a jssc serial port and turns replies into PacketReaders.
 * sendPacket writes a packet, then blocks on a semaphore that SerialListener releases on the
 * serial event thread once a whole reply has arrived; the caller then reads the reply through
 * getResponse. Send and receive failures are stored in error rather than thrown. addLog keeps the
 * last 30 sent and received lines in logQueue, guarded by logLock, which BanknoteValidator drains
 * on its own thread.
 */
package device.ssp;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import jssc.SerialPort;
import jssc.SerialPortEvent;
import jssc.SerialPortEventListener;
import jssc.SerialPortException;

public class SspDriver {

    public static final int MAX_LOG_SIZE = 30;

    private SerialPort port;
    private String portName;
    private int address;
    private int sequence;
    /**
     * The sequence value with the top bit set; nextSequence toggles sequence between 0 and this
     * value.
     */
    private int sequenceFlag;
    /**
     * Replaced before each write so that a release from an earlier reply cannot satisfy the new
     * wait. The listener releases it once per complete received packet.
     */
    private Semaphore ackSignal;
    private String error = null;
    /**
     * Volatile because the serial event thread writes it and the sending thread reads it.
     */
    private volatile PacketReader response;
    public BillChannel[] channels;
    protected int lastCommand;
    protected int[] lastPacket;
    /**
     * Zeroed by the listener whenever bytes arrive. The timeout thread sets an error while it is
     * nonzero and more than 10 s old.
     */
    protected volatile long lastSendTime = 0;
    protected Thread timeoutThread;
    protected String currency;
    protected String serialNumber;
    protected Queue<LogEntry> logQueue = new LinkedList<>();
    protected ReentrantLock logLock = new ReentrantLock();

    public static final int EVENT_RXCHAR = 1;

    public static final int CMD_SYNC = 0x6;
    public static final int CMD_PAYOUT = 0xc;
    public static final int CMD_SET_INHIBIT = 0x11;

    public static final int CMD_SERIAL = 0x9;
    public static final int CMD_SET_INHIBIT_ = 0xa;
    public static final int CMD_NOTE_INFO = 0x20;
    public static final int CMD_SERIAL_NUMBER = 0x21;

    public static final int CMD_RESET = 0x2;
    public static final int CMD_POLL = 0x3;
    public static final int CMD_DISABLE = 0x4;
    public static final int CMD_GET_EVENTS = 0x7;
    public static final int CMD_REJECT = 0x8;
    public static final int CMD_SETUP = 0x5;

    public static final int CMD_HOLD = 0xd;
    public static final int CMD_CLEAR = 0xe;
    public static final int CMD_CHECK = 0xf;
    public static final int CMD_STACK = 0x10;
    public static final int CMD_STACK_NOTE = 0x17;
    public static final int CMD_RETRY = 0x18;

    public static final int CMD_ESCROW_ACTION = 0x4a;
    public static final int CMD_ESCROW_ACCEPT = 0x4b;
    public static final int CMD_ESCROW_REJECT = 0x4c;

    public static final int CMD_EXT_A = 0x56;
    public static final int CMD_EXT_B = 0x57;

    public static final int ACK_CODE = 0xf0;

    public static final int RESP_BUSY = 0xf2;
    public static final int RESP_UNKNOWN = 0xf3;
    public static final int RESP_FAIL = 0xf4;
    public static final int RESP_FULL = 0xf5;
    public static final int RESP_RESERVED = 0xf6;
    public static final int RESP_STATUS = 0xf8;
    public static final int RESP_OK = 0xfa;

    public SspDriver(String portName, int address, int sequence) {
        this.portName = portName;
        this.address = address;
        this.sequence = sequence;
        // With sequence 0 the flag is 0x80, so the first nextSequence call yields 0x80.
        this.sequenceFlag = sequence | 0x80;
        this.ackSignal = new Semaphore(0);
        port = new SerialPort(this.portName);
    }

    /**
     * Returns false both on failure and when the port is already open. On success it also starts a
     * watchdog that checks lastSendTime every 500 ms.
     */
    public boolean open() {
        if (!port.isOpened()) {
            try {
                port.openPort();
                port.setParams(SerialPort.BAUDRATE_9600, SerialPort.DATABITS_8, SerialPort.STOPBITS_2, SerialPort.PARITY_NONE);
                System.out.println("ssp port opened");
                SerialListener listener = new SerialListener(this);
                port.addEventListener(listener, SerialPort.MASK_RXCHAR);
                timeoutThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean exit = false;
                        while (!Thread.interrupted() && !exit) {
                            if (lastSendTime != 0 && System.currentTimeMillis() > lastSendTime + 1000 * 10)
                                error = "timeout for receive packet from SSP device";
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                exit = true;
                            }
                        }
                    }
                });
                timeoutThread.start();
                return true;
            } catch (SerialPortException e) {
                error = "SSP start error: " + e.getMessage();
                return false;
            }
        }
        return false;
    }

    /**
     * Does nothing if the port is not open. Close exceptions are ignored, and error is cleared so
     * a later open starts fresh.
     */
    public void close() {
        if (port.isOpened()) {
            try {
                port.closePort();
            } catch (SerialPortException e) {
            }
            timeoutThread.interrupt();
            error = null;
        }
    }

    public void sendCommand(int cid) {
        sendPacket(new int[]{cid});
    }

    /**
     * For data of length n, the frame is n+5 ints: 0x7F, sequence|address, n, the data, crcLow and
     * crcHigh. sendCommand(CMD_POLL) gives 6 ints. p must hold at least one element.
     */
    public void sendPacket(int[] p) {
        int[] packet = new int[p.length + 5];
        packet[0] = 0x7F;
        packet[1] = nextSequence();
        packet[2] = p.length;
        lastCommand = p[0];
        System.arraycopy(p, 0, packet, 3, p.length);
        Crc16 crc = new Crc16(packet);
        packet[packet.length - 2] = crc.crcLow;
        packet[packet.length - 1] = crc.crcHigh;
        String message = "S " + toHex(packet);
        lastPacket = packet;
        lastSendTime = System.currentTimeMillis();
        System.out.println(message);
        addLog(message);
        try {
            // awaitResponse runs even if the write failed, so the caller then waits the full 10 s.
            ackSignal = new Semaphore(0);
            this.response = null;
            port.writeIntArray(packet);
        } catch (Exception e) {
            error = "sendCommand: " + e.getMessage();
        }
        awaitResponse();
    }

    protected int nextSequence() {
        // The sequence alternates 0x80, 0, 0x80 and so on. With address 0, the header bytes are
        // 0x80, then 0x00.
        sequence = sequence == sequenceFlag ? 0 : sequenceFlag;
        return address | sequence;
    }

    /**
     * Waits up to 10 s for the listener's release, and on timeout only sets error. Always returns
     * null; the reply is read through getResponse.
     */
    public int[] awaitResponse() {
        if (ackSignal == null) return null;
        try {
            if (!ackSignal.tryAcquire(10, TimeUnit.SECONDS))
                error = "timeout for receive packet from SSP device";
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public PacketReader getResponse() {
        return response;
    }

    /**
     * The reader is stored before its first byte is checked, and its position then sits past the
     * ack byte, which callers rely on when they read data.
     */
    protected void acceptAck(PacketReader response) {
        this.response = response;
        int b = response.readByte();
        if (b != ACK_CODE) throw new RuntimeException("wrong ack code: " + b);
    }

    public String getCurrency() {
        return currency;
    }

    private static class SerialListener implements SerialPortEventListener {
        private final SspDriver driver;

        /**
         * Accumulates bytes across serial events, up to 1024; start stays 0.
         */
        private int[] bytes = new int[1024];
        private int start;

        public SerialListener(SspDriver driver) {
            this.driver = driver;
            start = 0;
            bytesLen = 0;
        }

        private int bytesLen;
        public void serialEvent(SerialPortEvent event) {
            if (event.isRXCHAR() && event.getEventValue() > 0) {
                try {
                    driver.lastSendTime = 0;
                    int[] buf = driver.port.readIntArray();
                    // On overflow, everything buffered and the new chunk are both dropped.
                    if (buf.length > bytes.length - bytesLen) {
                        driver.error = "RECV data exceeds buffer size: " + (bytesLen + buf.length);
                        bytesLen = 0;
                        return;
                    }
                    System.arraycopy(buf, 0, bytes, bytesLen, buf.length);
                    bytesLen += buf.length;
                    if (bytesLen >= 3) {
                        // The third byte is the data length, and a whole packet is that length
                        // plus 5; bytes[2] = 3 means 8 bytes. One packet is taken per event, and
                        // extra bytes wait for the next event.
                        int l = (bytes[2] & 0xFF) + 5;
                        if (l <= bytesLen) {
                            int[] p = new int[l];
                            System.arraycopy(bytes, start, p, 0, l);
                            String s = "R " + toHex(p);
                            System.out.println(s);
                            driver.addLog(s);
                            // The reply must echo the sequence byte of the last packet sent, since
                            // sequence changes only when sending.
                            if (p[1] == (driver.address | driver.sequence)) {
                                Crc16 crc = new Crc16(p);
                                if (crc.crcLow == p[p.length - 2] && crc.crcHigh == p[p.length - 1]) {
                                    try {
                                        driver.acceptAck(new PacketReader(p));
                                    } catch (RuntimeException e) {
                                        driver.error = "error on serialEvent: " + e.getMessage();
                                        driver.response = null;
                                    }
                                } else {
                                    driver.error = "RECV pkt crc WRONG: " + crc.crcLow + crc.crcHigh;
                                    driver.response = null;
                                }
                            } else driver.error = "RECV pkt WRONG sequence: " + driver.sequence;
                            // Released for bad packets too, so sendPacket does not wait out its
                            // timeout; the caller then finds response null.
                            driver.ackSignal.release();
                            // Shifts the unconsumed bytes to the front of the buffer.
                            System.arraycopy(bytes, l, bytes, 0, bytesLen - l);
                            bytesLen -= l;
                        }
                    }
                } catch (Exception e) {
                    driver.error = "error on serialEvent: " + e.getMessage();
                }
            }
        }
    }

    public String getError() {
        return error;
    }

    /**
     * Hex without padding, each value followed by a space: {0x7f, 0x80, 1} gives "7f 80 1 ".
     */
    public static String toHex(int[] p) {
        String res = "";
        for (int i : p) res += Integer.toHexString(i) + " ";
        return res;
    }

    public static String toHexRange(int[] p, int startIndex, int size) {
        String res = "";
        for (int i = startIndex; i < startIndex + size; i++) res += Integer.toHexString(p[i]) + " ";
        return res;
    }

    /**
     * The text runs from the reader's current position, past the ack, up to the last two bytes.
     */
    protected String readSerialNumber() {
        sendCommand(CMD_SERIAL_NUMBER);
        PacketReader r = getResponse();
        if (r == null) return null;
        return new String(r.getBytes(), r.getPosition(), r.getBytes().length - 2 - r.getPosition());
    }

    /**
     * Reads the reply in order: a type byte that must be 0 (otherwise it throws, uncaught here), a
     * 4-char string, a 3-char currency, a 3-byte value, the channel count, the channel bytes, then
     * the denomination bytes. A 3-byte version and a protocol byte follow; protocol 6 or higher
     * adds 3-char and 4-char codes per channel.
     */
    protected void readDeviceInfo() {
        sendCommand(CMD_SETUP);
        PacketReader r = getResponse();
        if (r == null) return;
        int b = r.readByte();
        if (b != 0) throw new RuntimeException("connected device is not Banknote validator");
        serialNumber = r.readString(4);
        currency = r.readString(3);
        // Big-endian from three bytes: 0, 1, 2 gives 258.
        int value = r.readByte() * 65536 + r.readByte() * 256 + r.readByte();
        int nChannels = r.readByte();
        channels = new BillChannel[nChannels];
        for (int i = 0; i < nChannels; i++) {
            channels[i] = new BillChannel();
            channels[i].channel = r.readByte();
        }
        for (int i = 0; i < nChannels; i++) {
            channels[i].denomination = r.readByte();
        }
        int version = r.readByte() * 65536 + r.readByte() * 256 + r.readByte();
        int protocol = r.readByte();

        String ch = "";
        for (BillChannel channel : channels) ch += channel.channel + " [" + channel.denomination + "] ";
        if (protocol >= 6) {
            for (int i = 0; i < nChannels; i++) {
                channels[i].countryCode = r.readString(3);
            }
            for (int i = 0; i < nChannels; i++) {
                channels[i].issueCode = r.readString(4);
            }
        }
    }

    /**
     * A missing reply gives an empty PollResult.
     */
    protected PollResult poll() {
        sendCommand(CMD_GET_EVENTS);
        return new PollResult(getResponse());
    }

    /**
     * Takes the lock shared with the log thread. Beyond 30 entries the oldest are dropped, so the
     * log worker sees at most the last 30 lines.
     */
    protected void addLog(String text) {
        logLock.lock();
        try {
            LogEntry e = new LogEntry(text.trim());
            logQueue.add(e);
            while (logQueue.size() > MAX_LOG_SIZE) logQueue.poll();
        } finally {
            logLock.unlock();
        }
    }
}
