// Stand-in for the libGDX-like engine com.badlogic.cgdx (no window, no drawing).
package com.badlogic.cgdx.graphics.glutils;

import com.badlogic.cgdx.graphics.Pixmap;
import com.badlogic.cgdx.graphics.Texture;

/** An off-screen target; its colour texture has the buffer's size. */
public class FrameBuffer {
    private final Texture colorTexture;

    public FrameBuffer(Pixmap.Format format, int width, int height, boolean hasDepth) {
        colorTexture = new Texture(width, height, format);
    }

    public Texture getColorBufferTexture() {
        return colorTexture;
    }

    public void begin() {
    }

    public void end() {
    }

    public void dispose() {
    }
}
