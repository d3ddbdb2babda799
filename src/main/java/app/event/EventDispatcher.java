/*
 * Holds one static list of handlers shared by the whole program and offers each dispatched event
 * to them in the order they were registered.
 */
package app.event;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EventDispatcher {

	private static List<EventHandler> listeners = new ArrayList<EventHandler>();

	public static void dispatchEvent(Event e) {
		// handlers that return true are removed from the list
		Iterator<EventHandler> iter = listeners.iterator();
		while (iter.hasNext()) {
			EventHandler h = iter.next();
			// A handler stays registered until its consume call returns true.
			if (h.consume(e)) {
				iter.remove();
			}
		}
	}

	public static void addListener(EventHandler h) {
		listeners.add(h);
	}
}
