package app.audio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Walks the entries of a pack file (./games/&lt;pack&gt;.jar, a zip archive) one by one, keeping track of how far it has read. */
public class PackReader {

	private File file;
	private ZipInputStream zip;
	private long position;
	private long length;

	/** Takes the pack file; a missing file (null, or no such file) leaves the reader closed. */
	public void open(File file) {
		if (file != null && file.isFile()) {
			this.file = file;
			length = file.length();
		}
	}

	public boolean isOpen() {
		return file != null;
	}

	public void begin() throws IOException {
		position = 0;
		InputStream in = new FilterInputStream(new FileInputStream(file)) {
			@Override
			public int read() throws IOException {
				int b = super.read();
				if (b >= 0) position++;
				return b;
			}

			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				int n = super.read(b, off, len);
				if (n > 0) position += n;
				return n;
			}

			@Override
			public long skip(long n) throws IOException {
				long skipped = super.skip(n);
				position += skipped;
				return skipped;
			}
		};
		zip = new ZipInputStream(in);
	}

	/** The next file entry with its bytes, or null after the last one. */
	public PackEntry nextEntry() throws IOException {
		ZipEntry e;
		while ((e = zip.getNextEntry()) != null) {
			if (e.isDirectory()) continue;
			byte[] bytes = zip.readAllBytes();
			PackEntry entry = new PackEntry(e.getName(), bytes.length);
			entry.setBytes(bytes);
			return entry;
		}
		return null;
	}

	/** Bytes of the pack file read so far. */
	public int getPosition() {
		return (int) position;
	}

	/** Size of the pack file in bytes. */
	public int getLength() {
		return (int) length;
	}

	public void close() {
		if (zip != null) {
			try {
				zip.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			zip = null;
		}
	}

}
