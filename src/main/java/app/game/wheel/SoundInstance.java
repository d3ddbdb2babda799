/*
 * Wraps one Sound with its key and base volume. It keeps the last stream id and play start time,
 * so the stream can be muted or stopped and its playing state can be estimated.
 */
package app.game.wheel;

import app.audio.Mp3Sound;

import com.badlogic.cgdx.audio.Sound;

public class SoundInstance {
	private final String soundKey;
	private long lastPlayTime;
	private long durationMs;
	private float volume;
	private final Sound sound;
	private boolean looping = false;
	private long streamId;

	public SoundInstance(String itemKey, Sound sound, float volume) {
		soundKey = itemKey;
		this.sound = sound;
		this.volume = volume;
		if (sound instanceof Mp3Sound) {
			// Only an Mp3Sound reports a duration. Any other sound gets 0, so isPlaying then
			// depends on the looping flag alone.
			durationMs = ((Mp3Sound) sound).getDuration();
		} else {
			durationMs = 0;
		}
	}

	public void stop() {
		sound.stop();
		looping = false;
		streamId = -1;
	}

	public void play(float volume) {
		lastPlayTime = System.currentTimeMillis();
		streamId = sound.play(volume);
		if (streamId < 0) {
		}
	}

	public void loop(float volume) {
		lastPlayTime = System.currentTimeMillis();
		streamId = sound.loop(volume);
		if (streamId >= 0) {
			looping = true;
		}
	}

	public void setMuted(boolean muted) {
		if (streamId >= 0) {
			// Unmuting restores the volume given at construction, not the volume passed to play or
			// loop.
			sound.setVolume(streamId, muted ? 0 : this.volume);
		}
	}

	public long getDurationMs() {
		return durationMs;
	}

	public float getVolume() {
		return volume;
	}

	public boolean isPlaying() {
		// For example, a 2000 ms sound started 500 ms ago counts as playing, and a looping sound
		// counts as playing until stop is called.
		return (durationMs > 0 && System.currentTimeMillis() - lastPlayTime < durationMs) || looping;
	}
}
