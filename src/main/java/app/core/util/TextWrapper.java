package app.core.util;

import java.util.ArrayList;
import java.util.List;
import java.util.function.ToIntBiFunction;

/** Breaks a text into lines that fit a width in pixels, at spaces where it can and inside a word where it must. */
public class TextWrapper {
    /**
     * Measures a string in a named font, in pixels: (fontName, text) to width.
     * The GUI layer can point it at its font metrics; the default counts 8 pixels a character.
     */
    public static ToIntBiFunction<String, String> textWidth = (fontName, text) -> text.length() * 8;

    public final List<String> lines = new ArrayList<>();

    public TextWrapper(String text, int width, String fontName) {
        for (String paragraph : text.split("\n", -1)) {
            wrap(paragraph, width, fontName);
        }
    }

    private boolean fits(String s, int width, String fontName) {
        return textWidth.applyAsInt(fontName, s) <= width;
    }

    private void wrap(String paragraph, int width, String fontName) {
        String line = "";
        for (String word : paragraph.split(" ", -1)) {
            String candidate = line.isEmpty() ? word : line + " " + word;
            if (fits(candidate, width, fontName)) {
                line = candidate;
                continue;
            }
            if (!line.isEmpty()) {
                lines.add(line);
            }
            line = word;
            // a word wider than the line is cut where it no longer fits
            while (line.length() > 1 && !fits(line, width, fontName)) {
                int cut = line.length() - 1;
                while (cut > 1 && !fits(line.substring(0, cut), width, fontName)) {
                    cut--;
                }
                lines.add(line.substring(0, cut));
                line = line.substring(cut);
            }
        }
        lines.add(line);
    }
}
