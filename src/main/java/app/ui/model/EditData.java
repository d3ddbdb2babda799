package app.ui.model;

/** A text field element: initial text, font, colour and skin entry. */
public class EditData extends ElementData {

	/**
	 * The text the field holds before anything is typed.
	 */
	public String text;
	public String font;
	public String color;
	public String skinElement;

}
