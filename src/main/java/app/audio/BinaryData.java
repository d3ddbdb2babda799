package app.audio;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** The bytes of a .bin pack entry, read in order as little-endian numbers. */
public class BinaryData {

	private final byte[] bytes;
	private final ByteBuffer buffer;

	public BinaryData(byte[] bytes) {
		this.bytes = bytes;
		this.buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
	}

	public int readInt() {
		return buffer.getInt();
	}

	public short readShort() {
		return buffer.getShort();
	}

	/** Bytes read so far. */
	public int position() {
		return buffer.position();
	}

	public byte[] getBytes() {
		return bytes;
	}

}
