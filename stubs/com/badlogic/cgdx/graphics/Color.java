// Stand-in for the libGDX-like engine com.badlogic.cgdx (no window, no drawing).
package com.badlogic.cgdx.graphics;

/** An RGBA colour with components clamped to [0,1]. */
public class Color {
    public static final Color WHITE = new Color(1, 1, 1, 1);
    public static final Color YELLOW = new Color(1, 1, 0, 1);
    public static final Color RED = new Color(1, 0, 0, 1);
    public static final Color GRAY = new Color(0.5f, 0.5f, 0.5f, 1);
    public static final Color DARK_GRAY = new Color(0.25f, 0.25f, 0.25f, 1);

    public float r, g, b, a;

    public Color(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
        clamp();
    }

    /** A colour from RGBA8888 bits (0xRRGGBBAA). */
    public Color(int rgba8888) {
        this(((rgba8888 >>> 24) & 0xff) / 255f, ((rgba8888 >>> 16) & 0xff) / 255f, ((rgba8888 >>> 8) & 0xff) / 255f, (rgba8888 & 0xff) / 255f);
    }

    public Color clamp() {
        r = Math.max(0, Math.min(1, r));
        g = Math.max(0, Math.min(1, g));
        b = Math.max(0, Math.min(1, b));
        a = Math.max(0, Math.min(1, a));
        return this;
    }

    public Color cpy() {
        return new Color(r, g, b, a);
    }

    /** The colour as RGBA8888. */
    public int toIntBits() {
        // Packs in RGBA order, unlike libGDX's toIntBits, which packs ABGR, so the raw bits
        // differ.
        return ((int) (255 * r) << 24) | ((int) (255 * g) << 16) | ((int) (255 * b) << 8) | (int) (255 * a);
    }

    public boolean equals(Object o) {
        return o instanceof Color && ((Color) o).toIntBits() == toIntBits();
    }

    public int hashCode() {
        return toIntBits();
    }

    public String toString() {
        return String.format("%08x", toIntBits());
    }
}
