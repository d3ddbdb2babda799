package app.audio;

import com.badlogic.cgdx.backends.lwjgl.audio.OpenALAudio;
import com.badlogic.cgdx.backends.lwjgl.audio.OpenALSound;
import com.badlogic.cgdx.utils.GdxRuntimeException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/** WAV sound: 16-bit PCM samples of a RIFF/WAVE pack entry. */
public class WavSound extends OpenALSound {

	/** To inject context audio */
	public static OpenALAudio defaultAudio;

	/**
	 * Creates a new sound from the PCM data of a WAV file.
	 * @param data file data
	 * @param fileName file name
	 */
	public WavSound(byte[] data, String fileName) {
		super(defaultAudio);
		try {
			ByteBuffer in = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
			int riff = in.getInt();
			in.getInt(); // size of the rest of the file
			if (riff != 0x46464952 || in.getInt() != 0x45564157) { // "RIFF", "WAVE"
				throw new GdxRuntimeException("RIFF/WAVE header expected: " + fileName);
			}
			int channels = -1;
			int sampleRate = -1;
			while (in.remaining() >= 8) {
				int id = in.getInt();
				int size = in.getInt();
				if (id == 0x20746d66) { // "fmt "
					int format = in.getShort(in.position()) & 0xffff;
					channels = in.getShort(in.position() + 2) & 0xffff;
					sampleRate = in.getInt(in.position() + 4);
					int bits = in.getShort(in.position() + 14) & 0xffff;
					if (format != 1) throw new GdxRuntimeException("WAV files must be PCM: " + fileName);
					if (bits != 16) throw new GdxRuntimeException("WAV files must have 16 bits per sample: " + fileName);
				} else if (id == 0x61746164) { // "data"
					if (channels < 0) throw new GdxRuntimeException("WAV data before its format: " + fileName);
					int start = in.position();
					byte[] pcm = Arrays.copyOfRange(data, start, start + Math.min(size, in.remaining()));
					if (!audio.noDevice) setup(pcm, channels, sampleRate);
					return;
				}
				in.position(in.position() + size + (size & 1));
			}
		} catch (RuntimeException ex) {
			if (ex instanceof GdxRuntimeException) throw ex;
			throw new GdxRuntimeException("Error reading WAV file: " + fileName, ex);
		}
		throw new GdxRuntimeException("WAV file without data: " + fileName);
	}

}
