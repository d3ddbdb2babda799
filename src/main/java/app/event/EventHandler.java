/*
 * Callback for dispatched events; returning true from consume unregisters the handler.
 */
package app.event;

public interface EventHandler {

	public boolean consume(Event e);
}
