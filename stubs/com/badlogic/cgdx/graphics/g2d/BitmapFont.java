// Stand-in for the libGDX-like engine com.badlogic.cgdx (no window, no drawing).
package com.badlogic.cgdx.graphics.g2d;

import com.badlogic.cgdx.backends.lwjgl.LwjglGraphics;
import com.badlogic.cgdx.files.FileHandle;
import com.badlogic.cgdx.graphics.Color;
import com.badlogic.cgdx.utils.Array;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A bitmap font measured with the glyphs of an AngelCode text .fnt; drawn texts are recorded for the frame report. */
public class BitmapFont {
    private final BitmapFontData data;
    private Color color = new Color(1, 1, 1, 1);

    public BitmapFont(FileHandle fontFile, FileHandle imageFile, boolean flip, boolean integer) {
        // The image file, flip and integer arguments are ignored and no page texture is loaded,
        // unlike libGDX, where the image file becomes the font's page texture.
        this(new BitmapFontData(fontFile, flip), null, integer);
    }

    public BitmapFont(BitmapFontData data, Array<TextureRegion> pageRegions, boolean integer) {
        this.data = data;
    }

    public BitmapFontData getData() {
        return data;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public void draw(SpriteBatch batch, CharSequence str, float x, float y) {
        // Nothing is drawn and no layout is made; the text and its rounded position are only
        // recorded, unlike libGDX, which draws the glyphs through the batch and returns a
        // GlyphLayout.
        LwjglGraphics.drawn("text \"" + str + "\" at " + (int) x + "," + (int) y);
    }

    /**
     * Empty, unlike libGDX, which disposes the page textures the font owns.
     */
    public void dispose() {
    }

    /** The font's glyphs and line height. */
    public static class BitmapFontData {
        private static final Pattern PAIR = Pattern.compile("(\\w+)=(\"[^\"]*\"|\\S+)");
        public float lineHeight;
        private final Map<Integer, Glyph> glyphs = new HashMap<>();

        public BitmapFontData() {
        }

        public BitmapFontData(FileHandle fontFile, boolean flip) {
            // flip is ignored here, unlike libGDX, where it makes the font's y axis point down.
            this(fontFile.read());
        }

        /** Parses AngelCode text .fnt data (common lineHeight, char and kerning lines). */
        private BitmapFontData(InputStream fnt) {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(fnt, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    Map<String, String> v = new HashMap<>();
                    Matcher m = PAIR.matcher(line);
                    while (m.find()) v.put(m.group(1), m.group(2));
                    if (line.startsWith("common ")) {
                        lineHeight = Integer.parseInt(v.get("lineHeight"));
                    } else if (line.startsWith("char ")) {
                        Glyph g = new Glyph();
                        g.id = Integer.parseInt(v.get("id"));
                        g.srcX = Integer.parseInt(v.getOrDefault("x", "0"));
                        g.srcY = Integer.parseInt(v.getOrDefault("y", "0"));
                        g.width = Integer.parseInt(v.getOrDefault("width", "0"));
                        g.height = Integer.parseInt(v.getOrDefault("height", "0"));
                        g.xoffset = Integer.parseInt(v.getOrDefault("xoffset", "0"));
                        g.yoffset = Integer.parseInt(v.getOrDefault("yoffset", "0"));
                        g.xadvance = Integer.parseInt(v.getOrDefault("xadvance", "0"));
                        g.page = Integer.parseInt(v.getOrDefault("page", "0"));
                        setGlyph(g.id, g);
                    } else if (line.startsWith("kerning ")) {
                        Glyph g = glyphs.get(Integer.parseInt(v.get("first")));
                        if (g != null) g.kerning.put(Integer.parseInt(v.get("second")), Integer.parseInt(v.get("amount")));
                    }
                }
            } catch (IOException | RuntimeException e) {
                throw new com.badlogic.cgdx.utils.GdxRuntimeException("Error loading font file", e);
            }
        }

        public void setGlyph(int ch, Glyph glyph) {
            glyphs.put(ch, glyph);
        }

        /** The glyph of ch, or null when the font has none. */
        public Glyph getGlyph(char ch) {
            return glyphs.get((int) ch);
        }

        /** Fills the run with the glyphs of str[start,end) and end-start+1 x advances; missing glyphs are skipped. */
        public void getGlyphs(GlyphLayout.GlyphRun run, CharSequence str, int start, int end) {
            Glyph last = null;
            while (start < end) {
                char ch = str.charAt(start++);
                Glyph glyph = getGlyph(ch);
                if (glyph == null) continue;
                run.glyphs.add(glyph);
                run.xAdvances.add(last == null ? -glyph.xoffset : last.xadvance + last.getKerning(ch));
                last = glyph;
            }
            if (last != null) run.xAdvances.add(last.width + last.xoffset);
        }
    }

    /** One character of the font. */
    public static class Glyph {
        public int id, srcX, srcY, width, height, xoffset, yoffset, xadvance, page;
        private final Map<Integer, Integer> kerning = new HashMap<>();

        public void setKerning(int ch, int value) {
            kerning.put(ch, value);
        }

        public int getKerning(char ch) {
            return kerning.getOrDefault((int) ch, 0);
        }
    }
}
