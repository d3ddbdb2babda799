/*
 * Draws and measures multi-line text split on the literal marker "%n" in one shared font, stepping
 * each line by its text height plus 5, so measureText sizes a box for drawText's output.
 */
package app.ui.text;

import app.gui.Painter;
import app.core.util.Point;

import com.badlogic.cgdx.graphics.Color;

public class TextLayout {

    static String fontName = "default";
	
	public static void drawText(int x, int y, int width, int height, String text) {
	    int offset = 0;
		// split takes a regex, but "%n" has no special characters, so it matches literally rather
		// than as a newline.
		for(String line : text.split("%n")) {
            Painter.drawTextAligned(fontName, x + 4, y + offset, width, height, 10, line, Color.WHITE);
            offset += Painter.getTextHeight(fontName, line) + 5;
		}
	}
    
	public static Point measureText(String text) {
		String[] lines = text.split("%n");
		int maxWidth = 0;
		int totalHeight = 0;
		for (String line : lines) {
			// Adds 10 px of horizontal padding, so a 60 px line reports 70.
			int lineWidth = Painter.getTextWidth(fontName, line) + 10;
			totalHeight += Painter.getTextHeight(fontName, line) + 5;
			if (lineWidth > maxWidth)
				maxWidth = lineWidth;
		}
		return new Point(maxWidth, totalHeight);
	}
}
