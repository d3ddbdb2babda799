package app.ui;

import app.audio.AssetPack;
import app.audio.AtlasHolder;
import app.game.wheel.Callback;
import app.gui.Button;
import app.gui.Painter;
import app.gui.Stage;
import app.gui.Widget;
import app.ui.model.AnimData;

import com.badlogic.cgdx.graphics.Texture;
import com.badlogic.cgdx.graphics.g2d.TextureAtlas;

/**
 *	An animation of the scene: a list of frames (each an image at its own offset) played at a frame rate.
 */
public class AnimWidget extends Widget implements Named {
	/** the clock of all animations, set once per frame by the game loop */
	public static long nowMillis = System.currentTimeMillis();
	/** the common start of the animations a scene starts playing, so that they run in step */
	public static long startMillis = System.currentTimeMillis();

	/**
	 * Frames may be null entries; draw and the size getters skip them.
	 */
	public AnimFrame[] frames = new AnimFrame[0];
	/** playing speed, in frames per second */
	public int frameMillis;
	/** the first frame played */
	public int startFrame = 0;
	/** added to the played frame number (turns a looping animation to another phase) */
	public int frameOffset = 0;
	/** the frame shown while the animation does not play */
	public int frameIndex = 0;
	public boolean looping = false;
	public boolean playing = false;
	public boolean paused = false;
	public String tag = "";
	/** The name of the frames the widget was last given, if a caller keeps it. */
	public String currentAnimation;
	/** run once when a play that does not loop reaches its last frame */
	public Callback finishCallback;
	/** Run once the animation has played to its end, after finishCallback (the name some callers give it). */
	public Callback onFinished;
	/** Whether the animation plays, as some callers set and test it; it follows playing from one frame to the next. */
	public boolean active;
	/**
	 * The value of active at the end of the last update. A difference at the next update means a
	 * caller changed active.
	 */
	private boolean activeSeen;

	protected AssetPack assets;
	protected AnimData config;
	/**
	 * Taken from the shared clock at creation. play, rewind and pausing move it later.
	 */
	protected long startTime = nowMillis;
	protected long lastUpdateMillis = nowMillis;
	protected boolean ended = false;
	protected Button clickArea;
	protected Callback clickCallback;


	/**
	 * Each frame takes the atlas region of its texture key, or the plain texture if no region has
	 * that key. A frame with neither is never drawn.
	 */
	public AnimWidget(Widget X, AnimData data, AssetPack A) {
		super(X);
		this.assets = A;
		this.config = data;
		this.name = data.nickname;
		this.visible = data.visible;
		this.enabled = data.enabled;
		this.frames = new AnimFrame[data.frames.length];
		for (int i = 0; i < data.frames.length; i++) {
			AnimData.Frame f = data.frames[i];
			TextureAtlas.AtlasRegion region = A.findRegionByKey(f.textureId);
			Texture texture = region == null ? A.findTextureByKey(f.textureId) : null;
			frames[i] = new AnimFrame(f.x, f.y, texture, region);
		}
		this.frameMillis = data.fps;
		this.looping = data.looping;
		this.setPosition(data.x, data.y);
		this.setSize(data.width, data.height);
		if (data.playing) {
			playing = true;
			// Playing animations start from the common startMillis, not their own creation time,
			// so a scene's animations stay in step.
			startTime = startMillis;
		}
	}

	protected AnimWidget(AnimWidget X) {
		super(X.stage);
		this.assets = X.assets;
		this.config = X.config;
		this.name = X.name;
		this.visible = X.visible;
		this.enabled = X.enabled;
		this.alpha = X.alpha;
		this.flags = X.flags;
		// The copy gets its own array but shares the frame objects, so setTexture on a frame shows
		// in both. Callbacks, the click area and ended are not copied.
		this.frames = X.frames.clone();
		this.frameMillis = X.frameMillis;
		this.startFrame = X.startFrame;
		this.frameOffset = X.frameOffset;
		this.frameIndex = X.frameIndex;
		this.looping = X.looping;
		this.playing = X.playing;
		this.paused = X.paused;
		this.startTime = X.startTime;
		this.tag = X.tag;
		this.setClipArea(X.getClipArea());
		this.setPosition(X.position);
		this.setSize(X.size);
	}


	// --- playing ---

	/** plays from the start frame at the given frame rate */
	public void play(int framesPerSecond) {
		frameMillis = framesPerSecond;
		restart();
	}

	public void restart() {
		// Both clocks are reset, so paused time counted before is dropped.
		startTime = nowMillis;
		lastUpdateMillis = nowMillis;
		playing = true;
		paused = false;
		ended = false;
	}

	public void startAnim() {
		restart();
	}

	/** stops and shows the start frame */
	public void stop() {
		playing = false;
		// While stopped, the frame shown is frameIndex without frameOffset.
		frameIndex = startFrame;
	}

	public void resetAnim() {
		stop();
	}

	public void pause() {
		paused = true;
	}

	/** goes back to the start frame, playing or not */
	public void rewind() {
		startTime = nowMillis;
		frameIndex = startFrame;
		ended = false;
	}

	/** shows the given frame while the animation does not play */
	public void setFrame(int index) {
		frameIndex = index;
	}

	/** stops on the given frame */
	public void setLastFrame(int index) {
		playing = false;
		frameIndex = index;
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	public boolean isEnded() {
		return ended;
	}

	public long getStartTimeMillis() {
		return startTime;
	}

	/** the number of frames from the start frame to the last one */
	protected int getPlayedCount() {
		// Zero when startFrame lies past the last frame.
		return Math.max(frames.length - startFrame, 0);
	}

	/** milliseconds one play lasts */
	public int getDuration() {
		if (frameMillis <= 0) return 0;
		// For example, 12 frames from startFrame 0 at 24 fps last 12 * 1000 / 24 = 500 ms. A rate
		// of zero or less gives 0.
		return getPlayedCount() * 1000 / frameMillis;
	}

	/** the frame being shown */
	public int currentFrameIndex() {
		if (frames.length == 0) return 0;
		// The stored index wraps into range, so -1 shows the last frame.
		if (!playing) return Math.floorMod(frameIndex, frames.length);
		int count = getPlayedCount();
		// For example, 250 ms at 8 fps gives 250 * 8 / 1000 = 2 frames passed. The product is
		// computed in long.
		int passed = frameMillis > 0 ? (int) ((nowMillis - startTime) * frameMillis / 1000) : 0;
		if (count == 0) {
			passed = 0;
		} else if (passed >= count) {
			// Past the end a loop wraps (10 passed of 4 frames gives 2). A play that does not loop
			// holds its last frame.
			passed = looping ? passed % count : count - 1;
		}
		// The offset wraps over the whole array, including frames before startFrame.
		return Math.floorMod(startFrame + passed + frameOffset, frames.length);
	}

	@Override
	public void update() {
		// True restarts from the start frame. False stops on the current frameIndex without moving
		// it.
		if (active != activeSeen) {
			if (active) {
				restart();
			} else {
				playing = false;
			}
		}
		long now = nowMillis;
		if (playing && paused) {
			// the paused time does not count
			startTime += now - lastUpdateMillis;
		}
		// Taken on every update, paused or not, so each paused interval is counted once.
		lastUpdateMillis = now;
		// Only a play that does not loop ends. It ends at the same count at which
		// currentFrameIndex starts holding the last frame.
		if (playing && !paused && !looping && frameMillis > 0
				&& (now - startTime) * frameMillis / 1000 >= getPlayedCount()) {
			playing = false;
			ended = true;
			frameIndex = frames.length - 1;
			// finishCallback runs before onFinished. Neither is cleared, so both run again when a
			// restarted play ends.
			if (finishCallback != null) {
				finishCallback.run();
			}
			if (onFinished != null) {
				onFinished.run();
			}
		}
		// Both are set from playing, so a stop made here is not taken for a caller's change on the
		// next frame.
		active = playing;
		activeSeen = playing;
	}


	// --- frames ---

	public int getFrameCount() {
		return frames.length;
	}

	public int getFrameWidth() {
		return frames.length > 0 && frames[0] != null ? frames[0].getWidth() : 0;
	}

	public int getFrameHeight() {
		return frames.length > 0 && frames[0] != null ? frames[0].getHeight() : 0;
	}

	public void addFrame(Texture texture) {
		// The new frame takes the last frame's offset, or 0,0 when there are no frames.
		addFrame(new AnimFrame(lastFramePosition(), texture));
	}

	public void addFrame(TextureAtlas.AtlasRegion region) {
		addFrame(new AnimFrame(lastFramePosition(), region));
	}

	// a new frame is placed where the last one is
	private AnimFrame lastFramePosition() {
		// callers clear the frames with null before adding others (app.slot.bonus.AlmazSequence)
		if (frames == null) frames = new AnimFrame[0];
		return frames.length > 0 && frames[frames.length - 1] != null ? frames[frames.length - 1] : new AnimFrame(0, 0, null, null);
	}

	private void addFrame(AnimFrame frame) {
		// The array is replaced, so a clone made earlier keeps its old frames.
		AnimFrame[] list = new AnimFrame[frames.length + 1];
		System.arraycopy(frames, 0, list, 0, frames.length);
		list[frames.length] = frame;
		frames = list;
	}

	@Override
	public void draw() {
		if (frames.length == 0) return;
		AnimFrame frame = frames[currentFrameIndex()];
		if (frame != null) {
			// Frame offsets are added to the widget's absolute position.
			frame.draw(absolutePosition.x + frame.x, absolutePosition.y + frame.y);
		}
	}


	// --- clicks ---

	public Button getClickArea() {
		return clickArea;
	}

	/** a click area at the given place inside the animation */
	public void setClickArea(int x, int y, int width, int height, Callback callback) {
		// The area is created on first use and reused afterwards.
		if (clickArea == null) {
			createClickArea();
		}
		clickArea.setPosition(x, y);
		clickArea.setSize(width, height);
		clickCallback = callback;
	}

	public void addClickArea(int x, int y, int width, int height, Callback callback) {
		setClickArea(x, y, width, height, callback);
	}

	/** runs the callback when the shown frame is clicked */
	/** The callback runs when the animation is clicked (the names some callers use). */
	public void addClickArea(Callback callback) {
		setClickAction(callback);
	}

	public void setClickCallback(Callback callback) {
		setClickAction(callback);
	}

	public void addFrame(Callback callback) {
		setClickAction(callback);
	}

	/** The callback runs once the animation has played to its end. */
	public void setFinishCallback(Callback callback) {
		finishCallback = callback;
	}

	public void setClickAction(Callback callback) {
		if (clickArea == null) {
			// A new area is fitted to the frame shown now; an existing one keeps its place and
			// size.
			updateClickArea();
		}
		clickCallback = callback;
	}

	/** fits the click area to the shown frame */
	public void updateClickArea() {
		if (clickArea == null) {
			createClickArea();
		}
		AnimFrame frame = frames.length > 0 ? frames[currentFrameIndex()] : null;
		if (frame != null) {
			clickArea.setPosition(frame.x, frame.y);
			clickArea.setSize(frame.getWidth(), frame.getHeight());
		} else {
			clickArea.setPosition(0, 0);
			// With no frame to fit, the area covers the whole widget.
			clickArea.setSize(size);
		}
	}

	public void removeClickArea() {
		if (clickArea != null) {
			clickArea.dispose();
			clickArea = null;
		}
		// A later click setter creates a new area.
		clickCallback = null;
	}

	private void createClickArea() {
		clickArea = new Button(this) {
			@Override
			public void onClick() {
				if (clickCallback != null) {
					clickCallback.run();
				}
			}
		};
		// The skin is not shown, so the area only catches clicks over the animation.
		clickArea.showSkin = false;
	}


	@Override
	public String getName() {
		return name;
	}

	/** a copy that is not in the widget tree yet: the caller places it (addSibling) */
	@Override
	public AnimWidget clone() {
		return new AnimWidget(this);
	}


	/**
	 *	One frame: an atlas region or a texture, drawn at an offset from the animation's position.
	 */
	public static class AnimFrame {
		public int x;
		public int y;
		public Texture texture;
		public TextureAtlas.AtlasRegion region;

		public AnimFrame(int x, int y, Texture texture, TextureAtlas.AtlasRegion region) {
			this.x = x;
			this.y = y;
			this.texture = texture;
			this.region = region;
		}

		/** the frame of the template's place with another image */
		/** Shows the texture in this frame. */
		public void setTexture(Texture texture) {
			this.texture = texture;
			this.region = null;
		}

		public AnimFrame(AnimFrame template, Texture texture) {
			this(template.x, template.y, texture, null);
		}

		public AnimFrame(AnimFrame template, TextureAtlas.AtlasRegion region) {
			this(template.x, template.y, null, region);
		}

		public int getWidth() {
			// A region reports its original size, so trimmed regions keep the size they had before
			// packing.
			if (region != null) return region.originalWidth;
			return texture != null ? texture.getWidth() : 0;
		}

		public int getHeight() {
			if (region != null) return region.originalHeight;
			return texture != null ? texture.getHeight() : 0;
		}

		public void draw(int x, int y) {
			if (region != null) {
				AtlasHolder.drawRegion(region, x, y);
			} else if (texture != null) {
				// y counts from the top. With a cached height of 600, y 100 and a texture 50 high,
				// the texture is drawn at 600 - 100 - 50 = 450.
				Painter.getBatch().draw(texture, x, Stage.getCachedHeight() - y - texture.getHeight());
			}
		}
	}

	public void setClickHandler(Callback callback) {
		setClickAction(callback);
	}

	public void setOnClick(Callback callback) {
		setClickAction(callback);
	}

	public void setAction(Callback callback) {
		setClickAction(callback);
	}

	public void setOnFinish(Callback callback) {
		setFinishCallback(callback);
	}
}
