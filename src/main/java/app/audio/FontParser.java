/*
 * Reads a text bitmap font into the BitmapFontData that BitmapFont draws from. The key=value pairs
 * of each line are collected first, and then the line's first word decides what to do with them. A
 * common line sets the line height, a page line records an image name at its id, a char line
 * registers a glyph, and a kerning line adds an amount to a glyph read earlier. A font with no
 * page or no glyph is refused.
 */
package app.audio;

import com.badlogic.cgdx.graphics.g2d.BitmapFont;
import com.badlogic.cgdx.utils.GdxRuntimeException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The glyphs of a .fnt pack entry (AngelCode BMFont text format) and the page images they are cut from. */
public class FontParser extends BitmapFont.BitmapFontData {

	/**
	 * Matches one key=value pair. A value in double quotes may hold spaces, as in file="big
	 * font.png", while an unquoted value ends at the first white space.
	 */
	private static final Pattern PAIR = Pattern.compile("(\\w+)=(\"[^\"]*\"|\\S+)");

	private final List<String> imagePaths = new ArrayList<>();

	public FontParser(byte[] bytes) {
		Map<Integer, BitmapFont.Glyph> glyphs = new HashMap<>();
		try {
			for (String line : new String(bytes, StandardCharsets.UTF_8).split("\r?\n")) {
				Map<String, String> v = new HashMap<>();
				Matcher m = PAIR.matcher(line);
				while (m.find()) {
					v.put(m.group(1), unquote(m.group(2)));
				}
				if (line.startsWith("common ")) {
					lineHeight = Integer.parseInt(v.get("lineHeight"));
				} else if (line.startsWith("page ")) {
					int id = Integer.parseInt(v.get("id"));
					while (imagePaths.size() <= id) imagePaths.add(null);
					imagePaths.set(id, v.get("file"));
				} else if (line.startsWith("char ")) {
					BitmapFont.Glyph g = new BitmapFont.Glyph();
					g.id = Integer.parseInt(v.get("id"));
					g.srcX = number(v, "x");
					g.srcY = number(v, "y");
					g.width = number(v, "width");
					g.height = number(v, "height");
					g.xoffset = number(v, "xoffset");
					g.yoffset = number(v, "yoffset");
					g.xadvance = number(v, "xadvance");
					g.page = number(v, "page");
					setGlyph(g.id, g);
					glyphs.put(g.id, g);
				} else if (line.startsWith("kerning ")) {
					// The kerning is looked up among glyphs already read, so a kerning line whose
					// first glyph is missing, or comes later in the file, is dropped.
					BitmapFont.Glyph g = glyphs.get(Integer.parseInt(v.get("first")));
					if (g != null) g.setKerning(Integer.parseInt(v.get("second")), Integer.parseInt(v.get("amount")));
				}
			}
		} catch (RuntimeException e) {
			// A missing required key (id, lineHeight, first, second or amount) reaches parseInt as
			// null and throws NumberFormatException, which is reported here as bad font data.
			throw new GdxRuntimeException("bad font data", e);
		}
		if (imagePaths.isEmpty() || glyphs.isEmpty()) {
			throw new GdxRuntimeException("font without pages or glyphs");
		}
	}

	private static String unquote(String s) {
		return s.startsWith("\"") ? s.substring(1, s.length() - 1) : s;
	}

	private static int number(Map<String, String> v, String key) {
		String s = v.get(key);
		// Optional char fields that are absent from the line read as 0.
		return s != null ? Integer.parseInt(s) : 0;
	}

	/** The file names of the page images, as the .fnt names them. */
	public String[] getImagePaths() {
		return imagePaths.toArray(new String[0]);
	}

}
