// Stand-in for the libGDX-like engine com.badlogic.cgdx (no window, no drawing).
package com.badlogic.cgdx.graphics.g2d;

import com.badlogic.cgdx.files.FileHandle;
import com.badlogic.cgdx.graphics.Texture;
import com.badlogic.cgdx.utils.Array;
import com.badlogic.cgdx.utils.GdxRuntimeException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** The regions of a packed atlas, built from parsed .atlas text. */
public class TextureAtlas {
    private final Array<AtlasRegion> regions = new Array<>();

    public TextureAtlas(TextureAtlasData data) {
        for (TextureAtlasData.Region r : data.regions) {
            // Uses whatever texture was set on the page, which is null if setTexture was never
            // called; libGDX's TextureAtlas loads the page image itself in that case.
            AtlasRegion a = new AtlasRegion(r.page.texture, r.left, r.top,
                    r.rotate ? r.height : r.width, r.rotate ? r.width : r.height);
            a.name = r.name;
            a.index = r.index;
            a.offsetX = r.offsetX;
            a.offsetY = r.offsetY;
            a.originalWidth = r.originalWidth;
            a.originalHeight = r.originalHeight;
            a.packedWidth = r.width;
            a.packedHeight = r.height;
            a.rotate = r.rotate;
            regions.add(a);
        }
    }

    public Array<AtlasRegion> getRegions() {
        return regions;
    }

    /**
     * Frees nothing here, while libGDX's dispose frees the page textures.
     */
    public void dispose() {
    }

    /** A named region of an atlas page; index is -1 when the region has none. */
    public static class AtlasRegion extends TextureRegion {
        public String name;
        public int index;
        public float offsetX, offsetY;
        public int packedWidth, packedHeight;
        public int originalWidth, originalHeight;
        public boolean rotate;

        public AtlasRegion(Texture texture, int x, int y, int width, int height) {
            super(texture, x, y, width, height);
        }
    }

    /** The pages and regions read from libGDX .atlas text. */
    public static class TextureAtlasData {
        private final Array<Page> pages = new Array<>();
        private final Array<Region> regions = new Array<>();

        /**
         * The images directory and the flip flag are not used here, while libGDX's reader resolves
         * page files against imagesDir and flips the regions when flip is true.
         */
        public TextureAtlasData(InputStream packData, FileHandle imagesDir, boolean flip, String name) {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(packData, StandardCharsets.UTF_8))) {
                Page page = null;
                Region region = null;
                for (String line; (line = in.readLine()) != null; ) {
                    if (line.trim().isEmpty()) {
                        page = null;
                        region = null;
                    } else if (page == null) {
                        page = new Page(line.trim());
                        pages.add(page);
                    } else if (Character.isWhitespace(line.charAt(0)) && region != null) {
                        region.set(key(line), values(line));
                    } else if (line.contains(":") && region == null) {
                        if (key(line).equals("size")) {
                            page.width = Integer.parseInt(values(line)[0]);
                            page.height = Integer.parseInt(values(line)[1]);
                        }
                    } else {
                        region = new Region(page, line.trim());
                        regions.add(region);
                    }
                }
            } catch (IOException | RuntimeException e) {
                throw new GdxRuntimeException("Error reading pack file: " + name, e);
            }
        }

        private static String key(String line) {
            return line.substring(0, line.indexOf(':')).trim();
        }

        private static String[] values(String line) {
            String[] v = line.substring(line.indexOf(':') + 1).split(",");
            for (int i = 0; i < v.length; i++) v[i] = v[i].trim();
            return v;
        }

        public Array<Page> getPages() {
            return pages;
        }

        /** The image file name of the first page. */
        public String getFileName() {
            return pages.get(0).fileName;
        }

        /** An atlas page: its image file and the texture holding it. */
        public static class Page {
            public final String fileName;
            public int width, height;
            public Texture texture;

            Page(String fileName) {
                this.fileName = fileName;
            }

            public void setTexture(Texture texture) {
                this.texture = texture;
            }
        }

        static class Region {
            final Page page;
            final String name;
            int index = -1, left, top, width, height, originalWidth = -1, originalHeight = -1;
            float offsetX, offsetY;
            boolean rotate;

            Region(Page page, String name) {
                this.page = page;
                this.name = name;
            }

            void set(String key, String[] v) {
                switch (key) {
                    case "rotate": rotate = v[0].equals("true") || v[0].equals("90"); break;
                    case "xy": left = Integer.parseInt(v[0]); top = Integer.parseInt(v[1]); break;
                    case "size": width = Integer.parseInt(v[0]); height = Integer.parseInt(v[1]); break;
                    case "orig": originalWidth = Integer.parseInt(v[0]); originalHeight = Integer.parseInt(v[1]); break;
                    case "offset": offsetX = Integer.parseInt(v[0]); offsetY = Integer.parseInt(v[1]); break;
                    case "index": index = Integer.parseInt(v[0]); break;
                    // Keys such as bounds and offsets, which libGDX's reader also takes, fall
                    // through here. An atlas that gives a region's place only through bounds
                    // leaves it at position 0,0 with zero size.
                    default: break;
                }
                if (originalWidth < 0 && key.equals("size")) {
                    originalWidth = width;
                    originalHeight = height;
                }
            }
        }
    }
}
