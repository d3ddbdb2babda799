/*
 * Static drawing helpers that all widgets share: one SpriteBatch, a default bitmap font, a 1x1
 * white texture for solid fills and the skin library. init loads the font, texture and skin and
 * must run before any drawing. Widgets use top-left, y-down coordinates, and each draw call flips
 * y against the stage height for the y-up camera that resize sets. Text is measured glyph by glyph
 * so drawTextBox can align it inside a box. Clipping goes through the scissor stack after the
 * batch is flushed.
 */
package app.gui;

import app.client.GameSettings;
import app.audio.AssetPack;
import app.core.util.Point;
import app.core.util.Rect;

import com.badlogic.cgdx.Gdx;
import com.badlogic.cgdx.backends.lwjgl.LwjglGraphics;
import com.badlogic.cgdx.graphics.Color;
import com.badlogic.cgdx.graphics.OrthographicCamera;
import com.badlogic.cgdx.graphics.Pixmap;
import com.badlogic.cgdx.graphics.Texture;
import com.badlogic.cgdx.graphics.g2d.BitmapFont;
import com.badlogic.cgdx.graphics.g2d.GlyphLayout;
import com.badlogic.cgdx.graphics.g2d.SpriteBatch;
import com.badlogic.cgdx.math.Rectangle;
import com.badlogic.cgdx.scenes.scene2d.utils.ScissorStack;

public class Painter {
    private static SpriteBatch batch = new SpriteBatch();
    private static BitmapFont font;
    private static Texture whiteTexture;
    private static SkinLibrary skin;
    private static OrthographicCamera camera = new OrthographicCamera();
    private static boolean fboSupported;
    private static boolean rendering;

    public static void init() {
        // A single white pixel, which fillRect tints and stretches into solid rectangles of any
        // colour.
        Pixmap pm = new Pixmap(1, 1, Pixmap.Format.RGB888);
        pm.setColor(Color.WHITE);
        pm.fill();
        whiteTexture = new Texture(pm);

        font = new BitmapFont(Gdx.files.classpath("assets/system.fnt"), Gdx.files.classpath("assets/system_0.png"), false, true);
        SkinLibrary.defaultTexture = new Texture(Gdx.files.classpath("assets/core_skin.png"));
        skin = new SkinLibrary();
        skin.reset();
        SkinLibrary.setInstance(skin);

        // Recorded once here; isFboEnabled also requires the resizable setting.
        fboSupported = LwjglGraphics.supportsFBO();
    }

    /**
     * Null, empty or default give the built-in font; otherwise the first loaded asset pack that
     * has the name wins, and an unknown name also falls back to the built-in font.
     */
    public static BitmapFont getFont(String fontname) {
        if(fontname == null || fontname.isEmpty()) return font;
        if(fontname.equals("default")) return font;
        for(AssetPack pack : AssetPack.loadedPacks) {
            BitmapFont result = pack.findFont(fontname);
            if(result != null) return result;
        }
        return font;
    }

    public static void drawTextAligned(String font, int x, int y, int w, int h, int align, String text, Color col) {
        drawTextBox(font, x, y, w, h, align, text, col, null, 0, 0);
    }

    public static void drawTextBox(String font, int x, int y, int w, int h, int align, String text, Color col, String skinElement, int padX, int padY) {
        int textWidth = getTextWidth(font, text);
        int textHeight = getTextHeight(font, text);
        // Starts centred on both axes; e.g. x 10, w 100 and text width 40 give left 10 + 30 = 40.
        int left = x + (w - textWidth) / 2;
        int top = y + (h - textHeight) / 2;
        // bits 2 and 4 pick left or right, bits 8 and 16 pick top or bottom; both bits of a pair set centre
        if ((align & 6) != 6) {
            if ((align & 2) > 0) left = x;
            else if ((align & 4) > 0) left = x + w - getTextWidth(font, text);
        }
        // 0x18 is the pair 8 and 16; e.g. align 26 sets 2, 8 and 16, so left becomes x while top
        // stays centred.
        if ((align & 0x18) != 24) {
            if ((align & 8) > 0) top = y;
            else if ((align & 0x10) > 0) top = y + h - getTextHeight(font, text);
        }
        if(skinElement != null) {
            // The skin background is padded by padX and padY on each side of the measured text,
            // and it is drawn before the text so it sits beneath it.
            skin.drawEntry(skinElement, left - padX, top - padY, textWidth + padX * 2, textHeight + padY * 2);
        }
        drawColoredText(font, left, top, text, col);
    }

    public static void drawColoredText(String fontname, int x, int y, String text, Color color) {
        BitmapFont getfont = getFont(fontname);
        if (getfont != null) {
            // The font object is shared, so its colour is restored afterwards and other callers
            // see no change.
            Color prev = getfont.getColor();
            getfont.setColor(color);
            getfont.draw(batch, text, x, Stage.getCachedHeight() - y);
            getfont.setColor(prev);
        }
    }

    public static void drawText(String font, int x, int y, int w, int h, int align, String text, Color col) {
        drawTextAligned(font, x, y, w, h, align, text, col);
    }

    public static void drawText(String fontname, int x, int y, String text) {
        BitmapFont getfont = getFont(fontname);
        // Draws in whatever colour the font currently has.
        getfont.draw(batch, text, x, Stage.getCachedHeight() - y);
    }

    public static int getTextWidth(String fontname, String str) {
        try {
            int sum = 0;
            // getGlyphs stores an entry in xAdvances before the first glyph's advance, so the loop
            // reads entries 1 to length. Any failure is reported as a RuntimeException that names
            // the string and the font.
            GlyphLayout.GlyphRun run = new GlyphLayout.GlyphRun();
            getFont(fontname).getData().getGlyphs(run, str, 0, str.length());
            for (int i = 0; i < str.length(); i++) {
                sum += (int) run.xAdvances.get(i + 1);
            }
            return sum;
        }
        catch (Exception ex) {
            throw new RuntimeException("failed getTextWidth: " + str + " font: " + fontname);
        }
    }

    public static int getTextHeight(String fontname, String str) {
        int h = 0;
        for (char ch : str.toCharArray()) {
            // Height is that of the tallest glyph in the string, so an empty string measures 0.
            h = Math.max(getFont(fontname).getData().getGlyph(ch).height, h);
        }
        return h;
    }

    public static int textWidth(String fontname, String str) {
        return getTextWidth(fontname, str);
    }

    public static Point measureText(String fontname, String str) {
        return new Point(getTextWidth(fontname, str), getTextHeight(fontname, str));
    }

    public static void fillRect(Point location, Point size, Color color) {
        Color prev = batch.getColor();
        batch.setColor(color);
        // A negative height from the flipped origin makes the rectangle extend downward from
        // location in widget coordinates.
        batch.draw(whiteTexture, location.x, Stage.getCachedHeight() - location.y, size.x, -size.y);
        batch.setColor(prev);
    }

    public static boolean pushClip(Rect r) {
        // Uses the current height rather than the cached one. The batch is flushed first so
        // sprites queued earlier are not clipped. ScissorStack returns false and pushes nothing
        // when the area is empty, so a caller must then skip popClip.
        Rectangle rect = new Rectangle(r.x, Stage.getCurrentHeight() - r.y, r.width, -r.height);
        batch.flush();
        return ScissorStack.pushScissors(rect);
    }

    public static void popClip() {
        // Flushes first so sprites queued inside the clip are drawn before the scissor is removed.
        batch.flush();
        ScissorStack.popScissors();
    }

    public static SpriteBatch getBatch() {
        return batch;
    }

    public static OrthographicCamera getCamera() {
        return camera;
    }

    public static void setCamera(OrthographicCamera camera) {
        Painter.camera = camera;
    }

    /**
     * Sets a y-up orthographic view of the given size and applies it to the batch; the y flips in
     * the draw calls depend on this.
     */
    public static void resize(int width, int height) {
        camera.setToOrtho(false, width, height);
        batch.setProjectionMatrix(camera.combined);
    }

    public static void setProjection(int width, int height) {
        resize(width, height);
    }

    // true while the stages are being drawn: clip rectangles then use the drawn stage's height
    public static boolean isRendering() {
        return rendering;
    }

    public static void setRendering(boolean value) {
        rendering = value;
    }

    public static boolean isFboEnabled() {
        // FBO use needs both the resizable setting and the support flag recorded by init.
        return GameSettings.resizable && fboSupported;
    }
}
