/*
 * Computes a 16-bit CRC, starting at 0xFFFF with polynomial 0x8005 and processing bits most
 * significant first, over a packet, then splits it into low and high bytes.
 */
package device.ssp;

public class Crc16 {

    public static final int INITIAL_CRC = 0xFFFF;
    public static final int POLYNOMIAL = 0x8005;

    public final int crcLow;
    public final int crcHigh;

    public Crc16(int cmd) {
        this(new int[] {cmd});
    }

    public Crc16(int[] p) {
        int result = INITIAL_CRC;
        // Index 0 and the last two slots are skipped. For example, the single-element array from
        // the int constructor processes nothing and yields 0xFF for both bytes.
        for (int b = 1; b < p.length - 2; b++) {
            result = result ^ (p[b] << 8);
            for (int i = 0; i < 8; i++) {
                if ((result & 0x8000) != 0) {
                    result = ((result << 1) & 0xFFFF) ^ POLYNOMIAL;
                } else {
                    // Bit 15 is clear here, so the shift stays within 16 bits without masking.
                    result = result << 1;
                }
            }
        }
        crcLow = result & 0xFF;
        crcHigh = (result >> 8) & 0xFF;
    }
}
