/*
 * Decodes a whole MP3 byte array into PCM in memory and hands it to the OpenAL sound base class,
 * adding up each frame's play time along the way. The static defaultAudio must be set before any
 * instance is built, since the constructor passes it to super. Frames are read one at a time, and
 * the first header fixes the channel count and sample rate for the whole sound.
 */
package app.audio;

import com.badlogic.cgdx.backends.lwjgl.audio.OpenALAudio;
import com.badlogic.cgdx.backends.lwjgl.audio.OpenALSound;
import com.badlogic.cgdx.utils.GdxRuntimeException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.MP3Decoder;
import javazoom.jl.decoder.OutputBuffer;

/** MP3 sound
 */
public class Mp3Sound extends OpenALSound {

    /** To inject context audio */
    public static OpenALAudio defaultAudio;

	float duration;

	/**
	 * Creates a new sound by decoding the whole MP3 data into memory.
	 * @param data audio data
	 * @param fileName file name
	 */
	public Mp3Sound (byte[] data, String fileName) {
        super(defaultAudio);
        duration = 0;
		// Without an audio device, decoding is skipped and duration stays 0.
		if (audio.noDevice) return;

		ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream(4096);

		Bitstream bitstream = new Bitstream(inputStream);
		MP3Decoder decoder = new MP3Decoder();

		try {
			int channels = -1;
			int sampleRate = -1;
			OutputBuffer buffer = null;
			while (true) {
				Header header = bitstream.readFrame();
				if (header == null) break;
				// Every frame read counts toward duration, including frames whose decode fails.
				duration += header.ms_per_frame();
				// Only the first frame sets channels, buffer and rate.
				if (buffer == null) {
					channels = header.mode() == Header.SINGLE_CHANNEL ? 1 : 2;
					buffer = new OutputBuffer(channels, false);
					decoder.setOutputBuffer(buffer);
					sampleRate = header.getSampleRate();
				}
				try {
					decoder.decodeFrame(header, bitstream);
				} catch (Exception ignored) {
                    System.out.println(ignored.getMessage());
				}
				bitstream.closeFrame();
				// reset() returns the number of bytes filled, which are copied out, and empties
				// the buffer for the next frame.
				outputStream.write(buffer.getBuffer(), 0, buffer.reset());
			}

			bitstream.close();
			// With no frames, setup gets an empty array and -1 for channels and rate.
			setup(outputStream.toByteArray(), channels, sampleRate);
		} catch (Throwable ex) {
			throw new GdxRuntimeException("Error reading audio data.", ex);
		}
	}

	/** @return Play-length of the audio file in ms. */
	public int getDuration () {
		return (int)duration;
	}
}
