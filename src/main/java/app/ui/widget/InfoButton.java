/*
 * Dark-gray square drawn at a fixed 50 by 50, whatever the container's size, and used as a drag
 * payload.
 */
package app.ui.widget;

import app.gui.Container;
import app.gui.Painter;
import app.core.util.Point;

import com.badlogic.cgdx.graphics.Color;

public class InfoButton extends Container {

	@Override
	public void draw() {
		Painter.fillRect(absolutePosition, new Point(50, 50), Color.DARK_GRAY);
	}
}
