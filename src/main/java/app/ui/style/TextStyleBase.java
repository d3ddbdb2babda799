package app.ui.style;

import com.badlogic.cgdx.graphics.Color;

/** Colour handling shared by the text styles of scene elements. */
public class TextStyleBase {

	/** Turns a colour written in BGR order (a "$00BBGGRR" scene colour) into RGB. */
	public static void swapColorChannels(Color color) {
		float r = color.r;
		color.r = color.b;
		color.b = r;
	}

}
