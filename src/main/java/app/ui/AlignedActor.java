/*
 * Builds a clickable button from a ButtonData record, copying visibility, enabled flag, caption,
 * font, optional skin and nickname, then placing and sizing it at once.
 */
package app.ui;

import app.audio.AssetPack;
import app.gui.Button;
import app.gui.Widget;
import app.ui.model.ButtonData;

/**
 *	A button - just a font label with something to do on click.
 */
public class AlignedActor extends Button implements Named {
	protected AssetPack assets;
	public String name;
	
	
	public AlignedActor(Widget X, ButtonData data, AssetPack A) {
		super(X);
		this.assets = A;
		this.visible = data.visible;
		this.enabled = data.enabled;
		this.text = data.caption;
		this.fontName = data.font;
		if (data.skinElement != null && !data.skinElement.isEmpty()) skinName = data.skinElement;
		this.name = data.nickname;
		// Align is matched case-insensitively to a text size: center 8, left 10, right 12. Any
		// other value keeps the inherited size.
		if ("center".equalsIgnoreCase(data.align)) {
			textSize = 8;
		} else if ("left".equalsIgnoreCase(data.align)) {
			textSize = 10;
		} else if ("right".equalsIgnoreCase(data.align)) {
			textSize = 12;
		}
		// place immediately
		this.setPosition(data.x, data.y);
		this.setSize(data.width, data.height);
	}
	
	
	@Override
	public String getName() {
		return name;
	}

}
