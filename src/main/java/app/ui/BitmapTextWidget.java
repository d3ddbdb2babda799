/*
 * Draws a string as a row of pack images, one per character, each named by the element's digits
 * prefix followed by the character. Frames are looked up once per character and cached.
 * getTextWidth and draw walk the text with the same spacing, so the alignment offset matches what
 * is painted. A colour other than white tints the shared batch for this draw only, and the
 * previous batch colour is put back afterwards.
 */
package app.ui;

import app.audio.AssetPack;
import app.gui.Painter;
import app.gui.Widget;
import app.ui.model.IntLabelData;

import com.badlogic.cgdx.graphics.Color;
import com.badlogic.cgdx.graphics.Texture;
import com.badlogic.cgdx.graphics.g2d.TextureAtlas;

import java.util.HashMap;
import java.util.Map;

/**
 *	A text (usually a number) drawn with images of the pack: one image per character, named by the label's prefix and the character.
 */
public class BitmapTextWidget extends Widget implements Named {
	public Color color = Color.WHITE;

	protected AssetPack assets;
	protected IntLabelData config;
	protected String text = "";
	private final Map<Character, AnimWidget.AnimFrame> glyphs = new HashMap<>();


	public BitmapTextWidget(Widget X, IntLabelData data, AssetPack A) {
		super(X);
		this.assets = A;
		this.config = data;
		this.name = data.nickname;
		this.visible = data.visible;
		this.enabled = data.enabled;
		if (data.caption != null) {
			this.text = data.caption;
		}
		this.setPosition(data.x, data.y);
		this.setSize(data.width, data.height);
	}

	/**
	 * Used by clone: the source's stage is passed as owner, and the glyph cache starts empty.
	 */
	protected BitmapTextWidget(BitmapTextWidget X) {
		super(X.stage);
		this.assets = X.assets;
		this.config = X.config;
		this.name = X.name;
		this.visible = X.visible;
		this.enabled = X.enabled;
		this.alpha = X.alpha;
		this.color = X.color;
		this.text = X.text;
		this.setPosition(X.position);
		this.setSize(X.size);
	}


	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text == null ? "" : text;
	}

	public void setColor2(Color color) {
		this.color = color;
	}

	// the image of a character, looked up once
	protected AnimWidget.AnimFrame getGlyph(char c) {
		AnimWidget.AnimFrame glyph = glyphs.get(c);
		if (glyph == null) {
			String image = (config.digits == null ? "" : config.digits) + c;
			TextureAtlas.AtlasRegion region = assets.findRegionByName(image);
			// An atlas region takes precedence; a standalone texture is searched only when no
			// region has that name.
			Texture texture = region == null ? assets.findTextureByName(image) : null;
			glyph = new AnimWidget.AnimFrame(0, 0, texture, region);
			glyphs.put(c, glyph);
		}
		return glyph;
	}

	/** the width of the text drawn */
	public int getTextWidth() {
		int width = 0;
		for (int i = 0; i < text.length(); i++) {
			// Spacing goes between glyphs only: two glyphs 10 wide with spacing 2 measure 22.
			if (i > 0) width += config.spacing;
			width += getGlyph(text.charAt(i)).getWidth();
		}
		return width;
	}

	@Override
	public void draw() {
		if (text.isEmpty()) return;
		int x = absolutePosition.x;
		if ("center".equalsIgnoreCase(config.align)) {
			// Width 100 and text 45 give an offset of 27; text wider than the box gets a negative
			// offset.
			x += (size.x - getTextWidth()) / 2;
		} else if ("right".equalsIgnoreCase(config.align)) {
			x += size.x - getTextWidth();
		}
		Color prev = Painter.getBatch().getColor();
		boolean tinted = !color.equals(Color.WHITE);
		if (tinted) {
			Color tint = color.cpy();
			// The widget's alpha scales a copy, so the colour field itself stays unchanged.
			tint.a *= alpha;
			Painter.getBatch().setColor(tint);
		}
		for (int i = 0; i < text.length(); i++) {
			AnimWidget.AnimFrame glyph = getGlyph(text.charAt(i));
			glyph.draw(x, absolutePosition.y);
			x += glyph.getWidth() + config.spacing;
		}
		if (tinted) {
			Painter.getBatch().setColor(prev);
		}
	}


	@Override
	public String getName() {
		return name;
	}

	/** a copy that is not in the widget tree yet */
	@Override
	public BitmapTextWidget clone() {
		return new BitmapTextWidget(this);
	}

}
