package app.ui.model;

/** An animation element: its frames (texture key and position each) and its playback. */
public class AnimData extends ElementData {

	/** the frames in playing order */
	public Frame[] frames = new Frame[0];
	/** frames per second */
	public int fps;
	public boolean looping;
	/** plays from the start when the scene is shown */
	public boolean playing;

	/** One frame of an animation element. */
	public static class Frame {
		public String textureId;
		public int x;
		public int y;
	}

}
