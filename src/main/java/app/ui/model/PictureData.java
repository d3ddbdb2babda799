package app.ui.model;

/** A picture element: a texture key, optionally clickable. */
public class PictureData extends ElementData {

	/**
	 * textureId is a texture key, as findRegionByKey looks up "k_btn".
	 */
	public String textureId;
	public boolean clickable;

}
