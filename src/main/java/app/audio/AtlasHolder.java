/*
 * Wraps parsed atlas data so a single-page TextureAtlas can be built with a texture looked up from
 * its owning pack, and offers static helpers that convert top-down screen coordinates into the
 * batch's bottom-up space. getAtlas returns null until build has run.
 */
package app.audio;

import app.gui.Painter;
import app.gui.Stage;

import com.badlogic.cgdx.graphics.g2d.TextureAtlas;
import com.badlogic.cgdx.graphics.g2d.TextureAtlas.AtlasRegion;

public class AtlasHolder {

	private TextureAtlas.TextureAtlasData data;
	private String name;
	private TextureAtlas atlas;
	private AssetPack owner;

	public AtlasHolder(TextureAtlas.TextureAtlasData data, String name, AssetPack owner) {
		this.data = data;
		this.name = name;
		this.owner = owner;
	}

	public void build() {
		// Only one page is allowed, because every page gets the same texture, found by the data's
		// file name.
		if (data.getPages().size != 1) {
			throw new RuntimeException("atlas data have != 1 pages count " + name);
		}
		for (TextureAtlas.TextureAtlasData.Page page : data.getPages()) {
			page.setTexture(owner.findTexture(data.getFileName()));
		}
		atlas = new TextureAtlas(data);
	}

	public TextureAtlas getAtlas() {
		return atlas;
	}

	public String getName() {
		return name;
	}

	public static void drawRegion(AtlasRegion region, int x, int y) {
		if (region.rotate) {
 			// Rotated regions are drawn turned by -90 degrees about their origin, with packedWidth
 			// used in the vertical offset.
 			Painter.getBatch().draw(region,
				x+region.offsetX,
				Stage.getCachedHeight() - y - (region.originalHeight - region.packedWidth)+region.offsetY,
				0,
				0,
				region.getRegionWidth(),
				region.getRegionHeight(),
				1, 1, -90);
		} else {
			// Flips y: with cached height 600, y 10, originalHeight 50 and offsetY 0, the region
			// is drawn at 540.
			Painter.getBatch().draw(region, x+region.offsetX, Stage.getCachedHeight() - y - region.originalHeight + region.offsetY);
		}
	}

	public static void drawRegionSized(AtlasRegion region, int x, int y, int targetWidth, int targetHeight) {
		if (region.rotate) {
			Painter.getBatch().draw(region,
				x + region.offsetX,
				Stage.getCachedHeight() - y - (region.originalHeight - region.packedWidth) + region.offsetY,
				0,
				0,
				targetWidth,
				targetHeight,
				1, 1, -90);
		} else {
			// Same flip as the unsized case, but targetHeight takes the place of originalHeight.
			Painter.getBatch().draw(region,
				x + region.offsetX,
				Stage.getCachedHeight() - y - targetHeight + region.offsetY,
				targetWidth,
				targetHeight
			);
		}
	}

}
