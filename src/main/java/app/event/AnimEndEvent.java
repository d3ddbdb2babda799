/*
 * Event raised when a named animation ends; it carries the animation name and the widget that
 * played it.
 */
package app.event;

import app.ui.AnimWidget;

public class AnimEndEvent extends Event {

	String name;
	AnimWidget target;

	public AnimEndEvent(String animName, AnimWidget target) {
		this.name = animName;
		this.target = target;
	}

	public String getName() {
		return name;
	}

	public AnimWidget getTarget() {
		return target;
	}

	@Override
	public String toString() {
		return "AnimEndEvent(" + name + ")";
	}
}
