// Stand-in for the libGDX-like engine com.badlogic.cgdx (no window, no drawing).
package com.badlogic.cgdx.graphics;

import com.badlogic.cgdx.math.Matrix4;

/** A 2D camera; only its viewport size is kept. */
public class OrthographicCamera {
    public final Matrix4 combined = new Matrix4();
    public float viewportWidth, viewportHeight;

    public void setToOrtho(boolean yDown, float viewportWidth, float viewportHeight) {
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
    }
}
