// Stand-in for the banknote validator device: answers SSP on one end of a pseudo-terminal pair (made by socat).
package standin.validator;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * The banknote validator stand-in program. Usage:
 * {@code java standin.validator.ValidatorStandIn PORT [--currency EUR] [--channels 5,10,20,50,100] [--trace]}
 * where PORT is this device's end of the pair, e.g. /tmp/ttyV0 from
 * {@code socat -d -d pty,raw,echo=0,link=/tmp/ttyV0 pty,raw,echo=0,link=/tmp/ttyV1} (the terminal opens /tmp/ttyV1).
 * Lines on standard input: {@code note N} inserts a note of channel N (a channel it has no note for is rejected),
 * {@code fraud N} a note it detects as fraud, {@code status}, {@code quit}.
 */
public class ValidatorStandIn implements Runnable {

    private final String port;
    private final NoteValidator device;
    private final boolean trace;

    public ValidatorStandIn(String port, NoteValidator device, boolean trace) {
        this.port = port;
        this.device = device;
        this.trace = trace;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: ValidatorStandIn PORT [--currency EUR] [--channels 5,10,20,50,100] [--trace]");
            System.exit(2);
        }
        String currency = "EUR";
        String channels = "5,10,20,50,100";
        boolean trace = false;
        for (int i = 1; i < args.length; i++) {
            if (args[i].equals("--currency")) currency = args[++i];
            else if (args[i].equals("--channels")) channels = args[++i];
            else if (args[i].equals("--trace")) trace = true;
        }
        String[] parts = channels.split(",");
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) values[i] = Integer.parseInt(parts[i].trim());

        NoteValidator device = new NoteValidator(currency, values, 10012345L);
        Thread t = new Thread(new ValidatorStandIn(args[0], device, trace), "ssp device");
        t.setDaemon(true);
        t.start();
        System.out.println("validator stand-in on " + args[0] + ", " + currency + " channels " + channels);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            String[] w = line.trim().split("\\s+");
            try {
                switch (w[0]) {
                    case "note": device.insert(Integer.parseInt(w[1]), false); break;
                    case "fraud": device.insert(w.length > 1 ? Integer.parseInt(w[1]) : 1, true); break;
                    case "status": System.out.println("validator: " + device.status()); break;
                    case "quit": case "exit": System.exit(0); break;
                    case "": break;
                    default: System.out.println("commands: note N | fraud N | status | quit");
                }
            } catch (RuntimeException e) {
                System.out.println("commands: note N | fraud N | status | quit");
            }
        }
        // end of input: keep answering the host until the port closes
        try {
            t.join();
        } catch (InterruptedException e) {
        }
    }

    /** Reads packets from the port and writes each answer back, until the port closes. */
    @Override
    public void run() {
        try (InputStream in = new FileInputStream(port); OutputStream out = new FileOutputStream(port)) {
            while (true) {
                int[] packet = readPacket(in);
                if (packet == null) break;
                if (trace) System.out.println("validator: R " + hex(packet));
                byte[] reply = device.answer(packet);
                if (reply == null) continue;
                if (trace) {
                    int[] r = new int[reply.length];
                    for (int i = 0; i < r.length; i++) r[i] = reply[i] & 0xFF;
                    System.out.println("validator: S " + hex(r));
                }
                out.write(reply);
                out.flush();
            }
        } catch (IOException e) {
            System.out.println("validator: port closed: " + e.getMessage());
        }
    }

    /** One packet: waits for STX 0x7F, then sequence, length, the data and two CRC bytes; null at end of input. */
    static int[] readPacket(InputStream in) throws IOException {
        int b;
        do {
            b = in.read();
            if (b < 0) return null;
        } while (b != 0x7F);
        int seq = in.read();
        int len = in.read();
        if (seq < 0 || len < 0) return null;
        int[] p = new int[len + 5];
        p[0] = 0x7F;
        p[1] = seq;
        p[2] = len;
        for (int i = 3; i < p.length; i++) {
            p[i] = in.read();
            if (p[i] < 0) return null;
        }
        return p;
    }

    private static String hex(int[] p) {
        StringBuilder sb = new StringBuilder();
        for (int b : p) sb.append(Integer.toHexString(b)).append(' ');
        return sb.toString().trim();
    }
}
