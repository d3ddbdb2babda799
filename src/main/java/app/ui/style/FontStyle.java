package app.ui.style;

/** A font entry of pack.json: the font name labels use, the .fnt or .ttf file, and the size a .ttf is drawn at. */
public class FontStyle {

	public String nickname;
	public String store;
	/**
	 * For example, "Digits" stored as font.fnt. size applies to .ttf files only.
	 */
	public int size;

}
