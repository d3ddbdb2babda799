// Stand-in for the libGDX-like engine com.badlogic.cgdx (no window, no drawing).
package com.badlogic.cgdx.audio;

/** A loaded sound; play and loop return an id, -1 on failure. */
public interface Sound {
    long play(float volume);

    long loop(float volume);

    void stop();

    void setVolume(long soundId, float volume);

    void dispose();
}
