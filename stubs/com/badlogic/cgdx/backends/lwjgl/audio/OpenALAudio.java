// Stand-in for the libGDX-like engine com.badlogic.cgdx (no window, no drawing).
package com.badlogic.cgdx.backends.lwjgl.audio;

import com.badlogic.cgdx.Audio;

/** The audio module of a machine without a sound device. */
public class OpenALAudio implements Audio {
    /**
     * This is fixed true here; libGDX sets it only when OpenAL fails to start.
     */
    public boolean noDevice = true;
}
