package app.ui.style;

/** A texture entry of pack.json: the name the code looks it up by, and the page image or region file it is stored as. */
public class PlainTextStyle {

	public String nickname;
	/**
	 * For example, key k_btn has nickname "button" and store "art/btn.png".
	 */
	public String store;

}
