package app.ui.model;

/** A number label element drawn with images: the image of character c is the texture named digits + c. */
public class IntLabelData extends ElementData {

	/**
	 * For example, digits "num_" shows caption "12" with the images num_1 and num_2.
	 */
	public String caption;
	/** name prefix of the character images */
	public String digits;
	public String align;
	/** pixels between characters */
	public int spacing;

}
