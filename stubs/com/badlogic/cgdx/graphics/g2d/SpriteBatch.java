// Stand-in for the libGDX-like engine com.badlogic.cgdx (no window, no drawing).
package com.badlogic.cgdx.graphics.g2d;

import com.badlogic.cgdx.backends.lwjgl.LwjglGraphics;
import com.badlogic.cgdx.graphics.Color;
import com.badlogic.cgdx.graphics.Texture;
import com.badlogic.cgdx.math.Matrix4;

/** Draws nothing; atlas regions drawn are recorded for the frame report. */
public class SpriteBatch {
    private Color color = new Color(1, 1, 1, 1);

    public void begin() {
    }

    public void end() {
    }

    public void flush() {
    }

    public Color getColor() {
        return color;
    }

    /**
     * Keeps the caller's Color object rather than its values, so later changes to tint also change
     * this batch's colour; libGDX's SpriteBatch copies the values instead.
     */
    public void setColor(Color tint) {
        color = tint;
    }

    public void setProjectionMatrix(Matrix4 projection) {
    }

    public void draw(Texture texture, float x, float y) {
    }

    public void draw(Texture texture, float x, float y, float width, float height) {
    }

    public void draw(Texture texture, float x, float y, float width, float height, int srcX, int srcY,
                     int srcWidth, int srcHeight, boolean flipX, boolean flipY) {
    }

    public void draw(TextureRegion region, float x, float y) {
        record(region, x, y);
    }

    public void draw(TextureRegion region, float x, float y, float width, float height) {
        record(region, x, y);
    }

    public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
                     float scaleX, float scaleY, float rotation) {
        record(region, x, y);
    }

    private static void record(TextureRegion region, float x, float y) {
        if (region instanceof TextureAtlas.AtlasRegion) {
            TextureAtlas.AtlasRegion r = (TextureAtlas.AtlasRegion) region;
            LwjglGraphics.drawn("region " + r.name + (r.index >= 0 ? "_" + r.index : "") + " at " + (int) x + "," + (int) y);
        }
    }
}
