// Stand-in for the libGDX-like engine com.badlogic.cgdx (no window, no drawing).
package com.badlogic.cgdx.graphics.g2d;

import com.badlogic.cgdx.utils.Array;
import com.badlogic.cgdx.utils.FloatArray;

/** Text layout; only the glyph run is used. */
public class GlyphLayout {
    /** A run of glyphs with the x advance before each glyph and the width of the last. */
    public static class GlyphRun {
        public final Array<BitmapFont.Glyph> glyphs = new Array<>();
        public final FloatArray xAdvances = new FloatArray();
    }
}
