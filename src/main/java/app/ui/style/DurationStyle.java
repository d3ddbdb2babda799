package app.ui.style;

/** A sound entry of pack.json: the name the code plays it by, and the .wav or .mp3 file it is stored as. */
public class DurationStyle {

	/**
	 * store names a file inside the pack; nickname is the only name code uses.
	 */
	public String nickname;
	public String store;

}
