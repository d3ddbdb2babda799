package app.core.util;

import com.badlogic.cgdx.Gdx;
import com.badlogic.cgdx.graphics.Pixmap;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A colour-coded mask image (the roulette table's bet areas): each area is painted in its own colour.
 * Pixels are RGB888 ints (0xRRGGBB), e.g. "#fea4a4" is 0xfea4a4, as the racetrack's area codes are written;
 * transparent pixels (no area) are 0.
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
                int rgba = pixmap.getPixel(x, y);
                pixels[y * width + x] = (rgba & 0xff) == 0 ? 0 : rgba >>> 8;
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

    /** The bounding rectangle of every area colour (transparent pixels excluded). */
    public Map<Integer, Rect> findColorBounds() {
        Map<Integer, Rect> bounds = new LinkedHashMap<>();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int color = pixels[y * width + x];
                if (color == 0) {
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
