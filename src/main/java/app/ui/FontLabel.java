/*
 * Builds a text label from a LabelData record under either a Widget or a Stage parent, with both
 * constructors sharing one init that sets the name, flags, position, color, text, size and font.
 * The record and asset pack are kept so clone can rebuild an equal label.
 */
package app.ui;

import app.audio.AssetPack;
import app.core.util.SymbolIds;
import app.gui.Label;
import app.gui.Stage;
import app.gui.Widget;
import app.ui.model.LabelData;
import app.ui.style.TextStyleBase;

/**
 *	Надпись в 2D сцене по названию шрифта.
 */
public class FontLabel extends Label implements Named {
	public String name;
	
	protected LabelData config;
	// asset manager - quick reference to resources
	protected AssetPack assets;
	
	
	public FontLabel(Widget X, LabelData data, AssetPack A) {
		super(X);
		init(data, A);
	}
	
	public FontLabel(Stage X, LabelData data, AssetPack A) {
		super(X);
		init(data, A);
	}
	
	
	private void init(LabelData data, AssetPack A) {
		assets = A;
		config = data;
		this.name = data.nickname;
		this.visible = data.visible;
		this.enabled = data.enabled;
		// The configured y is shifted by +3 before placing.
		this.setPosition(data.x, data.y + 3);
		this.textColor = SymbolIds.parseColor(data.frameColor);
		// After parsing, a color without a leading '#' gets its channels swapped.
		if (!data.frameColor.startsWith("#")) {
			TextStyleBase.swapColorChannels(textColor);
		}
		if (!SymbolIds.isEmpty(data.caption)) {
			this.setText(data.caption);
		} else {
			this.setText("123");
		}
		if ("center".equalsIgnoreCase(data.align)) {
			fontSize = 8;
		} else if ("left".equalsIgnoreCase(data.align)) {
			fontSize = 10;
		} else if ("right".equalsIgnoreCase(data.align)) {
			fontSize = 12;
		}
		// The font name is looked up in the asset pack by fontId, and an empty result keeps the
		// inherited font.
		String s = A.findFontName(data.fontId);
		if (!SymbolIds.isEmpty(s)) {
			this.fontName = s;
		}
	}
	
	
	public void setText(String text) {
		this.text = text;
	}
	
	
	@Override
	public String getName() {
		return name;
	}
	
	
	@Override
	public FontLabel clone() {
		return new FontLabel(stage, config, assets);
	}
	
}
