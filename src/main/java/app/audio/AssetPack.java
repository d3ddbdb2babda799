/*
 * Loads a named archive from the packs directory on a background thread and sorts each entry by
 * its extension into binary data, atlas data, font sources, decoded images, sounds and the JSON
 * manifest. Decoded images pass through a bounded queue, and each update() call turns a batch of
 * them into textures. Once the loader has finished and the queue is empty, update() registers
 * fonts, sounds and atlas regions, adds the pack to the shared list and sets progress to 100.
 * Lookups try this pack's own maps first and then its dependencies. Callers must call
 * startLoading, then call update until it returns true, and only then use lookups or
 * createComponent.
 */
package app.audio;

import app.client.GameSettings;
import app.core.util.Point;
import app.core.util.SymbolIds;
import app.game.wheel.WheelObserver;
import app.net.Response;
import app.screen.GuiScreen;
import app.screen.ScreenConstants;
import app.ui.model.ElementData;
import app.ui.model.ElementDeserializer;
import app.ui.model.ElementList;
import app.ui.style.DurationStyle;
import app.ui.style.FontStyle;
import app.ui.style.PlainTextStyle;

import com.badlogic.cgdx.audio.Sound;
import com.badlogic.cgdx.graphics.Pixmap;
import com.badlogic.cgdx.graphics.Texture;
import com.badlogic.cgdx.graphics.g2d.BitmapFont;
import com.badlogic.cgdx.graphics.g2d.TextureAtlas;
import com.badlogic.cgdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.cgdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.cgdx.utils.BufferUtils;
import com.badlogic.cgdx.utils.GdxRuntimeException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class AssetPack {

	public static final String PACK_DIR = "./games/";
	public static final String JAR_EXTENSION = ".jar";
	public static final String SEVEN_ZIP_EXTENSION = ".7z";

	/**
	 * Packs that update() has activated; dispose removes them again, and getPack searches this
	 * list.
	 */
	public static final List<AssetPack> loadedPacks = new ArrayList<>();

	private String name;
	private Set<AssetPack> dependencies = new HashSet<>();
	private Map<String, Texture> textures;
	private Map<String, TextureAtlas> atlases;
	private Map<String, AtlasRegion> regions;
	private List<FontSource> fontSources;
	private List<AtlasHolder> atlasHolders;
	private Map<String, BitmapFont> fonts;
	private Map<String, Sound> sounds;
	private Map<String, Sound> soundSources;
	/**
	 * Hand-off from the loader thread to the thread that calls update(); the loader waits while
	 * more than 120 images are queued.
	 */
	private final BlockingQueue<PendingTexture> pendingPixmaps = new LinkedBlockingQueue<>();
	/**
	 * Stays between 0 and 99 while the loader reads entries, is -1 after a failure, an interrupt
	 * or an archive that did not open, and becomes 100 only inside update().
	 */
	private volatile int progress;
	/**
	 * Set by the loader once every entry has been read without interrupt; update() clears it after
	 * activating, so activation runs once.
	 */
	private volatile boolean loaded = false;
	private PackManifest manifest;
	private Thread loaderThread;
	private final Map<String, BinaryData> binaries;

	/**
	 * Matches a loaded pack ignoring case; otherwise returns a new, unloaded instance that is not
	 * in loadedPacks until activated, so two calls made before then give two separate instances.
	 */
	public static AssetPack getPack(String name) {
		for (AssetPack pack : loadedPacks) {
			if (pack.name.equalsIgnoreCase(name)) {
				return pack;
			}
		}
		return new AssetPack(name);
	}

	private AssetPack(String name) {
		this.name = name;
		textures = new HashMap<>();
		fontSources = new ArrayList<>();
		atlasHolders = new ArrayList<>();
		regions = new HashMap<>();
		atlases = new HashMap<>();
		fonts = new HashMap<>();
		sounds = new HashMap<>();
		soundSources = new HashMap<>();
		this.progress = 0;
		this.loaderThread = null;
		binaries = new HashMap<>();

		// Every pack starts with the static packs as dependencies, so lookups fall through to
		// them.
		dependencies.addAll(ScreenConstants.staticPacks.values());
	}

	public void startLoading() {
		// A second call does nothing, so a pack's loader starts at most once.
		if (loaderThread != null) return;
		loaderThread = new Thread(new Runnable() {
			public void run() {
				load();
			}
		}, "pack loader: " + name);
		loaderThread.start();
	}

	public void cancelLoading() {
		// The loader checks the interrupt flag before each entry and while it waits on the queue;
		// it then sets progress to -1.
		loaderThread.interrupt();
	}

	public int getProgress() {
		return progress;
	}

	public void addDependency(AssetPack pack) {
		dependencies.add(pack);
	}

	public String getName() {
		return name;
	}

	public Set<AssetPack> getDependencies() {
		return dependencies;
	}

	/**
	 * Keys are lowercased entry names such as "atl_reels.png"; dependencies are searched
	 * recursively, and their order follows HashSet iteration, so it is not fixed.
	 */
	public Texture findTexture(String name) {
		Texture t = textures.get(name.toLowerCase());
		if (t != null) return t;
		for (AssetPack pack : getDependencies()) {
			Texture t2 = pack.findTexture(name);
			if (t2 != null) return t2;
		}
		return null;
	}

	public AtlasRegion findRegion(String name) {
		AtlasRegion t = regions.get(name.toLowerCase());
		if (t != null) return t;
		for (AssetPack pack : getDependencies()) {
			AtlasRegion t2 = pack.findRegion(name);
			if (t2 != null) return t2;
		}
		return null;
	}

	public Texture findTextureByKey(String key) {
		// The manifest entry's store field holds the file name that is then looked up among the
		// textures.
		PlainTextStyle t = getManifest().textures.get(key);
		if (t != null) {
			Texture t2 = findTexture(t.store);
			if (t2 != null) return t2;
		}

		for (AssetPack pack : getDependencies()) {
			Texture t2 = pack.findTextureByKey(key);
			if (t2 != null) return t2;
		}
		return null;
	}

	public AtlasRegion findRegionByKey(String key) {
		PlainTextStyle t = getManifest().textures.get(key);
		if (t != null) {
			// The store name goes through SymbolIds.toRegionName before the region map is
			// searched.
			AtlasRegion t2 = findRegion(SymbolIds.toRegionName(t.store));
			if (t2 != null) return t2;
		}

		for (AssetPack pack : getDependencies()) {
			AtlasRegion t2 = pack.findRegionByKey(key);
			if (t2 != null) return t2;
		}
		return null;
	}

	public Texture findTextureByName(String name) {
		// Linear scan matching nickname ignoring case; the first matching entry that resolves to a
		// loaded texture wins.
		for (PlainTextStyle t : getManifest().textures.values()) {
			if (t.nickname.equalsIgnoreCase(name)) {
				Texture t2 = findTexture(t.store);
				if (t2 != null) return t2;
			}
		}

		for (AssetPack pack : getDependencies()) {
			Texture t2 = pack.findTextureByName(name);
			if (t2 != null) return t2;
		}
		return null;
	}

	/** The texture the manifest names {@code name} (family C's names of findTextureByName). */
	public Texture getTexture(String name) {
		return findTextureByName(name);
	}

	/**
	 * Same lookup as getTexture.
	 */
	public Texture getSymbol(String name) {
		return findTextureByName(name);
	}

	public AtlasRegion findRegionByName(String name) {
		for (PlainTextStyle t : getManifest().textures.values()) {
			if (t.nickname.equalsIgnoreCase(name)) {
				AtlasRegion t2 = findRegion(SymbolIds.toRegionName(t.store));
				if (t2 != null) return t2;
			}
		}

		for (AssetPack pack : getDependencies()) {
			AtlasRegion t2 = pack.findRegionByName(name);
			if (t2 != null) return t2;
		}
		return null;
	}

	public BitmapFont findFont(String name) {
		BitmapFont font = fonts.get(name.toLowerCase());
		if (font != null) return font;
		for (AssetPack pack : getDependencies()) {
			BitmapFont font2 = pack.findFont(name);
			if (font2 != null) return font2;
		}
		return null;
	}

	public String findFontName(String key) {
		// Looks only one level into dependencies, reading their manifests directly rather than
		// recursing.
		FontStyle t = manifest.fonts.get(key);
		if (t != null) return t.nickname;
		for (AssetPack pack : getDependencies()) {
			FontStyle t2 = pack.manifest.fonts.get(key);
			if (t2 != null) return t2.nickname;
		}
		return null;
	}

	/**
	 * Keys are manifest nicknames as registerSounds stored them, matched with case.
	 */
	public Sound findSound(String key) {
		Sound sound = sounds.get(key);
		if (sound != null) return sound;
		for (AssetPack pack : getDependencies()) {
			Sound sound2 = pack.findSound(key);
			if (sound2 != null) return sound2;
		}
		return null;
	}

	public ElementList findScene(String name) {
		// Upper-case aliases added at load time let callers pass upper-case scene names; only
		// direct dependencies are checked.
		ElementList ret = getManifest().scenes.get(name);
		if (ret == null) {
			for (AssetPack pack : getDependencies()) {
				ret = pack.getManifest().scenes.get(name);
				if (ret != null) return ret;
			}
		}
		return ret;
	}

	/** The entry's data, read from its start (every caller reads it anew: a table rebuilt after a jackpot win). */
	public BinaryData findBinary(String key) {
		BinaryData data = binaries.get(key);
		return data == null ? null : new BinaryData(data.getBytes());
	}

	public PackManifest getManifest() {
		return manifest;
	}

	public static boolean exists(String name) {
		return packFile(name) != null;
	}

	/**
	 * Returns false when the file is missing or cannot be read.
	 */
	public static boolean matchesChecksum(String name, long crc) {
		File file = packFile(name);
		if (file != null) {
			try {
				return SymbolIds.checksum(file) == crc;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * For example, name "slots" resolves to "./games/slots.jar"; returns null when that file does
	 * not exist.
	 */
	public static File packFile(String name) {
		File file = new File(PACK_DIR + name + JAR_EXTENSION);
		if (file.exists()) {
			return file;
		}
		return null;
	}

	private void load() {
		PackReader reader = new PackReader();

		try {
			reader.open(packFile(name));
			if (reader.isOpen()) {

				reader.begin();
				PackEntry entry;
				load:
				while ((entry = reader.nextEntry()) != null) {
					// Checked before each entry, so cancelLoading stops the loader between
					// entries.
					if (Thread.currentThread().isInterrupted()) break;

					// Lowercased here, so every map keyed by entry name holds lowercase keys, and
					// find methods lowercase their argument to match.
					String name = entry.getName().toLowerCase();
					byte[] bytes = entry.getBytes();

					if (name.matches(".*\\.bin$")) {
						binaries.put(name, new BinaryData(bytes));
					}

					if (name.matches(".*\\.atl$")) {
						ByteArrayInputStream i = new ByteArrayInputStream(bytes);
						// Only the atlas description is parsed here; the atlas itself is built
						// later in registerAtlasRegions.
						TextureAtlas.TextureAtlasData data = new TextureAtlas.TextureAtlasData(i, null, false, name);
						AtlasHolder holder = new AtlasHolder(data, name, this);
						atlasHolders.add(holder);
					}

					if (name.matches(".*\\.fnt$")) {
						FontParser p = new FontParser(bytes);
						fontSources.add(new FontSource(p, this, name));
					}

					if (name.matches(".*\\.ttf$")) {
						// FreeTypeFontGenerator reads from a native ByteBuffer, so the bytes are
						// copied into one.
						ByteBuffer bytebuf = BufferUtils.newUnsafeByteBuffer(bytes.length);
						BufferUtils.copy(bytes, 0, bytebuf, bytes.length);
						FreeTypeFontGenerator generator = new FreeTypeFontGenerator(bytebuf, name);
						fontSources.add(new FontSource(generator, this, name));
					}

					if (name.matches(".*\\.bmp$")) {
						throw new RuntimeException("BMP is illegal format! " + name);
					}

					if (name.matches(".*\\.png$") || name.matches(".*\\.jpg$")) {
						// Images are accepted only as atlas pages prefixed "atl_"; any other image
						// throws, and the outer catch ends the whole load with progress -1.
						if (!name.startsWith("atl_")) throw new RuntimeException("not atlas pack: " + this.name);

						try {
							// The image is decoded on the loader thread; the Texture is created
							// later by PendingTexture.upload.
							Pixmap pixmap = new Pixmap(bytes, 0, entry.size);
							PendingTexture tex = new PendingTexture(pixmap, name);
							// wait while the render thread catches up with uploads
							while (pendingPixmaps.size() > 120) {
								Thread.sleep(10);
							}
							pendingPixmaps.put(tex);
						} catch (GdxRuntimeException e) {
							e.printStackTrace();
						} catch (InterruptedException e) {
							// Restores the interrupt flag so the check after the loop sees it and
							// reports -1.
							Thread.currentThread().interrupt();
							break load;
						}
					}

					// Sound entries are skipped while sound is disabled; a decode failure drops
					// just that entry, so findSound later returns null for it.
					if (name.matches(".*\\.wav$") && GameSettings.soundEnabled) {
						try {
							WavSound sound = new WavSound(bytes, name);
							soundSources.put(name, sound);
						} catch (GdxRuntimeException e) {
						}
					}

					if (name.matches(".*\\.mp3$") && GameSettings.soundEnabled) {
						try {
							Mp3Sound sound = new Mp3Sound(bytes, name);
							soundSources.put(name, sound);
						} catch (GdxRuntimeException e) {
						}
					}

					// Only an entry named exactly pack.json is read as the manifest.
					if (name.equals("pack.json")) {
						String manifest = new String(bytes, 0, bytes.length, "UTF-8");
						Gson gson = new GsonBuilder()
							.registerTypeAdapter(ElementData.class, new ElementDeserializer())
							.create();
						this.manifest = gson.fromJson(manifest, PackManifest.class);

						// add upper-case aliases for scene keys that have none yet
						Map<String, ElementList> fixScenes = new HashMap<>();
						// For example, key "main" gains the alias "MAIN" unless that key exists;
						// aliases are gathered in a separate map because changing scenes while
						// iterating its keys would throw ConcurrentModificationException.
						for (String key : this.manifest.scenes.keySet()) {
							ElementList scene = this.manifest.scenes.get(key.toUpperCase());
							if (scene == null) fixScenes.put(key.toUpperCase(), this.manifest.scenes.get(key));
						}
						this.manifest.scenes.putAll(fixScenes);
					}

					// For example, position 512 of length 1024 gives 50; the cap at 99 keeps
					// isReady false until update activates the pack.
					progress = SymbolIds.min(reader.getPosition()*100/reader.getLength(), 99);
				}

				// Thread.interrupted also clears the flag.
				if (Thread.interrupted()) {
					progress = -1;
				} else {
					loaded = true;
				}
			} else {
				progress = -1;
			}
		} catch (Exception e) {
			progress = -1;
			e.printStackTrace();
		} finally {
			reader.close();
		}
	}

	/**
	 * The sounds map holds the same objects as soundSources under nicknames, so only soundSources
	 * is disposed and sounds is just cleared.
	 */
	public void dispose() {
		int c = 0;
		for (Texture texture : textures.values()) {
			texture.dispose();
			c++;
		}
		int d = 0;
		for (Sound sound : soundSources.values()) {
			sound.dispose();
			d++;
		}
		for (BitmapFont font : fonts.values()) {
			if (font != null) font.dispose();
		}
		for (TextureAtlas atlas : atlases.values()) {
			atlas.dispose();
		}
		textures.clear();
		pendingPixmaps.clear();
		fonts.clear();
		atlases.clear();
		sounds.clear();

		loadedPacks.remove(this);
	}

	public boolean isReady() {
		return progress == 100;
	}

	/**
	 * Call repeatedly on the thread that may create textures. Each call either uploads a batch or,
	 * once the loader is done and the queue is empty, activates the pack. It returns true from the
	 * activating call onward.
	 */
	public boolean update() {
		if (loaded && pendingPixmaps.isEmpty()) {
			activate();

			loadedPacks.add(this);
			progress = 100;
			loaded = false;
		} else {
			// Also runs before loading ends and after activation, when the queue is empty and
			// nothing happens.
			uploadPixmaps();
		}
		return isReady() && pendingPixmaps.isEmpty() && !loaded;
	}

	private void activate() {
		registerFonts();
		registerSounds();
		registerAtlasRegions();
	}

	private void uploadPixmaps() {
		PendingTexture ppt;
		int i = 0;
		while ((ppt = pendingPixmaps.poll()) != null) {
			ppt.upload();
			// The counter is incremented after each upload and checked afterwards, so at most 51
			// images are uploaded per call.
			if (++i > 50) break;
		}
	}

	public WheelObserver createComponent(Response session, Class<?> cl, int depth, Point position) throws Exception {
		// Returns null until the pack is ready. Otherwise it creates the class through its
		// no-argument constructor, passes position only to GuiScreen instances, then enters with
		// this pack and binds the session, in that order.
		if (progress != 100) return null;

		WheelObserver comp = ((WheelObserver)cl.newInstance());
		if (comp instanceof GuiScreen) {
			((GuiScreen)comp).setMode(position);
		}
		comp.enter(this, depth);
		comp.bindSession(session);
		return comp;
	}

	protected void registerFonts() {
		for (FontSource source : fontSources) {
			String key;
			source.load();
			// Custom names are stored as given, so findFont, which lowercases its argument, finds
			// them only when they are lowercase.
			if (source.hasCustomName()) {
				key = source.getCustomName();
				fonts.put(key, source.getFont());
			} else {
				key = source.getFileName();
				// For example, "title.fnt" is stored as "title".
				String name = key.substring(0, key.length() - 4); // strip the file extension
				fonts.put(name, source.getFont());
			}
		}
	}

	protected void registerAtlasRegions() {
		for (AtlasHolder holder : atlasHolders) {
			holder.build();
			TextureAtlas atlas = holder.getAtlas();

			atlases.put(holder.getName(), atlas);
			for (AtlasRegion region : atlas.getRegions()) {
				// Indexed regions get "name_index", and indexes below 10 also get a zero-padded
				// alias: "Reel" index 3 gives "reel_3" and "reel_03", while index 12 gives only
				// "reel_12".
				if (region.index > 0) {
					String key = region.name.toLowerCase() + "_" + region.index;
					// put returns the previous value, so a non-null result means the key already
					// came from this or an earlier atlas of this pack, and loading fails.
					if (regions.put(key, region) != null) {
						throw new RuntimeException("region " + key + " already exists");
					}

					if (region.index < 10) {
						key = region.name.toLowerCase() + "_0" + region.index;
						if (regions.put(key, region) != null) {
							throw new RuntimeException("region " + key + " already exists");
						}
					}
				} else {
					String key = region.name.toLowerCase();
					// A trailing "###" is dropped, so "coin###" is stored as "coin".
					if (key.endsWith("###")) {
						key = key.substring(0, key.length() - 3);
					}
					if (regions.put(key, region) != null) {
						throw new RuntimeException("region " + key + " already exists");
					}
				}
			}
		}
	}

	protected void registerSounds() {
		// Without a manifest no sounds are registered, and findSound relies on dependencies.
		if (manifest == null) return;
		for (DurationStyle style : manifest.sounds.values()) {
			// The manifest's store name is lowercased to match the entry-name keys, while the
			// nickname key keeps its case.
			Sound res = soundSources.get(style.store.toLowerCase());
			if (res != null) sounds.put(style.nickname, res);
		}
	}

	public String toString() {
		return "(name=" + getName() + " tex=" + textures.size() + " snd=" + sounds.size() + " font=" + fonts.size() + ")";
	}

	/**
	 * A decoded image waiting for the update thread to turn it into a texture.
	 */
	private class PendingTexture {
		private final Pixmap pixmap;
		private final String name;

		public PendingTexture(Pixmap pixmap, String name) {
			this.name = name;
			this.pixmap = pixmap;
		}

		public void upload() {
			// The compression setting is read when the upload happens, not when the image was
			// decoded.
			pixmap.setCompressed(GameSettings.compressTextures);
			Texture texture = new Texture(pixmap);
			// The Texture is built from the pixmap on the line above, after which the pixmap is no
			// longer used and is disposed.
			pixmap.dispose();
			textures.put(name.toLowerCase(), texture);
		}
	}

}
