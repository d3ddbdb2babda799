/*
 * Declares spin callbacks for start, result number and finish, plus a readiness check.
 */
package app.roulette.view;

/**
 * Управление вращением турели
 */
public interface TurnListener
{
	public void onSpinStarted();
	public void onResult(int result);
	public void onFinished();
	public boolean isReady();
}
