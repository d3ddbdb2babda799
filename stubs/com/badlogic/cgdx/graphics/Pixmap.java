// Stand-in for the libGDX-like engine com.badlogic.cgdx (no window, no drawing).
package com.badlogic.cgdx.graphics;

import com.badlogic.cgdx.files.FileHandle;
import com.badlogic.cgdx.utils.GdxRuntimeException;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

/** An image in memory, decoded from PNG or JPEG with javax.imageio. */
public class Pixmap {
    /** Pixel formats. */
    public enum Format { RGB888, RGBA8888 }

    private BufferedImage image;
    private final int width, height;
    private Color color = new Color(0, 0, 0, 0);

    public Pixmap(int width, int height, Format format) {
        // The format is ignored: every pixmap here holds ARGB pixels, while libGDX allocates the
        // given format.
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        this.width = width;
        this.height = height;
    }

    public Pixmap(byte[] encodedData, int offset, int len) {
        try {
            image = ImageIO.read(new ByteArrayInputStream(encodedData, offset, len));
        } catch (IOException | RuntimeException e) {
            throw new GdxRuntimeException("Couldn't load pixmap from image data", e);
        }
        if (image == null) throw new GdxRuntimeException("Couldn't load pixmap from image data");
        width = image.getWidth();
        height = image.getHeight();
    }

    public Pixmap(FileHandle file) {
        this(file.readBytes());
    }

    private Pixmap(byte[] encodedData) {
        this(encodedData, 0, encodedData.length);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The pixel at x,y (top left origin) as RGBA8888. */
    public int getPixel(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height) return 0;
        int argb = image.getRGB(x, y);
        return (argb << 8) | (argb >>> 24);
    }

    public void setColor(Color color) {
        this.color = color.cpy();
    }

    public void fill() {
        int rgba = color.toIntBits();
        int argb = (rgba >>> 8) | (rgba << 24);
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++) image.setRGB(x, y, argb);
    }

    public void setCompressed(boolean compressed) {
    }

    /**
     * Frees nothing, unlike libGDX, which releases the pixmap's native memory.
     */
    public void dispose() {
    }
}
