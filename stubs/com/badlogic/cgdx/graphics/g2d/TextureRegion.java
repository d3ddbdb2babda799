// Stand-in for the libGDX-like engine com.badlogic.cgdx (no window, no drawing).
package com.badlogic.cgdx.graphics.g2d;

import com.badlogic.cgdx.graphics.Texture;

/** A rectangle of a texture. */
public class TextureRegion {
    protected Texture texture;
    protected int regionX, regionY, regionWidth, regionHeight;
    protected boolean flipX, flipY;

    public TextureRegion(Texture texture, int x, int y, int width, int height) {
        this.texture = texture;
        this.regionX = x;
        this.regionY = y;
        this.regionWidth = width;
        this.regionHeight = height;
    }

    public Texture getTexture() {
        return texture;
    }

    public int getRegionWidth() {
        return regionWidth;
    }

    public int getRegionHeight() {
        return regionHeight;
    }

    /**
     * Only toggles the flags, while libGDX's flip also swaps the region's texture coordinates.
     */
    public void flip(boolean x, boolean y) {
        flipX ^= x;
        flipY ^= y;
    }
}
