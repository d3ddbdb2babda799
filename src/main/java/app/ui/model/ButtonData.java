package app.ui.model;

/** A text button element drawn with a skin entry and a font. */
public class ButtonData extends ElementData {

	/**
	 * caption is the shown text; skinElement names the skin entry the button is drawn with.
	 */
	public String caption;
	public String font;
	public String align;
	public String skinElement;

}
