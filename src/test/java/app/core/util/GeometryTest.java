/*
 * Checks the geometry helpers: Point arithmetic and direction, inside tests on Point and Rect,
 * Rect translate, scale and center, and ColorMap reading a PNG mask. The ColorMap test writes a
 * 6x4 image to a temporary directory and replaces Gdx.files with a handle that reads from there,
 * so the map loads without a running application.
 */
package app.core.util;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.cgdx.Files;
import com.badlogic.cgdx.Gdx;
import com.badlogic.cgdx.files.FileHandle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.Map;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GeometryTest {

    @Test
    void moveInterpolationAsActionsDoesIt() {
        Point start = new Point(10, 20);
        Point end = new Point(21, 0);
        Point diff = end.subtract(start);
        assertEquals(new Point(11, -20), diff);
        // Half the difference is (5.5, -10); 5.5 rounds to 6, so x is 10 + 6 = 16 and y is 20 - 10
        // = 10.
        assertEquals(new Point(16, 10), start.add(diff.multiply(0.5)), "6 of 11 px (5.5 rounded)");
        assertEquals(end, start.add(diff.multiply(1.0)));
        assertEquals(new Point(10, 20), start, "arithmetic leaves the point unchanged");
    }

    @Test
    void directionIsAUnitStep() {
        assertEquals(new Point(-1, 1), new Point(2, 5).directionTo(new Point(7, 1)));
        assertEquals(new Point(0, -1), new Point(3, 3).directionTo(new Point(3, 9)));
    }

    @Test
    void insideTestsExcludeTheFarEdges() {
        Point pos = new Point(10, 10);
        Point size = new Point(5, 5);
        // Position 10 with size 5 covers 10 to 14, so 14 is inside and 15 is not.
        assertTrue(new Point(10, 14).isInside(pos, size));
        assertFalse(new Point(15, 12).isInside(pos, size));
        Rect caption = new Rect(100, 50, new Point(30, 20));
        // Position (100, 50) with size 30x20 covers x 100 to 129 and y 50 to 69, so x 130 and y 70
        // fall outside.
        assertTrue(caption.contains(new Point(129, 50)));
        assertFalse(caption.contains(new Point(130, 50)));
        assertFalse(caption.contains(new Point(110, 70)));
    }

    @Test
    void clipRectangleIsMovedAndScaled() {
        Rect clip = new Rect(10, 20, 100, 50).translate(new Point(5, -5));
        assertEquals(new Rect(15, 15, 100, 50), clip);
        // Position and size are both scaled: x 15*2 = 30, y 15*0.5 = 7.5 shown as 8, width 200,
        // height 25.
        assertEquals(new Rect(30, 8, 200, 25), clip.scale(2.0, 0.5));
        // Center is position plus half the size: 15 + 50 = 65 and 15 + 25 = 40.
        assertEquals(new Point(65, 40), clip.getCenter());
    }

    @Test
    void colorMapFindsEachAreaAndItsBounds(@TempDir Path dir) throws IOException {
        BufferedImage image = new BufferedImage(6, 4, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(1, 1, 0xfffea4a4);
        image.setRGB(3, 2, 0xfffea4a4);
        image.setRGB(5, 3, 0xff000080);
        Path png = dir.resolve("mask.png");
        ImageIO.write(image, "png", png.toFile());
        // Gdx.files is a static global; this lambda sends ColorMap's file read to the temporary
        // directory and stays set after the test.
        Gdx.files = path -> new FileHandle(path, Files.FileType.Absolute) {
            @Override
            public byte[] readBytes() {
                try {
                    return java.nio.file.Files.readAllBytes(dir.resolve(path));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        };

        ColorMap map = new ColorMap("mask.png");

        assertEquals(6, map.getWidth());
        // The pixel comes back as RGB without the alpha byte.
        assertEquals(0xfea4a4, map.getPixel(new Point(3, 2)));
        // A point outside the 6-pixel width gives 0, the same as a transparent pixel.
        assertEquals(0, map.getPixel(new Point(6, 0)));
        Map<Integer, Rect> bounds = map.findColorBounds();
        assertEquals(2, bounds.size(), "transparent pixels are no area");
        // A colour's bounds span all its pixels: (1,1) and (3,2) give x 1 to 3 and y 1 to 2, so
        // width 3 and height 2.
        assertEquals(new Rect(1, 1, 3, 2), bounds.get(0xfea4a4));
        assertEquals(new Rect(5, 3, 1, 1), bounds.get(0x000080));
    }
}
