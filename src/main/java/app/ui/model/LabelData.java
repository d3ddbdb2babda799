package app.ui.model;

/** A font label element: caption, font key, colour and alignment. */
public class LabelData extends ElementData {

	public String caption;
	/**
	 * fontId names a font entry of the pack, not a font file.
	 */
	public String fontId;
	public String frameColor;
	public String align;

}
