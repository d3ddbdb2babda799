/*
 * Main screen that installs LanmeNoPart as the free-games state and, while the total score is
 * above zero, holds back adding the win until a multiplier tween ends. addWinAndRun stores the
 * callback and starts the tween. Each initDefaults call advances the tween; once it finishes, that
 * call passes the stored callback to the base addWinAndRun.
 */
package lanmeno;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import game.features.MainScreen;

public class LanmeNoScreen extends MainScreen {
	private MultiplierTween tween;
	private Callback pendingCallback;
	
	public LanmeNoScreen(final AbstractGameScreen game) {
		super(game);
	}
	
	@Override
	public void initDefaults() {
		super.initDefaults();
		
		if (tween != null) {
			tween.update();

			if (tween.finished) {
				tween = null;
				super.addWinAndRun(pendingCallback);
				// The callback is cleared so it runs only once.
				pendingCallback = null;
			}
		}
	}
	
	@Override
	protected void initStates() {
		super.initStates();
		freeGamesState = new LanmeNoPart(this);
	}
	
	@Override
	public void addWinAndRun(final Callback callback) {
		// during free spins the multiplier animation runs before the win is added
		if (getGame().getTotalScore() > 0) {
			pendingCallback = callback;
			startMultiplierTween();
		} else {
			super.addWinAndRun(callback);
		}
	}
	
	public void startMultiplierTween() {
		tween = new MultiplierTween(getGame(), "x", "fs_mpl_top_fly");
		tween.deltaX = -240;
		tween.deltaY = 400;
		tween.durationMs = 500;
	}
	
	@Override
	public void startSpin() {
		super.startSpin();
		
		// The first result cell becomes the text of the label the tween animates.
		final int mult = getGame().getResultCell(0);
		getGame().setText("fs_mpl_top_fly", "" + mult);
	}
}
