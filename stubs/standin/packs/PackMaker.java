// Stand-in for the game server's content packs: makes placeholder packs ./games/<pack>.jar from plain folders (blank art, no sounds).
package standin.packs;

import app.core.util.SymbolIds;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

/**
 * Makes ./games/&lt;pack&gt;.jar from each folder &lt;src&gt;/&lt;pack&gt;/ (default src: stubs/packs, default out: games).
 * The jar holds the folder's files as they are, and what the folder leaves out:
 * texture entries for the texture keys the scenes name, one blank atlas page atl_&lt;pack&gt;.png with a region for
 * every texture entry (sized as the first element showing it), and a .fnt for every font entry whose store is a .fnt.
 */
public class PackMaker {

	private static final String[] KEY_FIELDS = {"textureId", "stayId", "hoverId", "downId", "disableId"};
	private static final int DEFAULT_SIZE = 32;
	private static final int DEFAULT_FONT_SIZE = 16;

	public static void main(String[] args) throws IOException {
		File src = new File(args.length > 0 ? args[0] : "stubs/packs");
		File out = new File(args.length > 1 ? args[1] : "games");
		File[] dirs = src.listFiles(File::isDirectory);
		if (dirs == null || dirs.length == 0) throw new IOException("no pack folders in " + src);
		Arrays.sort(dirs);
		if (!out.isDirectory() && !out.mkdirs()) throw new IOException("cannot make " + out);
		for (File dir : dirs) {
			if (dir.getName().startsWith("_")) continue;
			File jar = new File(out, dir.getName() + ".jar");
			makePack(dir, jar);
			System.out.println("made " + jar);
		}
		// *.lst: "<pack> <folder>" lines; many games share one placeholder folder (folders named _<...> are only templates)
		File[] lists = src.listFiles((d, n) -> n.endsWith(".lst"));
		Arrays.sort(lists);
		for (File list : lists) for (String line : Files.readAllLines(list.toPath(), StandardCharsets.UTF_8)) {
			String[] parts = line.trim().split("\\s+");
			if (parts.length < 2 || parts[0].startsWith("#")) continue;
			File jar = new File(out, parts[0] + ".jar");
			makePack(new File(src, parts[1]), jar, parts[0]);
			System.out.println("made " + jar);
		}
	}

	public static void makePack(File dir, File jar) throws IOException {
		makePack(dir, jar, dir.getName());
	}

	public static void makePack(File dir, File jar, String packName) throws IOException {
		String pack = packName.toLowerCase();
		JsonObject manifest = JsonParser.parseString(Files.readString(new File(dir, "pack.json").toPath(), StandardCharsets.UTF_8)).getAsJsonObject();
		if (manifest.has("template")) {
			// the template folder's pack, with this folder's scene items added after the template's (an item named as
			// one of the template's takes its place)
			JsonObject base = JsonParser.parseString(Files.readString(new File(new File(dir.getParentFile(),
					manifest.get("template").getAsString()), "pack.json").toPath(), StandardCharsets.UTF_8)).getAsJsonObject();
			for (Map.Entry<String, JsonElement> scene : object(manifest, "scenes").entrySet()) {
				JsonObject scenes = object(base, "scenes");
				if (!scenes.has(scene.getKey())) scenes.add(scene.getKey(), scene.getValue());
				else for (JsonElement e : scene.getValue().getAsJsonObject().getAsJsonArray("items")) {
					JsonArray items = scenes.getAsJsonObject(scene.getKey()).getAsJsonArray("items");
					int i = 0;
					while (i < items.size() && !items.get(i).getAsJsonObject().get("nickname").equals(e.getAsJsonObject().get("nickname"))) i++;
					if (i < items.size()) items.set(i, e);
					else items.add(e);
				}
			}
			manifest = base;
		}
		Map<String, byte[]> entries = new LinkedHashMap<>();
		boolean hasAtlas = false, hasFont = false;
		File[] files = dir.listFiles(File::isFile);
		Arrays.sort(files);
		for (File f : files) {
			String name = f.getName().toLowerCase();
			if (name.equals("pack.json")) continue;
			entries.put(name, Files.readAllBytes(f.toPath()));
			hasAtlas |= name.endsWith(".atl");
			hasFont |= name.endsWith(".fnt");
		}

		JsonObject textures = object(manifest, "textures");
		Map<String, int[]> sizes = new LinkedHashMap<>();
		for (Map.Entry<String, JsonElement> scene : object(manifest, "scenes").entrySet()) {
			for (JsonElement e : scene.getValue().getAsJsonObject().getAsJsonArray("items")) {
				addKeys(e.getAsJsonObject(), textures, sizes);
			}
		}

		String page = "atl_" + pack + ".png";
		int pageWidth = 16, pageHeight = 16;
		boolean usesPage = false;
		if (!hasAtlas) {
			StringBuilder atlas = new StringBuilder();
			Map<String, int[]> regions = new LinkedHashMap<>();
			for (Map.Entry<String, JsonElement> t : textures.entrySet()) {
				String region = SymbolIds.toRegionName(t.getValue().getAsJsonObject().get("store").getAsString()).toLowerCase();
				int[] size = sizes.getOrDefault(t.getKey(), new int[] {DEFAULT_SIZE, DEFAULT_SIZE});
				regions.putIfAbsent(region, size);
			}
			for (Map.Entry<String, int[]> r : regions.entrySet()) {
				int w = r.getValue()[0], h = r.getValue()[1];
				pageWidth = Math.max(pageWidth, w);
				pageHeight = Math.max(pageHeight, h);
				atlas.append(r.getKey()).append("\n  rotate: false\n  xy: 0, 0\n  size: ").append(w).append(", ").append(h)
					.append("\n  orig: ").append(w).append(", ").append(h).append("\n  offset: 0, 0\n  index: -1\n");
			}
			String head = page + "\nsize: " + pageWidth + ", " + pageHeight + "\nformat: RGBA8888\nfilter: Nearest,Nearest\nrepeat: none\n";
			entries.put("atl_" + pack + ".atl", (head + atlas).getBytes(StandardCharsets.UTF_8));
			usesPage = true;
		}
		if (!hasFont) {
			for (Map.Entry<String, JsonElement> f : object(manifest, "fonts").entrySet()) {
				JsonObject style = f.getValue().getAsJsonObject();
				String store = style.has("store") ? style.get("store").getAsString().toLowerCase() : "";
				if (!store.endsWith(".fnt") || entries.containsKey(store)) continue;
				int size = style.has("size") ? style.get("size").getAsInt() : DEFAULT_FONT_SIZE;
				entries.put(store, font(store, size, page, pageWidth, pageHeight));
				usesPage = true;
			}
		}
		if (usesPage && !entries.containsKey(page)) entries.put(page, blankPng(pageWidth, pageHeight));
		if (manifest.has("binaries")) {
			for (Map.Entry<String, JsonElement> b : manifest.getAsJsonObject("binaries").entrySet()) {
				entries.putIfAbsent(b.getKey().toLowerCase(), pointsBin(b.getValue().getAsJsonObject()));
			}
		}
		entries.put("pack.json", new GsonBuilder().setPrettyPrinting().create().toJson(manifest).getBytes(StandardCharsets.UTF_8));

		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(jar))) {
			for (Map.Entry<String, byte[]> e : entries.entrySet()) {
				zip.putNextEntry(new ZipEntry(e.getKey()));
				zip.write(e.getValue());
				zip.closeEntry();
			}
		}
	}

	private static JsonObject object(JsonObject parent, String name) {
		if (!parent.has(name)) parent.add(name, new JsonObject());
		return parent.getAsJsonObject(name);
	}

	/** Adds a texture entry for each texture key of the element that has none, and notes the element's size for it. */
	private static void addKeys(JsonObject element, JsonObject textures, Map<String, int[]> sizes) {
		int[] size = {intOf(element, "width"), intOf(element, "height")};
		if (size[0] <= 0 || size[1] <= 0) size = new int[] {DEFAULT_SIZE, DEFAULT_SIZE};
		for (String field : KEY_FIELDS) {
			if (element.has(field)) addKey(element.get(field).getAsString(), textures, sizes, size);
		}
		if (element.has("frames")) {
			JsonArray frames = element.getAsJsonArray("frames");
			for (JsonElement frame : frames) {
				JsonObject f = frame.getAsJsonObject();
				if (f.has("textureId")) addKey(f.get("textureId").getAsString(), textures, sizes, size);
			}
		}
		if (element.has("digits")) {
			String digits = element.get("digits").getAsString();
			for (char c = '0'; c <= '9'; c++) addKey(digits + c, textures, sizes, new int[] {size[1] / 2 + 1, size[1]});
		}
	}

	private static void addKey(String key, JsonObject textures, Map<String, int[]> sizes, int[] size) {
		if (key.isEmpty()) return;
		if (!textures.has(key)) {
			JsonObject t = new JsonObject();
			t.addProperty("nickname", key);
			t.addProperty("store", key + ".png");
			textures.add(key, t);
		}
		sizes.putIfAbsent(key, size);
	}

	private static int intOf(JsonObject o, String name) {
		return o.has(name) ? o.get(name).getAsInt() : 0;
	}

	/** A BMFont text font on the blank page: Latin-1 and Cyrillic, each glyph half as wide as the size. */
	private static byte[] font(String store, int size, String page, int pageWidth, int pageHeight) {
		int width = Math.max(1, size / 2);
		StringBuilder chars = new StringBuilder();
		int count = 0;
		int[][] ranges = {{32, 126}, {160, 255}, {0x401, 0x451}, {0x2116, 0x2116}, {0x20ac, 0x20ac}};
		for (int[] range : ranges) {
			for (int c = range[0]; c <= range[1]; c++) {
				int w = c == 32 || c == 160 ? 0 : width;
				int h = w == 0 ? 0 : size;
				chars.append("char id=").append(c).append(" x=0 y=0 width=").append(w).append(" height=").append(h)
					.append(" xoffset=0 yoffset=0 xadvance=").append(width + 1).append(" page=0 chnl=15\n");
				count++;
			}
		}
		String face = store.substring(0, store.length() - 4);
		String head = "info face=\"" + face + "\" size=" + size + " bold=0 italic=0 charset=\"\" unicode=1 stretchH=100 smooth=0 aa=1 padding=0,0,0,0 spacing=0,0\n"
			+ "common lineHeight=" + (size + 2) + " base=" + size + " scaleW=" + pageWidth + " scaleH=" + pageHeight + " pages=1 packed=0\n"
			+ "page id=0 file=\"" + page + "\"\n"
			+ "chars count=" + count + "\n";
		return (head + chars).getBytes(StandardCharsets.UTF_8);
	}

	/** A .bin of points (the ball animations): an int count, the points as pairs of shorts, then the delays as ints if given; little-endian. */
	private static byte[] pointsBin(JsonObject spec) {
		JsonArray points = spec.getAsJsonArray("points");
		JsonArray delays = spec.has("delays") ? spec.getAsJsonArray("delays") : new JsonArray();
		java.nio.ByteBuffer buf = java.nio.ByteBuffer.allocate(4 + points.size() * 4 + delays.size() * 4).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		buf.putInt(points.size());
		for (JsonElement p : points) {
			buf.putShort(p.getAsJsonArray().get(0).getAsShort()).putShort(p.getAsJsonArray().get(1).getAsShort());
		}
		for (JsonElement d : delays) buf.putInt(d.getAsInt());
		return buf.array();
	}

	private static byte[] blankPng(int width, int height) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", out);
		return out.toByteArray();
	}

}
