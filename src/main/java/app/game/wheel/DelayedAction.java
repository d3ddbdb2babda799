/*
 * Runs a callback once, after a delay counted from construction. Callers poll tryFire, which
 * returns true on every call once the delay has passed, while fire runs the callback only the
 * first time.
 */
package app.game.wheel;

public class DelayedAction {
	private Callback callback;
	private long delay;
	private long startTime;
	private boolean fired;

	public DelayedAction(long time, Callback callback) {
		this.callback = callback;
		delay = time;
		fired = false;
		startTime = System.currentTimeMillis();
	}

	public boolean tryFire() {
		if (System.currentTimeMillis() >= startTime + delay) {
			fire();
			return true;
		}
		return false;
	}

	protected void fire() {
		if (!fired) {
			if (callback != null)
				callback.run();
			fired = true;
		}
	}
}
