// Stand-in for the libGDX-like engine com.badlogic.cgdx (no window, no drawing).
package com.badlogic.cgdx.graphics;

import com.badlogic.cgdx.files.FileHandle;

/** A texture; only its size is kept. */
public class Texture {
    private final int width, height;

    public Texture(Pixmap pixmap) {
        this(pixmap.getWidth(), pixmap.getHeight(), Pixmap.Format.RGBA8888);
    }

    public Texture(FileHandle file) {
        this(new Pixmap(file));
    }

    public Texture(int width, int height, Pixmap.Format format) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * This frees nothing; libGDX's dispose deletes the GL texture.
     */
    public void dispose() {
    }
}
