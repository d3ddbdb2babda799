// Stand-in for the libGDX-like engine com.badlogic.cgdx (no window, no drawing).
package com.badlogic.cgdx.graphics.g2d.freetype;

import java.nio.ByteBuffer;

/** Holds TrueType font data; the stand-in renders no glyphs from it. */
public class FreeTypeFontGenerator {
    private final ByteBuffer data;
    private final String name;

    public FreeTypeFontGenerator(ByteBuffer data, String name) {
        this.data = data;
        this.name = name;
    }

    /** A font of the parameter's size whose glyph metrics (Latin-1 and Cyrillic) come from the TrueType data, through java.awt. */
    public com.badlogic.cgdx.graphics.g2d.BitmapFont generateFont(FreeTypeFontParameter parameter) {
        try {
            byte[] bytes = new byte[data.remaining()];
            data.duplicate().get(bytes);
            java.awt.Font font = java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, new java.io.ByteArrayInputStream(bytes)).deriveFont((float) parameter.size);
            java.awt.FontMetrics metrics = new java.awt.image.BufferedImage(1, 1, java.awt.image.BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(font);
            com.badlogic.cgdx.graphics.g2d.BitmapFont.BitmapFontData fontData = new com.badlogic.cgdx.graphics.g2d.BitmapFont.BitmapFontData();
            fontData.lineHeight = metrics.getHeight();
            for (char c = 32; c <= 0x45f; c++) {
                if (c > 255 && c < 0x400 || !font.canDisplay(c)) continue;
                com.badlogic.cgdx.graphics.g2d.BitmapFont.Glyph glyph = new com.badlogic.cgdx.graphics.g2d.BitmapFont.Glyph();
                glyph.id = c;
                glyph.width = metrics.charWidth(c);
                glyph.height = metrics.getAscent() + metrics.getDescent();
                glyph.xadvance = metrics.charWidth(c);
                fontData.setGlyph(c, glyph);
            }
            return new com.badlogic.cgdx.graphics.g2d.BitmapFont(fontData, null, true);
        } catch (java.awt.FontFormatException | java.io.IOException e) {
            throw new com.badlogic.cgdx.utils.GdxRuntimeException("Couldn't read TrueType font " + name, e);
        }
    }

    /** What generateFont makes: the font size in pixels. */
    public static class FreeTypeFontParameter {
        public int size = 16;
    }

    public void dispose() {
    }
}
