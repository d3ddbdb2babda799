/*
 * Moves the widgets named at construction in a straight line from their start positions and
 * disposes them when the time is up. Text and sprite widgets are cloned and the clone moves; any
 * other found widget moves itself. The constructor also stops all sounds and plays one. The caller
 * sets deltaX, deltaY and durationMs and calls update until finished is true.
 */
package lanmeno;

import app.core.util.Point;
import app.game.wheel.AbstractGameScreen;
import app.gui.Widget;
import app.ui.BitmapTextWidget;
import app.ui.SpriteActor;

import java.util.HashMap;
import java.util.Map;

public class MultiplierTween {
	/**
	 * Maps each moving widget to its start position. Every step is measured from this start, not
	 * from the current position.
	 */
	Map< Widget, Point > entries = new HashMap< Widget, Point >();
	AbstractGameScreen owner;
	long startTime;
	public boolean finished;
	public int deltaX, deltaY;
	/**
	 * A value of zero or less makes the first update end the tween.
	 */
	public long durationMs;
	
	public MultiplierTween(final AbstractGameScreen owner, final String... names) {
		this.owner = owner;
		owner.stopAllSounds();
		owner.playSound("featuremult");
		
		// animate copies of the named widgets, keeping their start positions
		for (final String name : names) {
			final Widget origWidget = owner.getWidget(name);
			Widget w = origWidget;
			
			if (w instanceof BitmapTextWidget) {
				final String text = ((BitmapTextWidget)w).getText();
				// The text read before cloning is set again on the clone.
				w = ((BitmapTextWidget)w).clone();
				((BitmapTextWidget)w).setText(text);
			}
			
			if (w instanceof SpriteActor) {
				w = ((SpriteActor)w).clone();
			}
			
			final Widget widget = w;
			
			// A name with no widget gives null and is skipped.
			if (widget != null) {
				widget.parent = origWidget.parent;
				widget.attach();
				widget.visible = true;
				
				// A clone of the start position is kept as the base for each step.
				entries.put(widget, widget.position.clone());
			}
		}
		
		startTime = System.currentTimeMillis();
		finished = false;
	}
	
	public void update() {
		final long runTime = System.currentTimeMillis() - startTime;
		
		// At or past durationMs every moved widget is disposed and finished is set.
		if (runTime >= durationMs) {
			for (final Widget w : entries.keySet()) {
				w.dispose();
			}
			finished = true;
		} else {
			// Progress is linear. Example: deltaX 100, durationMs 500 and 250 ms elapsed give
			// progress 0.5 and dx 50, and the int cast truncates toward zero.
			final float progress = (float)runTime / (float)durationMs;
			final int dx = (int)(deltaX * progress);
			final int dy = (int)(deltaY * progress);
		
			for (final Map.Entry< Widget, Point > e : entries.entrySet()) {
				final Widget w = e.getKey();
				final Point p = e.getValue();
			
				if (w != null) {
					w.setPosition(p.offset(dx, dy));
				}
			}
		}
	}
}
