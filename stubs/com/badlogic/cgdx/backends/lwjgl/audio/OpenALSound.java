// Stand-in for the libGDX-like engine com.badlogic.cgdx (no window, no drawing).
package com.badlogic.cgdx.backends.lwjgl.audio;

import com.badlogic.cgdx.audio.Sound;

/** A sound on the device-less audio: playing returns id 0 and makes no sound. */
public class OpenALSound implements Sound {
    protected final OpenALAudio audio;

    public OpenALSound(OpenALAudio audio) {
        this.audio = audio;
    }

    protected void setup(byte[] pcm, int channels, int sampleRate) {
    }

    public long play(float volume) {
        return 0;
    }

    public long loop(float volume) {
        return 0;
    }

    public void stop() {
    }

    public void setVolume(long soundId, float volume) {
    }

    public void dispose() {
    }
}
