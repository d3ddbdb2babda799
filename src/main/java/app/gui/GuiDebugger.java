/*
 * A debug helper, called per frame, that picks the hovered widget of the default stage while the
 * primary mouse button is down. Key presses then toggle that widget's visibility, move it or
 * resize it, in steps of 1 with control held and 5 otherwise.
 */
package app.gui;

import app.core.Input;
import app.core.util.Point;

public class GuiDebugger {

	public static boolean debugEnabled = false;
	/**
	 * This one reference is shared by every caller, and updateSelection skips it once its disposed
	 * flag is set.
	 */
	public static Widget selectedWidget = null; // todo kill shared reference
												// when widget disposed

	public static void enableDebug() {
		Painter.drawText("", 10, 300, "GUI DEBUG ON!");
		if (selectedWidget != null && !selectedWidget.disposed) {
		}
	}

	/* selection */
	public static void updateSelection() {
		if (Stage.getDefault().hoverWidget != null && Input.mouseButtons[0]) {
			selectedWidget = Stage.getDefault().hoverWidget;
		}
		if (selectedWidget != null && !selectedWidget.disposed) {
			if (Input.isJustPressed(35)) {
				selectedWidget.visible = !selectedWidget.visible;
			}
			int CONST = Input.isControlDown() ? 1 : 5;
			// without the modifier the arrow keys move the widget
			Point delta = Point.ZERO;
			// Each check overwrites delta, so if several of these keys go down in one frame only
			// the last match applies. With no match the zero delta leaves the position as it was.
			if (Input.isShiftDown() == false
					&& Input.isJustPressed(203)) {
				delta = new Point(-CONST, 0);
			}
			if (Input.isShiftDown() == false
					&& Input.isJustPressed(205)) {
				delta = new Point(CONST, 0);
			}
			if (Input.isShiftDown() == false
					&& Input.isJustPressed(200)) {
				delta = new Point(0, -CONST);
			}
			if (Input.isShiftDown() == false
					&& Input.isJustPressed(208)) {
				delta = new Point(0, CONST);
			}
			selectedWidget.setPosition(selectedWidget.position.add(delta));
			// with the modifier the arrow keys resize the widget
			Point delta2 = Point.ZERO;
			if (Input.isShiftDown() == true
					&& Input.isJustPressed(203)) {
				delta2 = new Point(-CONST, 0);
			}
			if (Input.isShiftDown() == true
					&& Input.isJustPressed(205)) {
				delta2 = new Point(CONST, 0);
			}
			if (Input.isShiftDown() == true
					&& Input.isJustPressed(200)) {
				delta2 = new Point(0, -CONST);
			}
			if (Input.isShiftDown() == true
					&& Input.isJustPressed(208)) {
				delta2 = new Point(0, CONST);
			}
			selectedWidget.setSize(selectedWidget.size.add(delta2));
		}
	}



}
