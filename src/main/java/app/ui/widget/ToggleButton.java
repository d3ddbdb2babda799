/*
 * Pinned cell that, when armed, starts a drag carrying an InfoButton on a left press; a receiving
 * toggle takes the armed flag, and drawing shows yellow when highlighted, red when armed, white
 * otherwise.
 */
package app.ui.widget;

import app.gui.Container;
import app.gui.Widget;
import app.gui.Painter;
import app.ui.text.WidgetState;

import com.badlogic.cgdx.graphics.Color;

public class ToggleButton extends Widget {

	public boolean armed = false;
	
	public ToggleButton(Widget parent) {
		super(parent);
		pinned = true;
	}

	boolean held = false;
	@Override
	public boolean onMouseButton(int i, boolean multi) {
		// A second multi press while still held fires onHoldRelease before marking held again.
		if (multi) {
			if (held) { held = false; onHoldRelease(); }
			held = true;
		}
		else {
			held = false;
		}
		// Only button index 0 over this widget, while armed, starts a drag and consumes the event.
		if(multi && i == 0 && isHovered()) {
			if(armed) {
				Container w = new InfoButton();
				stage.beginDrag(this, w, absolutePosition);
				return true;
			}
			else return false;
		}
		else
			return false;
	}

	void onHoldRelease() { }
	
	public boolean highlighted = false;
	
	@Override
	public boolean handleEvent(WidgetState b) {
		// Accepts only InfoButton payloads.
		if(b.pending instanceof InfoButton)
			return true;
		else
			return false;
	}
	
	@Override
	public void onFocus(WidgetState b) {
		// Moves the armed flag: the toggle in the payload's content is disarmed and this one
		// armed.
		if(b.pending instanceof InfoButton) {
			((ToggleButton) b.pending.content).armed = false;
			armed = true;
		}
	}
	
	@Override
	public void update() {
		highlighted = isHovered() && stage.pointer.state == WidgetState.DONE;
	}

	@Override
	public void draw() {
		if(highlighted)
			Painter.fillRect(absolutePosition, size, Color.YELLOW);
		else if(armed)
			Painter.fillRect(absolutePosition, size, Color.RED);
		else
			Painter.fillRect(absolutePosition, size, Color.WHITE);
	}
}
