/*
 * Draws a single image, an atlas region or a standalone texture, at native size or stretched to
 * the widget size when scaled is set. Clicks are reported to onClick and then to the listener. The
 * image key comes from the picture data passed to load, which is kept as config. clickable is read
 * from it at each event, and reload resolves the key again. loadTexture swaps in another image by
 * name without changing the stored key.
 */
package app.ui;

import app.audio.AssetPack;
import app.audio.AtlasHolder;
import app.game.wheel.Callback;
import app.gui.Painter;
import app.gui.Stage;
import app.gui.Widget;
import app.ui.model.PictureData;

import com.badlogic.cgdx.graphics.Texture;
import com.badlogic.cgdx.graphics.g2d.TextureAtlas.AtlasRegion;

/**
 *	Обычное изображение на двумерной сцене с делегированием событий 
 */
public class SpriteActor extends Widget implements Named {
	private Texture texture;
	private AtlasRegion region;
	public String name;
	
	/**
	 * scaled switches draw from the image's own size to the widget's width and height.
	 */
	public boolean pressed = false, scaled;
	
	private PictureData config;
	// events
	public Callback listener;
	
	private AssetPack assets;
	
	
	public SpriteActor(Widget X, PictureData data, AssetPack A) {
		super(X);
		load(data, A);
	}
	
	public SpriteActor(Stage X, PictureData data, AssetPack A) {
		super(X);
		load(data, A);
	}
	
	
	public void load(PictureData data, AssetPack A) {
		assets = A;
		// The data object is kept by reference, so setClickable and clones built from this sprite
		// share it.
		config = data;
		name = data.nickname;
		// The region is tried first; the texture is looked up only when no region matches the key.
		region = A.findRegionByKey(data.textureId);
		if (region == null) {
			texture = A.findTextureByKey(data.textureId);
		}
		// apply configuration
		if (texture != null || region != null) {
			visible = data.visible;
			enabled = data.enabled;
			setPosition(data.x, data.y);
			setSize(data.width, data.height);
		}
	}
	
	
	public void onClick() {
		// hook for subclasses
	}
	
	
	@Override
	public boolean onMouseButton(int button, boolean state) {
		// Any event while the sprite is disabled or unclickable clears pressed and is not
		// consumed.
		if (enabled && config.clickable) {
			if (button == 0) {
				if (state) {
					if (isHovered()) {
						pressed = true;
						return true;
					}
				} else {
					// A click fires only when both press and release happen over the sprite.
					if (pressed && isHovered()) {
						if (config.clickable) {
							// go callback
							onClick();
							if (listener != null) {
								listener.run();
							}
						}
						pressed = false;
						return true;
					} else {
						pressed = false;
					}
				}
			}
			return false;
		}
		pressed = false;
		return false;
	}
	
	
	@Override
	public void draw() {
		if (texture == null && region == null) return;
		// Unscaled textures are placed bottom-up at stage height minus y minus texture height,
		// while scaled ones use the widget height. For example, a 600-high stage, y 100 and widget
		// height 40 give 460.
		if (!scaled) {
			if (region != null) {
				AtlasHolder.drawRegion(region, absolutePosition.x, absolutePosition.y);
			} else {
				Painter.getBatch().draw(texture, absolutePosition.x, stage.getHeight() - absolutePosition.y - texture.getHeight());
			}
		} else {
			if (region != null) {
				AtlasHolder.drawRegionSized(region, absolutePosition.x, absolutePosition.y, getWidth(), getHeight());
			} else {
				Painter.getBatch().draw(texture, absolutePosition.x,
						stage.getHeight() - absolutePosition.y - getHeight(),
						getWidth(), getHeight());
			}
		}
	}
	
	
	/**
	 * Returns 0 when only a region is set, since only the texture is measured.
	 */
	public int getTextureWidth() {
		return texture != null ? texture.getWidth() : 0;
	}
	
	public int getTextureHeight() {
		return texture != null ? texture.getHeight() : 0;
	}
	
	
	/**
	 * Shares the other sprite's images but keeps this sprite's name, data and position.
	 */
	public void copyFrom(SpriteActor X) {
		texture = X.texture;
		region = X.region;
	}
	
	
	public void setClickable(boolean flag) {
		config.clickable = flag;
	}
	
	
	//	Работа с текстурами.
	
	public boolean loadTexture(String name) {
		AtlasRegion ar = assets.findRegionByName(name);
		if (ar != null) {
			region = ar;
			return true;
		}
		Texture tex = assets.findTextureByName(name);
		if (tex != null) {
			texture = tex;
			region = null;
			return true;
		}
		return false;
	}
	
	/** loadTexture as app.slots.base calls it. */
	public boolean setRegion(String name) {
		return loadTexture(name);
	}

	public Texture getTexture() {
		return texture;
	}
	
	public AtlasRegion getRegion() {
		return region;
	}
	
	public String getTextureName() {
		return config.textureId;
	}
	
	
	public void reload() {
		// potentialy makes this object absent on scene if resource just lost
		texture = assets.findTextureByKey(config.textureId);
		// Both lookups run, so a sprite may hold a texture and a region at once; draw then uses
		// the region.
		region = assets.findRegionByKey(config.textureId);
	}
	
	
	public void setScaled(boolean flag) {
		scaled = flag;
	}


	@Override
	public String getName() {
		return name;
	}
	
	
	@Override
	public SpriteActor clone() {
		// The clone reuses the same data object and stage, so a change to clickable affects both
		// sprites.
		return new SpriteActor(stage, config, assets);
	}
	
}
