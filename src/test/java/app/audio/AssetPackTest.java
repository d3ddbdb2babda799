/*
 * Builds small asset pack jars on disk and checks how AssetPack loads and queries them. The load
 * helper zips a manifest, a one-page atlas, its PNG and a bitmap font into PACK_DIR, then polls
 * update until it reports done or progress goes negative. Tests then look up regions by name,
 * manifest key and nickname, look up scenes without regard to case, and read fonts. They also
 * check that lookups fall through to a dependency pack. Every pack name a test loads is recorded
 * in made, so the AfterEach hook disposes it and deletes its jar even when loading threw.
 */
package app.audio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(20)
class AssetPackTest {

	/**
	 * Page header shared by every atlas here; repeating it after another page name starts a second
	 * page, which the page-count test relies on.
	 */
	private static final String HEAD = "size: 8, 8\nformat: RGBA8888\nfilter: Nearest,Nearest\nrepeat: none\n";
	/**
	 * The three %s slots take the dependency pack name, the texture key and the scene name, so
	 * tests can vary keys between packs; the tests expect the store path art/btn.png to resolve to
	 * the atlas region btn.
	 */
	private static final String MANIFEST = "{\"packs\": [\"%s\"],"
		+ " \"fonts\": {\"f_main\": {\"nickname\": \"Digits\", \"store\": \"font.fnt\"}},"
		+ " \"textures\": {\"%s\": {\"nickname\": \"button\", \"store\": \"art/btn.png\"}},"
		+ " \"scenes\": {\"%s\": {\"items\": [{\"type\": \"picture\", \"nickname\": \"back\", \"textureId\": \"k_btn\"}]}}}";

	/**
	 * JUnit makes a new instance for each test by default, so this list holds only the packs of
	 * the test just run.
	 */
	private final List<String> made = new ArrayList<>();

	@AfterEach
	void removePacks() {
		for (String name : made) {
			// Runs for packs whose load failed too, because the name is recorded before the jar is
			// written.
			AssetPack.getPack(name).dispose();
			new File(AssetPack.PACK_DIR + name + AssetPack.JAR_EXTENSION).delete();
		}
	}

	/**
	 * One atlas region at the origin, 2 px high with the given width; index -1 means no frame
	 * number, otherwise the region is found as name_index, e.g. reel with index 12 as reel_12.
	 */
	private static String region(String name, int index, int width) {
		return name + "\n  rotate: false\n  xy: 0, 0\n  size: " + width + ", 2\n  orig: " + width + ", 2\n  offset: 0, 0\n  index: " + index + "\n";
	}

	private static void put(ZipOutputStream zip, String name, byte[] bytes) throws Exception {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(bytes);
		zip.closeEntry();
	}

	/** Writes ./games/NAME.jar (pack.json, one atlas page with the given regions, a .fnt on that page) and loads it as the loader screen does. */
	private AssetPack load(String name, String manifest, String atlas) throws Exception {
		// The zip's FileOutputStream below fails if the directory does not exist yet.
		new File(AssetPack.PACK_DIR).mkdirs();
		made.add(name);
		// The atlas entry starts with this page name, and the font's page line points at the same
		// PNG, so both read one image.
		String page = "atl_" + name + ".png";
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A blank 8x8 image, matching the size in HEAD.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB), "png", png);
		String font = "info face=\"d\" size=8\ncommon lineHeight=10 base=8 pages=1\npage id=0 file=\"" + page + "\"\n"
			+ "char id=65 x=0 y=0 width=5 height=8 xoffset=0 yoffset=0 xadvance=7 page=0\n";
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(AssetPack.PACK_DIR + name + AssetPack.JAR_EXTENSION))) {
			put(zip, "pack.json", manifest.getBytes(StandardCharsets.UTF_8));
			put(zip, "atl_" + name + ".atl", (page + "\n" + atlas).getBytes(StandardCharsets.UTF_8));
			put(zip, page, png.toByteArray());
			put(zip, "font.fnt", font.getBytes(StandardCharsets.UTF_8));
		}
		AssetPack pack = AssetPack.getPack(name);
		pack.startLoading();
		// A manifest error shows as negative progress (wrongManifestFailsLoading expects -1) and
		// ends the loop normally, while an exception from update propagates out of load, which the
		// duplicate test depends on.
		while (!pack.update() && pack.getProgress() >= 0) {
			Thread.sleep(2);
		}
		return pack;
	}

	@Test
	void loadsPackAndKeysAtlasRegions() throws Exception {
		AssetPack pack = load("test_regions", String.format(MANIFEST, "base", "k_btn", "Bonus"),
			HEAD + region("reel", 1, 1) + region("reel", 12, 2) + region("glow###", -1, 3) + region("btn", -1, 4));

		assertTrue(pack.isReady());
		assertEquals(List.of("base"), pack.getManifest().dependencies);
		// The index is reachable both unpadded and as two digits, so reel_1 and reel_01 give the
		// same region, while the three-digit form reel_012 finds nothing.
		assertSame(pack.findRegion("reel_1"), pack.findRegion("reel_01"));
		assertEquals(2, pack.findRegion("reel_12").getRegionWidth());
		assertNull(pack.findRegion("reel_012"));
		// The ### suffix is dropped from the region name, so glow### is found as glow.
		assertEquals(3, pack.findRegion("glow").getRegionWidth());
		assertEquals(4, pack.findRegionByKey("k_btn").getRegionWidth());
		// k_btn is the texture's key and button its nickname in the manifest; both reach the same
		// btn region.
		assertSame(pack.findRegionByKey("k_btn"), pack.findRegionByName("button"));
		assertSame(pack.findScene("Bonus"), pack.findScene("BONUS"));
		assertEquals("Digits", pack.findFontName("f_main"));
		// Glyph A was written with xadvance=7, so this shows the font was parsed from its .fnt and
		// bound to the atlas page.
		assertEquals(7, pack.findFont("Digits").getData().getGlyph('A').xadvance);
	}

	@Test
	void duplicateRegionOrSecondPageFailsActivation() throws Exception {
		String manifest = String.format(MANIFEST, "base", "k_btn", "MAIN");
		// glow### and glow collide once the suffix is stripped, so the error names the plain name
		// glow.
		RuntimeException duplicate = assertThrows(RuntimeException.class,
			() -> load("test_duplicate", manifest, HEAD + region("glow###", -1, 1) + region("glow", -1, 2)));
		assertEquals("region glow already exists", duplicate.getMessage());
		RuntimeException pages = assertThrows(RuntimeException.class,
			() -> load("test_pages", manifest, HEAD + region("a", -1, 1) + "\natl_other.png\n" + HEAD + region("b", -1, 1)));
		assertTrue(pages.getMessage().startsWith("atlas data have != 1 pages"));
	}

	@Test
	void wrongManifestFailsLoading() throws Exception {
		// The manifest's scene item has a type the loader rejects, which ends as progress -1
		// rather than an exception, so load returns the pack.
		AssetPack pack = load("test_manifest", "{\"scenes\": {\"MAIN\": {\"items\": [{\"type\": \"slider\"}]}}}", HEAD);
		assertEquals(-1, pack.getProgress());
		assertFalse(pack.isReady());
	}

	@Test
	void looksUpThroughDependencyPacks() throws Exception {
		AssetPack base = load("test_base", String.format(MANIFEST, "", "k_base", "HELP"), HEAD + region("btn", -1, 5));
		AssetPack game = load("test_game", String.format(MANIFEST, "test_base", "k_btn", "MAIN"), HEAD + region("btn2", -1, 6));
		// Linked by hand after both have loaded; from here on, lookups on game that miss fall back
		// to base.
		game.addDependency(base);

		// a key only the base manifest has, and a key of the game whose region only the base atlas has
		assertEquals(5, game.findRegionByKey("k_base").getRegionWidth());
		// Game's k_btn store is art/btn.png, whose region btn exists only in the base atlas (width
		// 5), so the key resolves through the dependency.
		assertEquals(5, game.findRegionByKey("k_btn").getRegionWidth());
		assertEquals(6, game.findRegion("btn2").getRegionWidth());
		// The fallback runs one way only: base does not see the game's regions or scenes.
		assertNull(base.findRegion("btn2"));
		assertSame(base.findScene("HELP"), game.findScene("HELP"));
		assertNull(base.findScene("MAIN"));
	}

}
