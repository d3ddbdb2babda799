/*
 * Carries one archive entry's name, declared size and bytes, which are set after construction and
 * stay null until then.
 */
package app.audio;

public class PackEntry {
	
	public String name;
	public int size;
	public byte[] bytes;

	public PackEntry(String name, int size) {
		this.name = name;
		this.size = size;
	}

	public void setBytes(byte[] bytes) {
		this.bytes = bytes;
	}

	public byte[] getBytes() {
		return bytes;
	}

	public String getName() {
		return name;
	}

	public int getSize() {
		return size;
	}
	
}
