/*
 * Reads little-endian fields from a received packet given as an int array of byte values. The
 * constructor keeps the low 8 bits of each value, reads index 1 as the type and skips index 2, so
 * field reads start at index 3. hasMore stops two slots before the end. Reads advance a single
 * cursor with no bounds check, so reading past the array throws ArrayIndexOutOfBoundsException.
 */
package device.ssp;

public class PacketReader {
    private final byte[] bytes;
    private final int[] source;
    private int position;
    private int flags;
    private final int type;

    public PacketReader(int[] data) {
        source = data;
        bytes = new byte[source.length];
        for (int i = 0; i < source.length; i++) {
            bytes[i] = (byte) source[i];
        }
        position = 1;
        type = readByte();
        position++;
    }

    public boolean hasMore() {
        // For example, with a 7-element packet, positions 3 and 4 are readable.
        return position < bytes.length - 2;
    }

    public int readByte() {
        return bytes[position++] & 0xFF;
    }

    /**
     * The low byte comes first. For example, bytes 0x34 then 0x12 give 0x1234.
     */
    public int readShort() {
        int res = (bytes[position++] & 0xFF);
        res |= ((bytes[position++] << 8) & 0xFF00);
        return res;
    }

    public int readInt() {
        int res = (bytes[position++] & 0xFF);
        res |= ((bytes[position++] << 8) & 0xFF00);
        res |= ((bytes[position++] << 16) & 0xFF0000);
        // The top byte lands in the sign bit, so a value of 0x80 or more there makes the result
        // negative.
        res |= ((bytes[position++] << 24) & 0xFF000000);
        return res;
    }

    /**
     * The parameter shadows the field, hence this.bytes. If decoding fails, null is returned but
     * the cursor still advances.
     */
    public String readString(int bytes) {
        String res = null;
        try {
            res = new String(this.bytes, position, bytes, "UTF-8");
        } catch (Exception e) {
        }
        position += bytes;
        return res;
    }

    public final byte[] readBytes(int count) {
        byte[] res = new byte[count];
        System.arraycopy(bytes, position, res, 0, count);
        position += count;
        return res;
    }


    public long readLong() {
        long res = (bytes[position++] & 0xFF);
        // Masking with 0xFFL widens to long before shifting, so shifts of 32 and beyond keep their
        // bits.
        res |= ((bytes[position++] & 0xFFL) << 8);
        res |= ((bytes[position++] & 0xFFL) << 16);
        res |= ((bytes[position++] & 0xFFL) << 24);
        res |= ((bytes[position++] & 0xFFL) << 32);
        res |= ((bytes[position++] & 0xFFL) << 40);
        res |= ((bytes[position++] & 0xFFL) << 48);
        res |= ((bytes[position++] & 0xFFL) << 56);
        return res;
    }

    public double readDouble() {
        double res;
        long longRes = (bytes[position++] & 0xFF);
        longRes |= ((bytes[position++] & 0xFFL) << 8);
        longRes |= ((bytes[position++] & 0xFFL) << 16);
        longRes |= ((bytes[position++] & 0xFFL) << 24);
        longRes |= ((bytes[position++] & 0xFFL) << 32);
        longRes |= ((bytes[position++] & 0xFFL) << 40);
        longRes |= ((bytes[position++] & 0xFFL) << 48);
        longRes |= ((bytes[position++] & 0xFFL) << 56);
        // The same eight bytes readLong would read are reinterpreted as an IEEE 754 double.
        res = Double.longBitsToDouble(longRes);
        return res;
    }

    public int getFlags() {
        return flags;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the internal array itself, so changes to it affect later reads.
     */
    public byte[] getBytes() {
        return bytes;
    }

    public int getPosition() {
        return position;
    }

    public String toString() {
        return SspDriver.toHexRange(source, 3, source.length - 5);
    }
}
