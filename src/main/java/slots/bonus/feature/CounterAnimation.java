/*
 * Wipes a frame-animated widget out of view by shrinking its clip rectangle over a set time, then
 * runs an optional callback. The top edge slides down while the bottom edge stays fixed;
 * setDuration and start arm it, and update advances it each tick.
 */
package slots.bonus.feature;

import app.core.util.Point;
import app.core.util.Rect;
import app.game.wheel.Callback;
import app.gui.Widget;
import scene.action.Skin;
import app.ui.AnimWidget;

public class CounterAnimation extends Skin
{
	private Rect tween;
	private int startValue;
	private int delta;
	private long durationMs;
	/**
	 * Negative means idle; update does nothing until start sets it.
	 */
	private long startTime = -1;
	private Callback callback;
	private double maxProgress;

	public CounterAnimation(Widget widget, Callback onComplete)
	{
		super(widget);
		delta = ((AnimWidget) widget).getFrameHeight();
		tween = new Rect(widget.position, new Point(((AnimWidget) widget).getFrameWidth(), delta));
		startValue = widget.position.y;
		maxProgress = 2.0;
		callback = onComplete;
	}

	@Override
	public void update()
	{
		if (startTime < 0)
		{
			return;
		}

		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed >= durationMs)
		{
			startTime = -1;
			// End state is a one-pixel strip at startValue + delta; a zero duration lands here on
			// the first tick.
			tween.y = startValue + delta;
			tween.height = 1;
			target.setClipArea(tween);
			if (callback != null)
			{
				callback.run();
			}
			return;
		}

		double progress = ((double) elapsed) / durationMs;
		if (progress >= maxProgress)
		{
			complete();
			return;
		}

		// Example: with delta 100 and progress 0.25, y is startValue + 25 and height is 75, so the
		// bottom stays at startValue + 100.
		tween.y = startValue + (int) (progress * delta);
		tween.height = (int) (delta * (1.0 - progress));
		if (tween.height <= 0)
		{
			tween.height = 1;
		}
		target.setClipArea(tween);
	}

	public void start()
	{
		startTime = System.currentTimeMillis();
	}

	private void complete()
	{
		startTime = -1;
		startValue = tween.y;
		maxProgress = 2.0;
	}

	public void setDuration(long millis)
	{
		durationMs = millis;
	}

	public void setMaxProgress(double value)
	{
		maxProgress = value;
	}
}
