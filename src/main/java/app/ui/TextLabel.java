/*
 * Builds an editable text field from an EditData record. Skin and font are copied only when given,
 * empty text falls back to "123", and the color is parsed before the field is placed and sized at
 * once.
 */
package app.ui;

import app.audio.AssetPack;
import app.core.util.SymbolIds;
import app.gui.TextField;
import app.gui.Widget;
import app.ui.model.EditData;
import app.ui.style.TextStyleBase;

/**
 *	Текстовое поле с заданными скином, шрифтом и цветом.
 */
public class TextLabel extends TextField implements Named {
	protected AssetPack assets;
	public String name;
	
	
	public TextLabel(Widget X, EditData data, AssetPack A) {
		super(X);
		this.assets = A;
		this.visible = data.visible;
		this.enabled = data.enabled;
		if (data.skinElement != null && !data.skinElement.isEmpty()) skinName = data.skinElement;
		if (data.font != null && !data.font.isEmpty()) fontName = data.font;
		if (data.text != null && !data.text.isEmpty()) {
			this.text = data.text;
		} else {
			this.text = "123";
		}
		this.name = data.nickname;
		this.textColor = SymbolIds.parseColor(data.color);
		// As in FontLabel, a parsed color gets its channels swapped unless it is written with a
		// leading '#'.
		if (!data.color.startsWith("#")) {
			TextStyleBase.swapColorChannels(textColor);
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
