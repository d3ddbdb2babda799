// Stand-in for the banknote validator (an SSP device such as an NV9): its command set, note path and poll events.
package standin.validator;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The validator's SSP slave side: answers one command at a time and moves a note through reading, escrow and stacking. */
public class NoteValidator {

    public static final int CMD_RESET = 0x01;
    public static final int CMD_SET_INHIBITS = 0x02;
    public static final int CMD_DISPLAY_ON = 0x03;
    public static final int CMD_DISPLAY_OFF = 0x04;
    public static final int CMD_SETUP_REQUEST = 0x05;
    public static final int CMD_HOST_PROTOCOL = 0x06;
    public static final int CMD_POLL = 0x07;
    public static final int CMD_REJECT = 0x08;
    public static final int CMD_DISABLE = 0x09;
    public static final int CMD_ENABLE = 0x0A;
    public static final int CMD_SERIAL_NUMBER = 0x0C;
    public static final int CMD_SYNC = 0x11;
    public static final int CMD_LAST_REJECT_CODE = 0x17;
    public static final int CMD_HOLD = 0x18;
    public static final int CMD_DATASET_VERSION = 0x21;

    public static final int OK = 0xF0;
    public static final int UNKNOWN_COMMAND = 0xF2;
    public static final int WRONG_PARAMETERS = 0xF3;

    public static final int EV_SLAVE_RESET = 0xF1;
    public static final int EV_READ = 0xEF;
    public static final int EV_CREDIT = 0xEE;
    public static final int EV_REJECTING = 0xED;
    public static final int EV_REJECTED = 0xEC;
    public static final int EV_STACKING = 0xCC;
    public static final int EV_STACKED = 0xEB;
    public static final int EV_DISABLED = 0xE8;
    public static final int EV_FRAUD = 0xE6;

    public static final int REJECT_INVALID_NOTE = 0x02;
    public static final int REJECT_CHANNEL_INHIBITED = 0x06;
    public static final int REJECT_BY_HOST = 0x08;
    public static final int REJECT_ESCROW_TIMEOUT = 0x13;

    public static final long ESCROW_TIMEOUT_MS = 10000;

    private enum NoteState {NONE, READING, ESCROW, STACKING, REJECTING, REJECTED, FRAUD}

    private final String currency;
    private final int[] values;
    private final long serialNumber;

    private boolean enabled;
    private int inhibitMask;
    private boolean resetReported;
    private int lastRejectCode;

    private NoteState noteState = NoteState.NONE;
    private int noteChannel;
    private int rejectCode;
    private long escrowSince;
    private int insertedChannel;
    private boolean insertedFraud;
    private boolean inserted;

    private int lastSeq = -1;
    private byte[] lastReply;

    /** @param values the note value of each channel (channel 1 first), in units of the currency */
    public NoteValidator(String currency, int[] values, long serialNumber) {
        this.currency = currency;
        this.values = values;
        this.serialNumber = serialNumber;
    }

    /** Puts a note in the slot; the validator takes it when it is enabled and polled. */
    public synchronized void insert(int channel, boolean fraud) {
        insertedChannel = channel;
        insertedFraud = fraud;
        inserted = true;
    }

    public synchronized String status() {
        return "enabled=" + enabled + " inhibits=" + Integer.toBinaryString(inhibitMask) + " note=" + noteState
            + (noteState == NoteState.NONE ? "" : " channel " + noteChannel) + (inserted ? " (a note waits in the slot)" : "");
    }

    /** Answers one packet; null when the packet is not for this device or is broken (the device stays silent). */
    public synchronized byte[] answer(int[] packet) {
        int len = packet[2];
        if (packet.length != len + 5) return null;
        int crc = crc(packet, 1, len + 2);
        if ((crc & 0xFF) != packet[len + 3] || (crc >> 8) != packet[len + 4]) {
            log("bad CRC, packet ignored");
            return null;
        }
        int seq = packet[1];
        if ((seq & 0x7F) != 0) return null;
        int cmd = len > 0 ? packet[3] : -1;
        if (cmd != CMD_SYNC && seq == lastSeq && lastReply != null) {
            // same sequence bit again: the host missed our reply, send it again without acting twice
            return lastReply;
        }
        int[] data = new int[len];
        System.arraycopy(packet, 3, data, 0, len);
        lastSeq = seq;
        lastReply = frame(seq, command(data));
        return lastReply;
    }

    private int[] command(int[] data) {
        if (data.length == 0) return new int[]{WRONG_PARAMETERS};
        switch (data[0]) {
            case CMD_SYNC:
            // Any host protocol version is answered with OK and not stored, so setup always
            // replies in the protocol 7 layout; a real unit refuses versions it does not support.
            case CMD_HOST_PROTOCOL:
            case CMD_DISPLAY_ON:
            case CMD_DISPLAY_OFF:
                return new int[]{OK};
            // Acts at once and keeps answering, where a real unit restarts and is silent for a
            // while. Because resetReported is cleared, the next poll reports a slave reset again,
            // and the validator stays disabled until the host enables it.
            case CMD_RESET:
                enabled = false;
                resetReported = false;
                noteState = NoteState.NONE;
                log("reset");
                return new int[]{OK};
            case CMD_SET_INHIBITS:
                if (data.length < 2) return new int[]{WRONG_PARAMETERS};
                inhibitMask = 0;
                for (int i = 1; i < data.length; i++) inhibitMask |= data[i] << (8 * (i - 1));
                return new int[]{OK};
            case CMD_ENABLE:
                if (!enabled) log("enabled");
                enabled = true;
                return new int[]{OK};
            case CMD_DISABLE:
                if (enabled) log("disabled");
                enabled = false;
                return new int[]{OK};
            case CMD_SETUP_REQUEST:
                return setup();
            case CMD_SERIAL_NUMBER:
                return new int[]{OK, (int) (serialNumber >> 24) & 0xFF, (int) (serialNumber >> 16) & 0xFF,
                    (int) (serialNumber >> 8) & 0xFF, (int) serialNumber & 0xFF};
            case CMD_DATASET_VERSION:
                return withOk(ascii(currency + "01610"));
            case CMD_LAST_REJECT_CODE:
                return new int[]{OK, lastRejectCode};
            case CMD_HOLD:
                if (noteState == NoteState.ESCROW) escrowSince = System.currentTimeMillis();
                return new int[]{OK};
            case CMD_REJECT:
                if (noteState == NoteState.READING || noteState == NoteState.ESCROW) {
                    startReject(REJECT_BY_HOST);
                    log("host rejects the note in channel " + noteChannel);
                }
                return new int[]{OK};
            case CMD_POLL:
                return withOk(poll());
            default:
                return new int[]{UNKNOWN_COMMAND};
        }
    }

    private int[] setup() {
        // unit type 0 (banknote validator), firmware, country, value multiplier, channels, channel values,
        // channel security, real value multiplier, protocol version, then (protocol >= 6) channel currencies and 4-byte values
        List<Integer> r = new ArrayList<>();
        r.add(OK);
        r.add(0);
        for (int b : ascii("0400")) r.add(b);
        for (int b : ascii(currency)) r.add(b);
        r.add(0); r.add(0); r.add(1);
        r.add(values.length);
        for (int v : values) r.add(v & 0xFF);
        for (int v : values) r.add(2);
        r.add(0); r.add(0); r.add(100);
        r.add(7);
        for (int v : values) for (int b : ascii(currency)) r.add(b);
        for (int v : values) {
            r.add(v & 0xFF); r.add((v >> 8) & 0xFF); r.add((v >> 16) & 0xFF); r.add((v >> 24) & 0xFF);
        }
        int[] res = new int[r.size()];
        for (int i = 0; i < res.length; i++) res[i] = r.get(i);
        return res;
    }

    private int[] poll() {
        List<Integer> ev = new ArrayList<>();
        if (!resetReported) {
            ev.add(EV_SLAVE_RESET);
            resetReported = true;
        }
        switch (noteState) {
            case NONE:
                if (!enabled) {
                    ev.add(EV_DISABLED);
                } else if (inserted) {
                    inserted = false;
                    noteChannel = insertedChannel;
                    ev.add(EV_READ);
                    ev.add(0);
                    if (insertedFraud) {
                        noteState = NoteState.FRAUD;
                    } else if (noteChannel < 1 || noteChannel > values.length) {
                        startReject(REJECT_INVALID_NOTE);
                    } else if ((inhibitMask & (1 << (noteChannel - 1))) == 0) {
                        startReject(REJECT_CHANNEL_INHIBITED);
                    } else {
                        noteState = NoteState.READING;
                    }
                }
                break;
            case READING:
                ev.add(EV_READ);
                ev.add(noteChannel);
                noteState = NoteState.ESCROW;
                escrowSince = System.currentTimeMillis();
                log("note in channel " + noteChannel + " (" + values[noteChannel - 1] + " " + currency + ") in escrow");
                break;
            case ESCROW:
                if (System.currentTimeMillis() > escrowSince + ESCROW_TIMEOUT_MS) {
                    startReject(REJECT_ESCROW_TIMEOUT);
                    ev.add(EV_REJECTING);
                    noteState = NoteState.REJECTED;
                    log("escrow timed out");
                } else {
                    ev.add(EV_CREDIT);
                    ev.add(noteChannel);
                    ev.add(EV_STACKING);
                    noteState = NoteState.STACKING;
                    log("credit: channel " + noteChannel + " (" + values[noteChannel - 1] + " " + currency + ")");
                }
                break;
            case STACKING:
                ev.add(EV_STACKED);
                noteState = NoteState.NONE;
                log("stacked");
                break;
            case REJECTING:
                ev.add(EV_REJECTING);
                noteState = NoteState.REJECTED;
                break;
            case REJECTED:
                ev.add(EV_REJECTED);
                noteState = NoteState.NONE;
                lastRejectCode = rejectCode;
                log("rejected, code 0x" + Integer.toHexString(rejectCode));
                break;
            case FRAUD:
                ev.add(EV_FRAUD);
                ev.add(noteChannel);
                noteState = NoteState.NONE;
                log("fraud attempt, channel " + noteChannel);
                break;
        }
        int[] res = new int[ev.size()];
        for (int i = 0; i < res.length; i++) res[i] = ev.get(i);
        return res;
    }

    private void startReject(int code) {
        rejectCode = code;
        noteState = NoteState.REJECTING;
    }

    /** Builds the reply frame: STX 0x7F, the request's sequence/address byte, length, data, CRC-16 low then high. */
    static byte[] frame(int seq, int[] data) {
        // No byte stuffing is done. SSP sends a 0x7F after the start byte twice, but this frame
        // writes it once, so a reply whose data or CRC holds 0x7F differs from a real unit's.
        int[] p = new int[data.length + 5];
        p[0] = 0x7F;
        p[1] = seq;
        p[2] = data.length;
        System.arraycopy(data, 0, p, 3, data.length);
        int crc = crc(p, 1, data.length + 2);
        p[p.length - 2] = crc & 0xFF;
        p[p.length - 1] = (crc >> 8) & 0xFF;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int b : p) out.write(b);
        return out.toByteArray();
    }

    /** SSP CRC-16: polynomial 0x8005, seed 0xFFFF, over sequence byte, length and data. */
    static int crc(int[] p, int from, int count) {
        int crc = 0xFFFF;
        for (int i = from; i < from + count; i++) {
            crc ^= (p[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? ((crc << 1) ^ 0x8005) & 0xFFFF : (crc << 1) & 0xFFFF;
            }
        }
        return crc;
    }

    private static int[] ascii(String s) {
        byte[] b = s.getBytes(StandardCharsets.US_ASCII);
        int[] r = new int[b.length];
        for (int i = 0; i < b.length; i++) r[i] = b[i] & 0xFF;
        return r;
    }

    private static int[] withOk(int[] data) {
        int[] r = new int[data.length + 1];
        r[0] = OK;
        System.arraycopy(data, 0, r, 1, data.length);
        return r;
    }

    private static void log(String text) {
        System.out.println("validator: " + text);
    }
}
