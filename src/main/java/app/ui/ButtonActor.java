/*
 * Draws a clickable button from ready-made images. On every frame it picks a default, hover (on),
 * disabled (off) or pressed image from the enabled, hover, pressed and checked flags. Each of the
 * three data constructors keeps its model and resolves the image keys through the asset pack in
 * refreshRegions. The key setters write the stored data and resolve again, while the load methods
 * look images up by name without touching the data. onMouseButton tracks the press and calls
 * onActivate and then the listener: on release for plain buttons, on press for toggle buttons.
 */
package app.ui;

import app.audio.AssetPack;
import app.audio.AtlasHolder;
import app.game.wheel.Callback;
import app.gui.Painter;
import app.gui.Widget;
import app.ui.model.Button3StateData;
import app.ui.model.Button4StateData;
import app.ui.model.CheckButtonData;

import com.badlogic.cgdx.graphics.Texture;
import com.badlogic.cgdx.graphics.g2d.TextureAtlas.AtlasRegion;

/**
 *	Обычная кнопка, по готовым картинкам.
 */
public class ButtonActor extends Widget implements Named {
	/**
	 * pressed is set only by a left press over a non-toggle button and is cleared on release.
	 * checked makes a toggle button show its on image.
	 */
	public boolean pressed = false, checked = false;
	protected boolean toggleable = false;
	
	/**
	 * Each image slot may hold an atlas region, a standalone texture or both; draw uses the region
	 * when it is non-null and falls back to the texture.
	 */
	protected Texture defaultTexture, onTexture, offTexture, pressedTexture = null;
	protected AtlasRegion defaultRegion, onRegion, offRegion, pressedRegion = null;
	
	// asset manager - quick reference to resources
	protected AssetPack assets;
	/**
	 * Each data constructor sets at most one of config and stateConfig: three-state and
	 * check-button data go to config, four-state data to stateConfig. Every key accessor checks
	 * config first.
	 */
	protected Button3StateData config;
	protected Button4StateData stateConfig;
	public String name;
	// events
	public Callback listener;
	
	
	public ButtonActor(Widget X, Button3StateData data, AssetPack A) {
		super(X);
		this.visible = data.visible;
		this.enabled = data.enabled;
		this.name = data.nickname;
		this.setPosition(data.x, data.y);
		this.setSize(data.width, data.height);
		this.config = data.clone();
		this.assets = A;
		refreshRegions();
	}
	
	public ButtonActor(Widget X, Button4StateData data, AssetPack A) {
		super(X);
		this.visible = data.visible;
		this.enabled = data.enabled;
		this.name = data.nickname;
		this.setPosition(data.x, data.y);
		this.setSize(data.width, data.height);
		this.stateConfig = data.clone();
		this.assets = A;
		refreshRegions();
	}
	
	public ButtonActor(Widget X, CheckButtonData data, AssetPack A) {
		super(X);
		this.visible = data.visible;
		this.enabled = data.enabled;
		this.checked = data.checked;
		this.name = data.nickname;
		// Check buttons are the only ones built toggleable, so they fire on press and show the on
		// image while checked.
		this.toggleable = true;
		this.setPosition(data.x, data.y);
		this.setSize(data.width, data.height);
		this.config = data.clone();
		this.assets = A;
		refreshRegions();
	}
	
	/**
	 * Copies the asset pack, name, toggle and checked flags and the image data, attaching to the
	 * source's stage; position, visibility and enabled state are not copied here.
	 */
	public ButtonActor(ButtonActor X) {
		super(X.stage);
		this.assets = X.assets;
		this.name = X.name;
		if (X.config != null) {
			this.config = X.config.clone();
			setSize(config.width, config.height);
		}
		if (X.stateConfig != null) {
			this.stateConfig = X.stateConfig.clone();
			setSize(stateConfig.width, stateConfig.height);
		}
		this.toggleable = X.toggleable;
		this.checked = X.checked;
		refreshRegions();
	}
	
	
	/**
	 * Resolves every key into both a texture and an atlas region, so either kind of asset can fill
	 * a slot. Three-state data have no pressed key. For plain buttons the disabled images double
	 * as the pressed ones, while check buttons keep whatever pressed images they already had.
	 */
	protected void refreshRegions() {
		if (config != null) {
			onTexture = assets.findTextureByKey(config.hoverId);
			offTexture = assets.findTextureByKey(config.disableId);
			defaultTexture = assets.findTextureByKey(config.stayId);
			onRegion = assets.findRegionByKey(config.hoverId);
			offRegion = assets.findRegionByKey(config.disableId);
			defaultRegion = assets.findRegionByKey(config.stayId);
			// if is not a check button then use the disabled state as pressed
			if (!(config instanceof CheckButtonData)) {
				pressedRegion = offRegion;
				pressedTexture = offTexture;
			}
		} else if (stateConfig != null) {
			onTexture = assets.findTextureByKey(stateConfig.hoverId);
			offTexture = assets.findTextureByKey(stateConfig.disableId);
			defaultTexture = assets.findTextureByKey(stateConfig.stayId);
			pressedTexture = assets.findTextureByKey(stateConfig.downId);
			onRegion = assets.findRegionByKey(stateConfig.hoverId);
			offRegion = assets.findRegionByKey(stateConfig.disableId);
			defaultRegion = assets.findRegionByKey(stateConfig.stayId);
			pressedRegion = assets.findRegionByKey(stateConfig.downId);
		}
		if (offTexture == null && onTexture == null && defaultTexture == null) {
			if (offRegion == null);
			if (onRegion == null);
			if (defaultRegion == null);
		} else {
			if (offRegion == null && onRegion == null && defaultRegion == null) {
				if (defaultTexture == null);
				if (onTexture == null);
				if (offTexture == null);
			}
		}
	}
	
	
	@Override
	public void draw() {
		Texture tex = null;
		AtlasRegion reg = null;
		// Disabled wins over every other state. Hover shows the on or pressed image only for
		// non-toggle buttons; a hovered toggle button falls through to its checked or default
		// image.
		if (!enabled) {
			tex = offTexture;
			reg = offRegion;
		} else if (isHovered() && !toggleable) {
			// The pressed image is used only if at least one form of it was resolved; otherwise
			// the hover image stays.
			if (pressed && (pressedTexture != null || pressedRegion != null)) {
				tex = pressedTexture;
				reg = pressedRegion;
			} else {
				tex = onTexture;
				reg = onRegion;
			}
		} else if (isShowingChecked()) {
			tex = onTexture;
			reg = onRegion;
		} else {
			tex = defaultTexture;
			reg = defaultRegion;
		}
		// either draw region or draw texture
		if (reg != null) {
			AtlasHolder.drawRegion(reg, absolutePosition.x, absolutePosition.y);
		} else if (tex != null) {
			// absolutePosition.y is measured from the top, so the texture's bottom edge goes to
			// stage height minus y minus texture height. For a 600-high stage, y 100 and a 50-high
			// texture, it lands at 450.
			Painter.getBatch().draw(tex, absolutePosition.x, stage.getHeight() - absolutePosition.y - tex.getHeight());
		}
	}
	
	
	public void onActivate() {
		// hook for subclasses
	}
	
	
	// (Override) toggle buttons show the "on" image while checked
	protected boolean isShowingChecked() {
		return toggleable && checked;
	}
	
	
	// (Override) Click-effect and event
	@Override
	public boolean onMouseButton(int button, boolean state) {
		// A disabled button drops any pending press, so enabling it again does not fire on the
		// next release.
		if (!enabled) {
			pressed = false;
			return false;
		}
		// Only button 0 is handled. A press returns true, consuming the event, only when it lands
		// over the button.
		if (button == 0) {
			if (state) {
				if (isHovered()) {
					if (!pressed) {
						// Toggle buttons fire at once on press and never set pressed, so their
						// release always takes the else branch; checked is left unchanged here.
						if (toggleable) {
							// go callback
							onActivate();
							if (listener != null) {
								listener.run();
							}
						} else {
							pressed = true;
						}
					}
					return true;
				}
			} else {
				// A plain button fires only when both the press and the release happen over it;
				// releasing elsewhere just cancels the press.
				if (pressed && isHovered()) {
					pressed = false;
					if (!toggleable) {
						onActivate();
						if (listener != null) {
							listener.run();
						}
					}
					return true;
				} else {
					pressed = false;
				}
			}
		}
		return false;
	}
	
	
	// boolean flag
	public boolean isToggleable() {
		return toggleable;
	}

	public void setToggleable(boolean toggleable) {
		this.toggleable = toggleable;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	
	// texture names kept in the data - setters reload the images, a resource may be not found
	
	public String getDefaultTextureName() {
		// config is consulted before stateConfig, and null is returned when the button has
		// neither.
		return config != null ? config.stayId : stateConfig != null ? stateConfig.stayId : null;
	}
	
	public void setDefaultTextureName(String name) {
		if (config != null) {
			config.stayId = name;
			refreshRegions();
		} else if (stateConfig != null) {
			stateConfig.stayId = name;
			refreshRegions();
		}
	}
	
	public String getOffTextureName() {
		return config != null ? config.disableId : stateConfig != null ? stateConfig.disableId : null;
	}
	
	public void setOffTextureName(String name) {
		if (config != null) {
			config.disableId = name;
			refreshRegions();
		} else if (stateConfig != null) {
			stateConfig.disableId = name;
			refreshRegions();
		}
	}
	
	public String getOnTextureName() {
		return config != null ? config.hoverId : stateConfig != null ? stateConfig.hoverId : null;
	}
	
	public void setOnTextureName(String name) {
		if (config != null) {
			config.hoverId = name;
			refreshRegions();
		} else if (stateConfig != null) {
			stateConfig.hoverId = name;
			refreshRegions();
		}
	}
	
	/**
	 * For three-state data the disabled key is reported, matching refreshRegions, which uses the
	 * disabled images as pressed images.
	 */
	public String getPressedTextureName() {
		return config != null ? config.disableId : stateConfig != null ? stateConfig.downId : null;
	}
	
	public void setPressedTextureName(String name) {
		// Three-state data have no pressed key, so only buttons built from four-state data accept
		// a new one.
		if (config == null && stateConfig != null) {
			stateConfig.downId = name;
			refreshRegions();
		}
	}
	
	/**
	 * Looks up by name rather than by key and leaves the stored data as is, so a later
	 * refreshRegions, for example through a key setter, replaces the result. A found region is set
	 * while the texture is kept, since draw prefers the region. A found texture clears the region
	 * so draw uses it. When neither exists, it returns false and the slot is unchanged.
	 */
	public boolean loadDefaultTexture(String name) {
		AtlasRegion ar = assets.findRegionByName(name);
		if (ar != null) {
			defaultRegion = ar;
			return true;
		}
		Texture tex = assets.findTextureByName(name);
		if (tex != null) {
			defaultTexture = tex;
			defaultRegion = null;
			return true;
		}
		return false;
	}
	
	/**
	 * Same lookup order and return rule as loadDefaultTexture, for the disabled image.
	 */
	public boolean loadOffTexture(String name) {
		AtlasRegion ar = assets.findRegionByName(name);
		if (ar != null) {
			offRegion = ar;
			return true;
		}
		Texture tex = assets.findTextureByName(name);
		if (tex != null) {
			offTexture = tex;
			offRegion = null;
			return true;
		}
		return false;
	}
	
	/**
	 * Same lookup order and return rule as loadDefaultTexture, for the hover image.
	 */
	public boolean loadOnTexture(String name) {
		AtlasRegion ar = assets.findRegionByName(name);
		if (ar != null) {
			onRegion = ar;
			return true;
		}
		Texture tex = assets.findTextureByName(name);
		if (tex != null) {
			onTexture = tex;
			onRegion = null;
			return true;
		}
		return false;
	}
	
	/**
	 * Same as loadDefaultTexture, for the pressed image; for plain three-state buttons a later
	 * refreshRegions overwrites it with the disabled image.
	 */
	public boolean loadPressedTexture(String name) {
		AtlasRegion ar = assets.findRegionByName(name);
		if (ar != null) {
			pressedRegion = ar;
			return true;
		}
		Texture tex = assets.findTextureByName(name);
		if (tex != null) {
			pressedTexture = tex;
			pressedRegion = null;
			return true;
		}
		return false;
	}
	
	@Override
	public ButtonActor clone() {
		// Goes through the copy constructor, so the clone shares the asset pack and the source's
		// stage.
		return new ButtonActor(this);
	}
	
}
