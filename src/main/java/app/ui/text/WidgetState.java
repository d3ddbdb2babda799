package app.ui.text;

import app.gui.Container;
import app.gui.Widget;
import app.core.util.Point;

public class WidgetState {

	public static final int IDLE = 0, ACTIVE = 1, DONE = 2, CLOSED = 3;
	
	public int state = IDLE;
	
	public Container pending = null;
	public Point size = new Point(0, 0);
	// the widget being dragged with the pointer, and where it was grabbed
	public Widget widget = null;
	public Point offset = new Point(0, 0);
	
	public void reset() {
		state = IDLE;
		if (pending != null) {
			Widget r = pending; pending = null;
			r.dispose();
		}
		size = new Point(0, 0);
	}
}
