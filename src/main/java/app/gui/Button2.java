/*
 * A draggable widget: while its pressed flag is set, each update resizes it to its skin entry,
 * moves it under the mouse less pressOffset and raises it, and it is drawn tinted and left out of
 * hit tests.
 */
package app.gui;

import app.core.util.Point;

import com.badlogic.cgdx.graphics.Color;

public class Button2 extends Widget {

	/* variables */
	public boolean pressed = false;
	public Point pressOffset = Point.ZERO;

	/* basics */
	public Button2(Widget parent) {
		super(parent);
	}

	@Override
	public boolean onMouseButton(int button, boolean pressed) {
		return (!this.pressed && isHovered()) && pressed;
	}

	@Override
	public boolean isHittable() {
		// Leaving it out while pressed lets hits reach the widgets beneath the one being dragged.
		return !pressed && visible;
	}

	/* outside */
	@Override
	public void update() {
		if (pressed) {
			setSize(getRenderer().getSize(skinName));
			setPosition(stage.mousePos.subtract(pressOffset));
			bringToFront();
		}
	}

	@Override
	public void draw() {
		Color color = pressed ? new Color(255.0F, 255.0F, 255.0F, 200.0F) : Color.WHITE;
		getRenderer().drawEntry(skinName, absolutePosition.x,
				absolutePosition.y, size.x, size.y, 1, color);
	}
}
