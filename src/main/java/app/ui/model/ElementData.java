package app.ui.model;

/** One element of a pack scene (pack.json "scenes"), the fields every kind has. */
public abstract class ElementData {

	public String nickname;
	public boolean visible = true;
	public boolean enabled = true;
	public int x;
	public int y;
	public int width;
	public int height;

}
