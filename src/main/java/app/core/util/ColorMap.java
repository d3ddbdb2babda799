package app.core.util;

import com.badlogic.cgdx.Gdx;
import com.badlogic.cgdx.graphics.Pixmap;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A colour-coded mask image (the roulette table's bet areas): each area is painted in its own colour.
 * Pixels are RGBA8888 ints (0xRRGGBBAA), e.g. "#fea4a4" fully opaque is 0xfea4a4ff.
 */
public class ColorMap {
    private final int width;
    private final int height;
    private final int[] pixels;

    /** Reads the image at path from the classpath. */
    public ColorMap(String path) {
        Pixmap pixmap = new Pixmap(Gdx.files.classpath(path));
        width = pixmap.getWidth();
        height = pixmap.getHeight();
        pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = pixmap.getPixel(x, y);
            }
        }
        pixmap.dispose();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The colour at p (top left origin), or 0 outside the image. */
    public int getPixel(Point p) {
        if (p.x < 0 || p.y < 0 || p.x >= width || p.y >= height) {
            return 0;
        }
        return pixels[p.y * width + p.x];
    }

    /** The bounding rectangle of every colour that is not fully transparent. */
    public Map<Integer, Rect> findColorBounds() {
        Map<Integer, Rect> bounds = new LinkedHashMap<>();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int color = pixels[y * width + x];
                if ((color & 0xff) == 0) {
                    continue;
                }
                Rect r = bounds.get(color);
                if (r == null) {
                    bounds.put(color, new Rect(x, y, 1, 1));
                } else {
                    int right = Math.max(r.x + r.width, x + 1);
                    int bottom = Math.max(r.y + r.height, y + 1);
                    r.x = Math.min(r.x, x);
                    r.y = Math.min(r.y, y);
                    r.width = right - r.x;
                    r.height = bottom - r.y;
                }
            }
        }
        return bounds;
    }
}
