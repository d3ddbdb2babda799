package app.audio;

import app.ui.style.FontStyle;

import com.badlogic.cgdx.graphics.Texture;
import com.badlogic.cgdx.graphics.g2d.BitmapFont;
import com.badlogic.cgdx.graphics.g2d.TextureRegion;
import com.badlogic.cgdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.cgdx.utils.Array;

/**
 * A font entry of a pack (.fnt or .ttf), made into a BitmapFont when the pack is activated.
 * A font that an entry of the manifest's "fonts" stores is named by that entry's nickname (and a .ttf drawn at its size),
 * any other by its file name.
 */
public class FontSource {

	public static final int DEFAULT_TTF_SIZE = 16;

	/**
	 * Exactly one of parser and generator is set, by the constructor used; load picks the .fnt
	 * path when parser is set.
	 */
	private final FontParser parser;
	private final FreeTypeFontGenerator generator;
	private final AssetPack owner;
	private final String fileName;
	private String customName;
	private BitmapFont font;

	public FontSource(FontParser parser, AssetPack owner, String fileName) {
		this.parser = parser;
		this.generator = null;
		this.owner = owner;
		this.fileName = fileName;
	}

	public FontSource(FreeTypeFontGenerator generator, AssetPack owner, String fileName) {
		this.parser = null;
		this.generator = generator;
		this.owner = owner;
		this.fileName = fileName;
	}

	/** Builds the font; the page images of a .fnt must be in the pack (textures are uploaded before fonts). */
	public void load() {
		FontStyle style = findStyle();
		if (style != null) {
			// The nickname is lower-cased, so lookups by it should use lower case too.
			customName = style.nickname.toLowerCase();
		}
		if (parser != null) {
			String[] pages = parser.getImagePaths();
			Array<TextureRegion> regions = new Array<TextureRegion>();
			for (String page : pages) {
				Texture texture = owner.findTexture(page);
				if (texture == null) {
					// A missing page aborts the whole load rather than building a font with a hole
					// in its page list.
					throw new RuntimeException("font page " + page + " not found for " + fileName + " in pack " + owner.getName());
				}
				// Each page is one whole-texture region, added in page-id order so a glyph's page
				// number indexes this array.
				regions.add(new TextureRegion(texture, 0, 0, texture.getWidth(), texture.getHeight()));
			}
			// true rounds glyph positions to whole pixels.
			font = new BitmapFont(parser, regions, true);
		} else {
			FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
			// A size of 0 or less falls back to DEFAULT_TTF_SIZE, 16.
			parameter.size = (style != null && style.size > 0) ? style.size : DEFAULT_TTF_SIZE;
			font = generator.generateFont(parameter);
			// The generator is disposed once its single font is made, so load runs once for a .ttf
			// source.
			generator.dispose();
		}
	}

	private FontStyle findStyle() {
		if (owner.getManifest() == null) return null;
		for (FontStyle style : owner.getManifest().fonts.values()) {
			// The store name is matched against the file name without regard to case; a style
			// without a nickname never matches.
			if (style.store != null && style.nickname != null && style.store.equalsIgnoreCase(fileName)) {
				return style;
			}
		}
		return null;
	}

	public boolean hasCustomName() {
		return customName != null;
	}

	public String getCustomName() {
		return customName;
	}

	public String getFileName() {
		return fileName;
	}

	public BitmapFont getFont() {
		return font;
	}

}
